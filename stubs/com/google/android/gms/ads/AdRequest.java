// Stand-in for an ad service (Google Mobile Ads): a request that is never sent.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
