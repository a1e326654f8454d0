/*
 * Tests the splash against Firebase's realtime database and AdConfig's static values and stored
 * settings. reset() empties the database root and clears the loaded flag and the AdConfig statics
 * before each test, so a test sees only the config it writes. Each test then runs the splash
 * through opensFirstScreenAfterAbout2500ms. It checks what the splash copied into AdConfig:
 * nothing when the database is empty or the device is offline, and each key when a config is
 * stored.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdConfig;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class gallant_SplashScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Setting null on the root removes all data in the database.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        gallant_SplashScreen.remoteConfigLoaded = false;
        AdConfig.intBkValue = null;
        AdConfig.intInValue = null;
        AdConfig.screenEnabled = false;
        AdConfig.priAd = null;
        AdConfig.interstitialId = null;
    }

    /** Opens the splash and checks it goes on to the first screen by itself about 2.5 s later. */
    private static void opensFirstScreenAfterAbout2500ms() {
        Activity splash = Robolectric.buildActivity(gallant_SplashScreen.class).setup().get();
        // 2400 ms with nothing started, then 200 ms more with the next screen started, places the
        // move between 2.4 and 2.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(gallant_FirstSplashActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
    }

    /**
     * Keys as stored at the database root: the two counts as strings, SCREEN as a boolean.
     */
    private static Map<String, Object> storedConfig() {
        Map<String, Object> config = new HashMap<>();
        config.put("INT_BK_I", "3");
        config.put("INT_IN_I", "2");
        config.put("SCREEN", true);
        config.put("PRIAD", "admob");
        return config;
    }

    @Test
    public void onlineWithEmptyDatabaseMovesOnOnceAppOpenAdIsNotServed() {
        opensFirstScreenAfterAbout2500ms();
        // With nothing stored, the flag stays false even though the splash moves on.
        assertFalse(gallant_SplashScreen.remoteConfigLoaded);
    }

    @Test
    public void offlineMovesOnWithoutReadingTheDatabase() {
        FirebaseDatabase.getInstance().getReference().setValue(storedConfig());
        // A null active network makes the device read as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        opensFirstScreenAfterAbout2500ms();
        assertFalse(gallant_SplashScreen.remoteConfigLoaded);
        // Nothing reached the stored settings, although the database holds a config.
        assertNull(AdConfig.getString(context, AdConfig.intBkKey));
    }

    @Test
    public void storedConfigIsSavedIntoAdConfigAndSplashMovesOn() {
        FirebaseDatabase.getInstance().getReference().setValue(storedConfig());
        opensFirstScreenAfterAbout2500ms();
        assertTrue(gallant_SplashScreen.remoteConfigLoaded);
        // Each value is written to the stored settings and also mirrored into the AdConfig
        // statics.
        assertEquals("3", AdConfig.getString(context, AdConfig.intBkKey));
        assertEquals("2", AdConfig.getString(context, AdConfig.intInKey));
        assertTrue(AdConfig.getBoolean(context, AdConfig.screenKey));
        assertEquals("admob", AdConfig.getString(context, AdConfig.priAdKey));
        assertEquals("3", AdConfig.intBkValue);
        assertEquals("2", AdConfig.intInValue);
        assertTrue(AdConfig.screenEnabled);
        assertEquals("admob", AdConfig.priAd);
        // interstitialId is filled once the config loads, although storedConfig has no key for it.
        assertEquals("ca-app-pub-3940256099942544/1033173712", AdConfig.interstitialId);
    }
}
