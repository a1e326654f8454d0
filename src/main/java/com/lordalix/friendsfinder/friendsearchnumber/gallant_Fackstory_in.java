/*
 * Hub screen that loads a native ad into its container and offers three image tiles, each opening
 * another screen: the story editor gallant_FakeEdit, gallant_DpMain and gallant_Main1Activity.
 * Leaving by Back also goes through the ad helpers of BaseAdActivity, since it calls showAd before
 * the screen can finish.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_Main1Activity;

public class gallant_Fackstory_in extends BaseAdActivity {
    ImageView fakeChatImage;
    ImageView fakeStoryImage;
    private LinearLayout native_ad_container;
    private InterstitialAd interstitialAd;
    private ImageView fakeprofile;

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: finish runs only from the listener's onAdClosed
        // callback, so the screen stays open until showAd invokes that callback.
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
        setContentView(R.layout.gallant_activity_fakestoryin);
        // The container has to be looked up before loadNativeAd, because it is the view the ad is
        // placed into.
        native_ad_container = findViewById(R.id.native_ad_container);
        loadNativeAd(gallant_Fackstory_in.this, native_ad_container);

        // These lookups must follow setContentView, or findViewById returns null and the
        // setOnClickListener calls below throw.
        fakeStoryImage = findViewById(R.id.fakestory);
        fakeprofile = findViewById(R.id.fakeprofile);
        fakeChatImage = findViewById(R.id.fakechat);

        // All three tiles launch through startActivityWithAd rather than startActivity, so they share
        // whatever the base class does before opening a screen.
        fakeStoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityWithAd(new Intent(gallant_Fackstory_in.this, gallant_FakeEdit.class));

            }
        });
        fakeprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityWithAd(new Intent(gallant_Fackstory_in.this, gallant_DpMain.class));

            }
        });
        fakeChatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityWithAd(new Intent(gallant_Fackstory_in.this, gallant_Main1Activity.class));

            }
        });

    }

}
