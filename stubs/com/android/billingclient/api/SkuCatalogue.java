// Part of the Play Billing stand-in: the products it knows (the game's product ids, each with a
// price in US dollars and a title), answered as SkuDetails whose original JSON it builds. A product
// is listed only for its own type.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SkuCatalogue {
    /** Product id, type, price in US dollars, title. */
    private static final String[][] PRODUCTS = {
        {"com.solnevik.dungeonhero.gem400.1.99", "inapp", "1.99", "400 Gems"},
        {"com.solnevik.dungeonhero.gem1k.4.99", "inapp", "4.99", "1000 Gems"},
        {"com.solnevik.dungeonhero.gem2k.9.99", "inapp", "9.99", "2000 Gems"},
        {"com.solnevik.dungeonhero.gem4k.19.99", "inapp", "19.99", "4000 Gems"},
        {"com.solnevik.dungeonhero.gem6k.32.99", "inapp", "32.99", "6000 Gems"},
        {"com.solnevik.dungeonhero.gem10k.49.99", "inapp", "49.99", "10000 Gems"},
        {"com.solnevik.dungeonhero.vip.9.99", "inapp", "9.99", "VIP"},
        {"com.solnevik.dungeonhero.token.12.99", "inapp", "12.99", "Token"},
        {"com.solnevik.dungeonhero.removeads", "inapp", "9.99", "Remove Ads"},
    };

    private SkuCatalogue() {
    }

    /** The details of those of the skus the catalogue lists for the type. */
    static List<SkuDetails> find(List<String> skus, String type) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            if (skus.contains(product[0]) && product[1].equals(type)) {
                try {
                    details.add(new SkuDetails(new JSONObject()
                            .put("productId", product[0])
                            .put("type", product[1])
                            .put("price", "$" + product[2])
                            .put("price_amount_micros", Math.round(Double.parseDouble(product[2]) * 1000000))
                            .put("price_currency_code", "USD")
                            .put("title", product[3])
                            .put("description", product[3])
                            .toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return details;
    }

    /** The type of a listed sku, or null. */
    static String typeOf(String sku) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(sku)) {
                return product[1];
            }
        }
        return null;
    }
}
