/*
 * Tests the menu that opens three makers, and the story and profile makers' edit-then-preview
 * flows. open() taps a menu tile, checks the class of the started intent and builds that activity
 * into the shared screen field. click, type, check, visibility and pick all then act on that
 * field. pick() answers the screen's picture request with an in-app drawable URI, so images can be
 * checked by resource id. waitForPreview() checks the timed wait before a preview takes the place
 * of clean_lay.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.gallant_splash.gallant_SplashScreen;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_Main1Activity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MakersTest {

    /**
     * An android.resource URI built from the package and R.drawable.avatar, so a view loaded from
     * it reports that resource as its source.
     */
    private static final Uri PICTURE = Uri.parse("android.resource://com.lordalix.friendsfinder.friendsearchnumber/" + R.drawable.avatar);
    private gallant_Fackstory_in menu;
    /**
     * The maker that open() or checkIntroOnce built last; every helper below reads it.
     */
    private Activity screen;

    @Before
    public void setUp() {
        gallant_SplashScreen.interstitialAd = null;
        menu = Robolectric.buildActivity(gallant_Fackstory_in.class).setup().get();
    }

    private <T extends Activity> T open(int tile, Class<T> type) {
        menu.findViewById(tile).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Stores the new activity in screen as well as returning it.
        return (T) (screen = Robolectric.buildActivity(type, intent).setup().get());
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Runs work the click posted before the test checks the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private void check(int id, String text) {
        assertEquals(text, ((TextView) screen.findViewById(id)).getText().toString());
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private void pick(int id, int requestCode) {
        click(id);
        // The request code tells which picture slot asked: 1001 for the profile picture, 1000 for
        // the story picture.
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // Delivers RESULT_OK with the picture URI to the screen as the answer to that request.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PICTURE));
    }

    private void checkPicture(int id, int drawable) {
        // getCreatedFromResId names the resource the drawable was loaded from.
        assertEquals(drawable, shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /** The intro shows on the first visit only, once Start is tapped. */
    private void checkIntroOnce(Class<? extends Activity> type) {
        assertEquals(View.VISIBLE, visibility(R.id.onemain));
        click(R.id.start_btn);
        assertEquals(View.GONE, visibility(R.id.onemain));
        // A fresh instance of the same type still hides the intro, so tapping Start is remembered
        // across instances.
        screen = Robolectric.buildActivity(type).setup().get();
        assertEquals(View.GONE, visibility(R.id.onemain));
    }

    /**
     * Moving to the third page leaves the first page's view gone.
     */
    private void waitForPreview(int preview) {
        assertEquals(View.VISIBLE, visibility(R.id.clean_lay));
        // 2999 ms then 1 ms bracket a 3000 ms delay: at 2999 ms the preview is still gone, and one
        // more millisecond shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(View.GONE, visibility(preview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, visibility(preview));
        assertEquals(View.GONE, visibility(R.id.clean_lay));
    }

    @Test
    public void tilesOpenTheThreeMakersAndBackCloses() {
        // The menu stays open across all three taps; each open() takes only the latest intent.
        open(R.id.fakestory, gallant_FakeEdit.class);
        open(R.id.fakeprofile, gallant_DpMain.class);
        open(R.id.fakechat, gallant_Main1Activity.class);
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void storyMakerShowsThePreviewAndReturnsToTheEditor() {
        open(R.id.fakestory, gallant_FakeEdit.class);
        checkIntroOnce(gallant_FakeEdit.class);
        pick(R.id.selectProfile, 1001);
        checkPicture(R.id.setProfile, R.drawable.avatar);
        checkPicture(R.id.dp, R.drawable.avatar);
        type(R.id.editTime, "Just now");
        type(R.id.typecap, "At the sea");
        // In the story maker, picking the story picture starts the wait itself.
        pick(R.id.editPic, 1000);
        waitForPreview(R.id.fakeShow);
        assertEquals(View.GONE, visibility(R.id.editLayout));
        checkPicture(R.id.inputPic, R.drawable.avatar);
        // The name was never typed, so the preview shows the default.
        check(R.id.inputName, "TechGuy");
        check(R.id.inputTime, "Just now");
        check(R.id.dpcap, "At the sea");

        screen.onBackPressed(); // keeps the fields
        assertEquals(View.GONE, visibility(R.id.fakeShow));
        assertEquals(View.VISIBLE, visibility(R.id.editLayout));
        type(R.id.editName, "Ann");
        // An empty time gives the "2 minutes ago" default in the preview.
        type(R.id.editTime, "");
        pick(R.id.editPic, 1000);
        waitForPreview(R.id.fakeShow);
        check(R.id.inputName, "Ann");
        check(R.id.inputTime, "2 minutes ago");
        check(R.id.dpcap, "At the sea");

        // Unlike back, reedit also clears the caption field.
        click(R.id.reedit);
        assertEquals(View.GONE, visibility(R.id.fakeShow));
        assertEquals(View.VISIBLE, visibility(R.id.editLayout));
        check(R.id.typecap, "");
    }

    @Test
    public void profileMakerShowsThePreviewAndReturnsToTheEditor() {
        open(R.id.fakeprofile, gallant_DpMain.class);
        checkIntroOnce(gallant_DpMain.class);
        pick(R.id.selectDP, 1001);
        checkPicture(R.id.sendDp, R.drawable.avatar);
        checkPicture(R.id.getDp, R.drawable.avatar);
        type(R.id.sendName, "Ann");
        type(R.id.sendNo, "12345 67890");
        // In the profile maker, Done starts the wait.
        click(R.id.done);
        waitForPreview(R.id.dpShow);
        assertEquals(View.GONE, visibility(R.id.dpData));
        check(R.id.getName, "Ann");
        // These preview texts are fixed rather than typed; only the number gets the "+91 " prefix.
        check(R.id.getActive, "online");
        check(R.id.getStatus, "Hey there! I am using WATool.");
        check(R.id.getDate, "14 Feb 2019");
        check(R.id.getNo, "+91 12345 67890");

        click(R.id.again);
        assertEquals(View.GONE, visibility(R.id.dpShow));
        assertEquals(View.VISIBLE, visibility(R.id.dpData));
        // Going again resets the picture to the default wa_dp drawable.
        checkPicture(R.id.sendDp, R.drawable.wa_dp);
    }

    @Test
    public void profileMakerBackIsIgnoredDuringTheWaitReturnsFromThePreviewAndClosesFromTheEditor() {
        open(R.id.fakeprofile, gallant_DpMain.class);
        click(R.id.done);
        // Back during the wait leaves the screen open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        waitForPreview(R.id.dpShow);

        // From the preview, back returns to the editor instead of finishing.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, visibility(R.id.dpShow));
        assertEquals(View.VISIBLE, visibility(R.id.dpData));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
