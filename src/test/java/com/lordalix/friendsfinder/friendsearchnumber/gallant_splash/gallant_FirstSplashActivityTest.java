/*
 * Checks the first splash's two buttons: Start opens the main menu and Privacy opens the policy
 * web page, each through an intent the test takes in turn.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lordalix.friendsfinder.friendsearchnumber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class gallant_FirstSplashActivityTest {

    @Test
    public void buttonsOpenMenuAndPrivacyPage() {
        // Clears the splash's static ad before building, as the other screen tests do.
        gallant_SplashScreen.interstitialAd = null;
        Activity activity = Robolectric.buildActivity(gallant_FirstSplashActivity.class).setup().get();

        activity.findViewById(R.id.start).performClick();
        assertEquals(gallant_abcd.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.privacy).performClick();
        assertEquals(gallant_WebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
