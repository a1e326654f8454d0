// Part of the Google Mobile Ads stand-in: what its full-screen ads (app-open and interstitial)
// share. None is ever served here: a load is answered with a no-fill error, and show reports that
// there is nothing to show, both on the main thread.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    protected static void answerNoFill(Consumer<LoadAdError> onAdFailedToLoad) {
        new Handler(Looper.getMainLooper()).post(
                () -> onAdFailedToLoad.accept(new LoadAdError("No fill.")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> fullScreenContentCallback
                .onAdFailedToShowFullScreenContent(new AdError("No ad content to show.")));
    }
}
