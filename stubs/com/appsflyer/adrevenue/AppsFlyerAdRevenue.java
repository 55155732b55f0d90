// Stand-in for AppsFlyer's ad-revenue add-on (com.appsflyer.adrevenue.AppsFlyerAdRevenue): it
// records the wrapped ad networks and the listener for their impression events. None of those
// networks runs in this build, so no event arrives.
package com.appsflyer.adrevenue;

import android.app.Application;

import androidx.core.util.Consumer;

import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerAdRevenue {
    private final List<AppsFlyerAdRevenueWrapperType> networks;
    private final Consumer<AppsFlyerAdEvent> adEventListener;

    private AppsFlyerAdRevenue(Builder builder) {
        this.networks = builder.networks;
        this.adEventListener = builder.adEventListener;
    }

    /**
     * This only prints the settings and wraps no network, so the listener set on the builder is
     * never called.
     */
    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        System.out.println("AppsFlyerAdRevenue.initialize(" + adRevenue.networks + ", " + adRevenue.adEventListener + ")");
    }

    public static class Builder {
        private final List<AppsFlyerAdRevenueWrapperType> networks = new ArrayList<>();
        private Consumer<AppsFlyerAdEvent> adEventListener;

        /**
         * The application is ignored here.
         */
        public Builder(Application application) {
        }

        public Builder addNetworks(AppsFlyerAdRevenueWrapperType... types) {
            for (AppsFlyerAdRevenueWrapperType type : types) {
                networks.add(type);
            }
            return this;
        }

        public Builder adEventListener(Consumer<AppsFlyerAdEvent> listener) {
            this.adEventListener = listener;
            return this;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(this);
        }
    }
}
