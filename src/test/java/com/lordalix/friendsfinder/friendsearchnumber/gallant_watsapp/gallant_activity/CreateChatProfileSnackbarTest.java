/*
 * Robolectric tests of the chat-profile screen's handling of a refused storage-read permission,
 * driven by taps on the profile photo view. The first test checks three things: a first tap stores
 * false under the READ_EXTERNAL_STORAGE key of the default shared preferences; a second tap puts
 * one snackbar action into the coordinator layout; and pressing that action stores true, starts
 * the app-details settings screen and removes the action. The second test checks that a denial
 * delivered after the activity is recreated still shows a rejection notice with a count of one.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import app.database.TestDatabase;
import com.lordalix.friendsfinder.friendsearchnumber.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateChatProfileSnackbarTest {

    @Test
    public void snackbarActionOfRejectedPermissionClearsFlagAndOpensAppSettings() throws Exception {
        TestDatabase.reset();
        gallant_CreateChatProfile activity = Robolectric.buildActivity(gallant_CreateChatProfile.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        View photo = activity.findViewById(R.id.profile_photo_imageview);
        photo.performClick();
        // The default of true makes this pass only if the tap really stored false.
        assertFalse(preferences.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true));
        photo.performClick();
        ArrayList<View> actions = new ArrayList<>();
        activity.findViewById(R.id.coordinatorLayout).findViewsWithText(actions,
                activity.getString(R.string.allow_to_ask), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, actions.size());
        actions.get(0).performClick();
        // Here the default is false, so passing proves the action stored true.
        assertTrue(preferences.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(actions.get(0).isAttachedToWindow());
    }

    @Test
    public void denialThatReachesARecreatedScreenIsCounted() throws Exception {
        TestDatabase.reset();
        ActivityController<gallant_CreateChatProfile> controller = Robolectric.buildActivity(gallant_CreateChatProfile.class).setup();
        controller.get().findViewById(R.id.profile_photo_imageview).performClick();
        gallant_CreateChatProfile activity = controller.recreate().get();
        // The result reaches the recreated instance, not the one that was tapped; -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(124, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        ArrayList<View> notices = new ArrayList<>();
        activity.findViewById(R.id.coordinatorLayout).findViewsWithText(notices,
                "1 " + activity.getString(R.string.permission_rejected), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, notices.size());
    }
}
