/*
 * Hub screen that loads a native ad into its container and opens one of three screens from its
 * buttons, each through BaseAdActivity's startActivityWithAd. Back press calls showAd and finishes
 * the activity only from that call's onAdClosed callback.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_Main1Activity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_CreateActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_Fackstory_in;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;

public class gallant_abcd extends BaseAdActivity {

    private LinearLayout native_ad_container;

    ImageView createButton,directButton;
    private ImageView tutorial;

    @Override
    public void onBackPressed() {
        // The activity closes only inside onAdClosed, so if the helper never calls it, Back leaves
        // this screen open.
        showAd(new AdDialogHelper.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; window features cannot be requested once content has
        // been set.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallant_activity_abcd);

        native_ad_container = findViewById(R.id.native_ad_container);

        // The container must be looked up before loadNativeAd, which receives it as the target
        // view.
        loadNativeAd(this, native_ad_container);

        createButton = findViewById(R.id.create);
        directButton = findViewById(R.id.direct);
        tutorial = findViewById(R.id.tutorial);


        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button passes its target intent to startActivityWithAd instead of calling
                // startActivity directly.
                startActivityWithAd(new Intent(gallant_abcd.this, gallant_CreateActivity.class));
            }
        });

        directButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAd(new Intent(gallant_abcd.this, gallant_Main1Activity.class));
            }
        });

        tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAd(new Intent(gallant_abcd.this, gallant_Fackstory_in.class));
            }
        });
    }

}
