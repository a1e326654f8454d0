/*
 * Tests the Status and Calls tabs of gallant_Main1Activity under Robolectric. Statuses are a JSON
 * list stored in the default preferences under "caller". They are either written directly by
 * saveAnnStatus or created through gallant_CreateStatusProfile by makeStatus, and a tapped status
 * must open its video with ACTION_VIEW. Each test starts with the shared ChatDatabase instance
 * dropped, and startMain and layOut come from ChatsFragmentTest.
 */
package app.fragments;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.TestViews;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_Main1Activity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_CreateStatusProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.database.TestDatabase;

/** The Status tab (with the new-status screen its + opens) and the Calls tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Drops the shared database instance, as in ChatsFragmentTest, so nothing from an earlier
        // test carries over.
        TestDatabase.reset();
    }

    private static void saveAnnStatus() {
        // The keys match CallItem's field names. commit writes synchronously, so the value is
        // stored before the activity starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("caller", "[{\"name\":\"Ann\",\"photo\":\"\",\"videoPath\":\"/sdcard/a.mp4\"}]").commit();
    }

    private static ListView statusList(gallant_Main1Activity main) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // layOut idles the looper so the tab switch takes effect, then measures the window so the
        // status list creates its rows.
        return ChatsFragmentTest.layOut(main).findViewById(R.id.chats_listView1);
    }

    @Test
    public void savedStatusesAreListedAndPlayTheirVideo() {
        saveAnnStatus();
        gallant_Main1Activity main = ChatsFragmentTest.startMain();
        ListView list = statusList(main);
        // One saved status gives exactly one row.
        assertEquals(1, list.getChildCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " /sdcard/a.mp4 video/*", play.getAction() + " " + play.getData() + " " + play.getType());
    }

    /**
     * Makes a status named name with the video at path on the new-status screen that create opens,
     * which refuses to save before a video is picked.
     */
    private static void makeStatus(Intent create, String name, String video) {
        // The first save comes before any video is picked, and it must leave the screen open.
        Activity screen = Robolectric.buildActivity(gallant_CreateStatusProfile.class, create).setup().get();
        screen.findViewById(R.id.save).performClick();
        assertFalse(screen.isFinishing());
        // The permission is granted before the photo view is clicked, so the click leads to the
        // video picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.profile_photo_imageview).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " video/*", picker.getAction() + " " + picker.getType());
        // The retriever shadow knows only the metadata registered here for this path: a 64 by 64
        // video lasting 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(video, METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video, METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(video, METADATA_KEY_DURATION, "2000"); // thumbnail: frame at 1 s
        // Frame times are in microseconds, so 1000000 is the frame at half of the 2000 ms
        // duration.
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // The pick returns a file Uri built from the same path the metadata was registered under.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + video)));
        ((EditText) screen.findViewById(R.id.name_editText)).setText(name);
        // With both a name and a video present, save must finish the screen.
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onAFreshInstallTheNoticeAndPlusAddStatusesThatShowAndPlay() {
        // saveAnnStatus is not called, so no statuses exist, as on a fresh install.
        ActivityController<gallant_Main1Activity> controller = Robolectric.buildActivity(gallant_Main1Activity.class).setup();
        gallant_Main1Activity main = controller.get();
        ListView list = statusList(main);
        // With the list empty, the notice opens the new-status screen with a plain start.
        main.findViewById(R.id.notProfile1).performClick();
        makeStatus(shadowOf(main).getNextStartedActivity(), "Ann", "/sdcard/a.mp4");
        // After the activity goes through stop, restart and resume, the same list object must show
        // the saved status.
        controller.pause().stop().restart().resume();
        ChatsFragmentTest.layOut(main);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getChildCount());

        main.findViewById(R.id.fab1).performClick();
        // Unlike the notice, the plus button starts the new-status screen for a result.
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        makeStatus(create, "Bob", "/sdcard/b.mp4");
        controller.pause().stop();
        // The result arrives while the activity is stopped, as it would while the new-status
        // screen was in front. Only then does the activity resume.
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, null);
        controller.restart().resume();
        ChatsFragmentTest.layOut(main);
        assertEquals(2, list.getChildCount());
        View added = list.getChildAt(1);
        assertEquals("Bob", ((TextView) added.findViewById(R.id.name_text_row)).getText().toString());
        // The row must show a thumbnail, which comes from the frame registered for Bob's video.
        assertNotNull(((ImageView) added.findViewById(R.id.profile_photo_row_imageview)).getDrawable());
        list.performItemClick(added, 1, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " /sdcard/b.mp4 video/*", play.getAction() + " " + play.getData() + " " + play.getType());
    }

    @Test
    public void callsTabShowsItsPage() {
        gallant_Main1Activity main = ChatsFragmentTest.startMain();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        ViewGroup pager = main.findViewById(R.id.viewpager);
        // Once its tab is picked, the Calls page is expected to be the pager's last child.
        View calls = pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(View.VISIBLE, calls.getVisibility());
        // No calls exist, so the page must show the calls_empty text.
        assertNotNull(TestViews.findText(calls, main.getString(R.string.calls_empty)));
    }
}
