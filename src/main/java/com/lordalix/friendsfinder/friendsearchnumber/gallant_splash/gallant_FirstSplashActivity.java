/*
 * Entry screen with two buttons, each opening a different screen. Each button first lets
 * BaseAdActivity show the interstitial the splash left loaded, if there is one. The target screen
 * starts only after that ad is dismissed or fails to show, or at once when none is loaded.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;

/**
 * First screen after the splash: start opens the menu and the privacy button the privacy policy
 * page, each through startActivityWithAd.
 */
public class gallant_FirstSplashActivity extends BaseAdActivity {

    private Button startButton;
    private Button privacyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_activity_first_splash);

        // These ids must exist in gallant_activity_first_splash. Otherwise findViewById returns
        // null and setOnClickListener below throws.
        startButton = findViewById(R.id.start);
        privacyButton = findViewById(R.id.privacy);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showAd clears the shared interstitial once it is used. A later tap, on either
                // button, finds none and starts its screen at once.
                startActivityWithAd(new Intent(gallant_FirstSplashActivity.this, gallant_abcd.class));
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAd(new Intent(gallant_FirstSplashActivity.this, gallant_WebActivity.class));
            }
        });
    }
}
