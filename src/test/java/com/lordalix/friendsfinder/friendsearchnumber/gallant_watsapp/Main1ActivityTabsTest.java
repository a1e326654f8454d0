/*
 * Tests the chat maker's main screen: its three tabs, the tab switch that swaps floating buttons,
 * the chats list refreshed on return from profile creation, and the toolbar options item. setUp
 * resets the test database and builds the activity through a controller kept as a field. A test
 * can then take it through pause, stop, restart and resume around another activity. tab() reads
 * the tab strip's children as TextViews by position.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.database.TestDatabase;
import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_splash.gallant_SplashScreen;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_CreateChatProfile;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Main1ActivityTabsTest {

    private ActivityController<gallant_Main1Activity> controller;
    private gallant_Main1Activity activity;

    @Before
    public void setUp() throws Exception {
        // Starts each test without stored profiles, as chatsListShowsProfileAddedWhileAway expects
        // notProfile to show at first.
        TestDatabase.reset();
        gallant_SplashScreen.interstitialAd = null;
        controller = Robolectric.buildActivity(gallant_Main1Activity.class).setup();
        activity = controller.get();
    }

    private TextView tab(int position) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(position);
    }

    @Test
    public void opensOnChatsWithThreeTabs() {
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals(activity.getString(R.string.chats), tab(0).getText().toString());
        assertEquals(activity.getString(R.string.status), tab(1).getText().toString());
        assertEquals(activity.getString(R.string.calls), tab(2).getText().toString());
        // The chats tab starts selected, with its fab shown.
        assertTrue(tab(0).isSelected());
        assertTrue(activity.findViewById(R.id.fab).isShown());
    }

    @Test
    public void tapOnTabShowsItsFragment() {
        // fab1 belongs to the status tab and is not in the view tree until that tab opens.
        assertNull(activity.findViewById(R.id.fab1));
        tab(1).performClick();
        assertTrue(activity.findViewById(R.id.fab1).isShown());
        assertFalse(activity.findViewById(R.id.fab).isShown());
        assertTrue(tab(1).isSelected() && !tab(0).isSelected());
    }

    @Test
    public void chatsListShowsProfileAddedWhileAway() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notProfile).getVisibility());
        activity.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pauses and stops the main screen, as when another activity covers it.
        controller.pause().stop();
        gallant_CreateChatProfile create = Robolectric.buildActivity(gallant_CreateChatProfile.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.name_editText)).setText("Ann");
        create.findViewById(R.id.save).performClick();
        assertTrue(create.isFinishing());
        // The list shows the new profile only after this restart and resume, so the refresh
        // happens on coming back.
        controller.restart().resume();
        ListView list = activity.findViewById(R.id.chats_listView);
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.notProfile).getVisibility());
    }

    @Test
    public void optionsMenuItemOpensSettings() {
        // Runs posted main-looper work before the toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_options, 0));
        assertEquals(gallant_Settings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
