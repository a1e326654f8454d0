// Stand-in for Google Mobile Ads' InterstitialAd: no interstitial is served here, so every load is
// answered on the main thread with a no-fill error.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        answerNoFill(callback::onAdFailedToLoad);
    }
}
