/*
 * Checks the main menu: each of its three buttons starts its own screen, and back finishes the
 * menu when no ad is held.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_CreateActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_Fackstory_in;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_Main1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class gallant_abcdTest {

    /**
     * Takes the next started intent after each tap, so every check sees only its own button's
     * intent.
     */
    private static void opens(Activity menu, int button, Class<? extends Activity> screen) {
        menu.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreensAndBackClosesWithNoAdServed() {
        // With no interstitial held, back is expected to finish the menu directly.
        gallant_SplashScreen.interstitialAd = null;
        Activity menu = Robolectric.buildActivity(gallant_abcd.class).setup().get();

        opens(menu, R.id.create, gallant_CreateActivity.class);
        opens(menu, R.id.direct, gallant_Main1Activity.class);
        opens(menu, R.id.tutorial, gallant_Fackstory_in.class);

        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
