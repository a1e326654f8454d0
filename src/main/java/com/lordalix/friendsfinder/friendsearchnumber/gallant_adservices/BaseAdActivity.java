package com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_splash.gallant_SplashScreen;

/**
 * A screen that shows the interstitial loaded by the splash before it leaves or opens a screen.
 */
public class BaseAdActivity extends AppCompatActivity {

    /**
     * Shows the loaded interstitial, if there is one, and runs the listener once it is dismissed or
     * fails to show; with none loaded the listener runs at once. An interstitial shows only once,
     * so it is taken out of gallant_SplashScreen.interstitialAd.
     */
    public void showAd(AdDialogHelper.AdCloseListener listener) {
        InterstitialAd interstitialAd = gallant_SplashScreen.interstitialAd;
        if (interstitialAd == null) {
            listener.onAdClosed();
            return;
        }
        gallant_SplashScreen.interstitialAd = null;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onAdClosed();
            }
        });
        interstitialAd.show(this);
    }

    /**
     * Starts the intent once showAd's interstitial is gone.
     */
    public void startActivityWithAd(Intent intent) {
        showAd(new AdDialogHelper.AdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(intent);
            }
        });
    }

    /**
     * Native ads go into the container; none is served here, so it stays empty.
     */
    public void loadNativeAd(Activity activity, LinearLayout container) {
    }
}
