/*
 * Robolectric tests for gallant_Main1Activity cover three interactions: the toolbar title dialog,
 * the tooltip overlay and the long-press dialog on the chats list. Each test starts the activity
 * through start() and acts on real views or dialogs. It then idles the main looper so posted work
 * lands before asserting on views, the static MediaUtils.chatTitle, default shared preferences or
 * ChatDatabase. Some tests start a second activity instance in the same test to check what
 * outlives the first: the saved title and the dismissed tooltip.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.TestViews;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_splash.gallant_SplashScreen;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_EditProfile;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.database.ChatDatabase;
import app.database.TestDatabase;
import app.model.Profile;

@RunWith(RobolectricTestRunner.class)
public class Main1DialogsTest {

    @Before
    public void setUp() throws Exception {
        // The chats test relies on an empty database here: it inserts four profiles and expects
        // exactly four profile rows plus the ad slot.
        TestDatabase.reset();
        // Static, so a title set by an earlier test would otherwise leak into this one; with it
        // null and preferences fresh, the first start shows "WATool".
        MediaUtils.chatTitle = null;
        // Also a static field, reset so it does not carry over from another test.
        gallant_SplashScreen.interstitialAd = null;
    }

    private static gallant_Main1Activity start() {
        // setup() runs create, start, postCreate, resume and visible. Idling afterwards drains
        // work posted during those callbacks without moving the clock forward, so the tooltip test
        // advances time itself.
        gallant_Main1Activity activity = Robolectric.buildActivity(gallant_Main1Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the title, types into the dialog's field and presses save. */
    private static void editTitle(TextView title, String text) {
        title.performClick();
        // The click has just opened a new dialog, so the latest one Robolectric tracked is the
        // title dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText found among the dialog's views is taken as the input field.
        EditText field = (EditText) TestViews.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
        field.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog closes on save even for blank input, which the whitespace case relies on.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void titleDialogSavesTitleAndIgnoresBlank() {
        TextView title = start().findViewById(R.id.toolbar_title);
        // Default title before anything was saved.
        assertEquals("WATool", title.getText().toString());

        editTitle(title, "Family");
        assertEquals("Family", title.getText().toString());
        assertEquals("Family", MediaUtils.chatTitle);
        // The saved title is also written to default preferences under "toolbarTitle".
        assertEquals("Family", PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("toolbarTitle", null));

        // Whitespace-only input is dropped: the view, the static and, as the restart below shows,
        // the preference all keep "Family".
        editTitle(title, "   ");
        assertEquals("Family", title.getText().toString());
        assertEquals("Family", MediaUtils.chatTitle);

        // Clearing the static makes the next activity read the title back; with the static null,
        // the view showing "Family" can only come from preferences, and the static is refilled
        // from it.
        MediaUtils.chatTitle = null;
        TextView titleAgain = start().findViewById(R.id.toolbar_title);
        assertEquals("Family", titleAgain.getText().toString());
        assertEquals("Family", MediaUtils.chatTitle);
    }

    @Test
    public void tooltipShowsOnceAndGoesOnTap() {
        gallant_Main1Activity activity = start();
        // The tooltip is looked for only after the clock moves one second past start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tooltip = tooltipOf(activity);
        assertTrue(tooltip.isShown());
        // A tap on the overlay removes it, so its message text is no longer found in the window.
        tooltip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tooltipOf(activity));

        // A second activity in the same test shows no tooltip after the same wait, so the
        // dismissal is kept beyond the first activity instance.
        gallant_Main1Activity next = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(tooltipOf(next));
    }

    /** The tooltip's overlay: the parent of its message view, or null when no message shows. */
    private static View tooltipOf(gallant_Main1Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; the
        // first match's parent is taken as the overlay.
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.c_and_c), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    @Test
    public void chatsLongPressDialogDeletesTogglesReadAndEdits() {
        // Same singleton the activity reads, so rows inserted here appear in its list.
        ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertProfile("Ann", null, 0, 0, "at home", "Today");
        db.insertProfile("Bob", null, 0, 0, "at home", "Today");
        db.insertProfile("Cid", null, 0, 0, "at home", "Today");
        // Dan differs from the others (online 1, status "at work"), which lets the edit intent's
        // extras be checked against him.
        db.insertProfile("Dan", null, 1, 0, "at work", "Today");
        gallant_Main1Activity activity = start();
        ListView list = activity.findViewById(R.id.chats_listView);
        // Row 3 is the ad slot, so row 4 shows the fourth profile.
        assertEquals(5, list.getCount());
        Profile dan = (Profile) list.getItemAtPosition(4);
        assertEquals("Dan", dan.getName());

        AlertDialog dialog = longPress(list, 4);
        // The neutral button's label follows the read flag. It reads "unread" at first; one tap
        // sets the flag to 1 and the label to "read"; a second tap sets the flag back to 0.
        Button read = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.unread), read.getText().toString());
        read.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, readFlag(db, dan.getId()));
        dialog = longPress(list, 4);
        assertEquals(activity.getString(R.string.read),
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, readFlag(db, dan.getId()));

        // The negative button starts gallant_EditProfile with the profile's fields as extras, the
        // same keys ChatProfileTest feeds that screen.
        longPress(list, 4).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(gallant_EditProfile.class.getName(), edit.getComponent().getClassName());
        assertEquals(dan.getId(), edit.getIntExtra("PID", -1));
        assertEquals("Dan", edit.getStringExtra("Name"));
        assertEquals(1, edit.getIntExtra("isOnline", -1));
        assertEquals(0, edit.getIntExtra("isTyping", -1));
        assertEquals("at work", edit.getStringExtra("Status"));

        // The positive button deletes: readFlag returns -1 once no profile has Dan's id, three
        // profiles remain, and the list drops to four rows with the ad slot still counted.
        longPress(list, 4).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, readFlag(db, dan.getId()));
        assertEquals(3, db.getProfiles().size());
        assertEquals(4, list.getCount());
    }

    private static AlertDialog longPress(ListView list, int position) {
        // Calls the listener directly instead of simulating a touch; getChildAt counts laid-out
        // children, so it matches the adapter position only while the list shows from its first
        // row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        // Each long press builds a fresh dialog, so callers use the returned one, not an earlier
        // reference.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int readFlag(ChatDatabase db, int id) {
        for (Profile profile : db.getProfiles()) {
            if (profile.getId() == id) {
                return profile.getRead();
            }
        }
        // -1 means no stored profile has that id; the delete check depends on it.
        return -1;
    }
}
