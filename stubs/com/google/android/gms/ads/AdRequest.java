// Stand-in for Google Mobile Ads' AdRequest: the code sends plain requests, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
