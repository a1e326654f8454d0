// Stand-in for Audience Network's InterstitialAd: no Audience Network ad is served here and a load
// is never answered (the splash loads again on each error, so an answer would loop), so the load
// config keeps neither the listener nor the cache flags.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    public static class InterstitialLoadAdConfig {

        private InterstitialLoadAdConfig() {
        }
    }

    public static class InterstitialLoadAdConfigBuilder {

        private InterstitialLoadAdConfigBuilder() {
        }

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfigBuilder withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    /** Never answered. */
    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public void destroy() {
    }
}
