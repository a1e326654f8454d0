/*
 * Drives gallant_ChatPage, opened with a profile's extras, and each screen it starts: the text,
 * photo and voice message editors, the voice and video call pages, settings and the own-photo
 * picker. open() stores a profile and builds the page into the shared controller and page fields,
 * which row(), back() and edit() then read. A started screen is followed by taking the page's next
 * started intent, checking its target and building that activity from it. Pickers are answered
 * through pick(), and back() pauses and resumes the page so it shows what an editor saved.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.TestViews;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import app.database.*;

/** Jobs 15-22: the chat page as the Chats tab opens it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class ChatPageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ChatDatabase db;
    /**
     * Set by each open(); back() pauses and resumes the page through it.
     */
    private ActivityController<gallant_ChatPage> controller;
    private gallant_ChatPage page;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // Runs paused AsyncTask bodies inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaUtils.chatTitle = null;
        db = ChatDatabase.getInstance(app);
        // Storage reads are granted by default; the denial tests revoke the permission first.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
    }

    private gallant_ChatPage open(String photo, int online, int typing, String status) {
        // Each call adds another profile named Ann. The PID is taken as the row count, which
        // equals the new id only while ids run 1, 2, 3 with no deletions; the header test opens
        // four pages this way.
        db.insertProfile("Ann", photo, online, typing, status, "Today");
        controller = Robolectric.buildActivity(gallant_ChatPage.class, new Intent(app, gallant_ChatPage.class)
                .putExtra("PID", db.getProfiles().size()).putExtra("Name", "Ann").putExtra("ProfilePhoto", photo)
                .putExtra("isOnline", online).putExtra("isTyping", typing).putExtra("Status", status)).setup();
        idle();
        // Later helpers act on the page opened last.
        return page = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the text and taps send; an empty field sends a voice message, which is how the voice
     * tests create their rows.
     */
    private void send(String text) {
        ((EditText) page.findViewById(R.id.messageEditText)).setText(text);
        page.findViewById(R.id.sendButton).performClick();
        idle();
    }

    /** Starts the screen the activity asked for, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        return following(from, type).get();
    }

    private static <T extends Activity> ActivityController<T> following(Activity from, Class<T> type) {
        // Takes and removes the next started intent; the test fails here if the activity started
        // nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the full create-to-resume sequence with the intent's extras.
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        idle();
        return next;
    }

    /** Lets the call's timer run on, and checks that the screen's clock stopped with it. */
    private static void timerStopsAtDestroy(ActivityController<? extends Activity> call) {
        // The clock text at destroy time, compared again after five more seconds of looper time.
        String shown = text(call.get(), R.id.call_page_time);
        call.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, text(call.get(), R.id.call_page_time));
    }

    /** Writes a picture; answers with it the picker the activity opened, if any. */
    private String pick(Activity activity, String name, int width) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A PNG of the given width and 10 px high; later assertions read the width back to
            // tell pictures apart, e.g. 30 for a profile photo and 40 for a sent picture.
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With a null activity only the file is written, for use as the profile photo path passed
        // to open().
        if (activity != null) {
            // Answers the pending request with RESULT_OK and the file's URI;
            // getNextStartedActivityForResult also removes that request, so each pick uses up one.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            idle();
        }
        return file.getPath();
    }

    private static int width(View image) {
        // Valid only for images set from a bitmap; a resource drawable here would fail the cast.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    private static int resource(View image) {
        // For resource drawables: the resource id the drawable was created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private View row(int position) {
        // The laid-out child at that position; the tests read messages from position 1 on, and the
        // tall w400dp-h1600dp screen leaves room for every row they add.
        return ((ListView) page.findViewById(R.id.chatPage_listView)).getChildAt(position);
    }

    private View back(int position) {
        // A pause and resume stand for coming back from another screen, after which the page shows
        // the saved changes; the returned row is null once that message is deleted.
        controller.pause().resume();
        idle();
        return row(position);
    }

    private static String text(Object in, int id) {
        // Accepts an activity, searched from its decor view, or any view.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int textRes) {
        // Matches the view by the text of the string resource, so buttons are found by their
        // label.
        TestViews.findText(activity.getWindow().getDecorView(), activity.getString(textRes)).performClick();
        idle();
    }

    private <T extends Activity> T edit(int position, Class<T> type) {
        ((ListView) page.findViewById(R.id.chatPage_listView)).performItemClick(row(position), position, position);
        // The row click passes the position as both position and id; the editor class the page
        // starts differs by message kind (text, photo or voice), and follow asserts the expected
        // one.
        idle();
        return follow(page, type);
    }

    /** Taps the row holding that time, sets the picker it opens and presses OK. */
    private static void pickTime(Activity editor, int timeView, int hour, int minute) {
        ((View) editor.findViewById(timeView).getParent()).performClick();
        idle();
        // The tap on the time's parent row opens a TimePickerDialog, the latest dialog shown.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the hour and minute as if chosen, and OK commits them.
        dialog.updateTime(hour, minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void header_typingBeatsOnlineBeatsStatus_shortStatusHidden() throws Exception {
        // With no activity, pick only writes ann.png, 30 px wide; its path becomes the profile
        // photo shown in the header.
        open(pick(null, "ann.png", 30), 0, 0, "At work");
        assertEquals(30, width(page.findViewById(R.id.userPicture)));
        assertEquals("Ann", text(page, R.id.userNameTextView));
        assertEquals("At work", text(page, R.id.lastSeenTextView));
        // Typing takes priority over online, and online over the status text, in the line under
        // the name.
        assertEquals("typing...", text(open(null, 1, 1, "At work"), R.id.lastSeenTextView));
        assertEquals("online", text(open(null, 1, 0, "At work"), R.id.lastSeenTextView));
        // A three-letter status such as "Hey" hides the line, while "At work" shows; the cut-off
        // between them is not pinned down.
        assertEquals(View.GONE, open(null, 0, 0, "Hey").findViewById(R.id.lastSeenTextView).getVisibility());
    }

    @Test
    public void sendsTextAsEitherSide_emptySendIsVoice_pictureOnceAllowed_dateSaved() throws Exception {
        // Starts with storage denied, so the camera tap goes through the permission path.
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);
        open(null, 0, 0, "At work");
        send("Hello");
        ((EditText) page.findViewById(R.id.messageEditText)).setText("Hi back");
        // The author bubble shows once text is in the field; tapping it makes the next message the
        // friend's, seen later as corner_friend on row 2.
        View author = page.findViewById(R.id.msgAuthorBubble);
        assertEquals(View.VISIBLE, author.getVisibility());
        author.performClick();
        send("Hi back");
        // An empty send adds a voice message, shown in row 3 as "00:14".
        send("");
        page.findViewById(R.id.cameraImageView).performClick();
        // Request code 124 with result -1 (PERMISSION_DENIED); the page then shows a text made of
        // "1 " followed by permission_rejected.
        page.onRequestPermissionsResult(124, new String[]{READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertNotNull(TestViews.findText(page.getWindow().getDecorView(), "1 " + page.getString(R.string.permission_rejected)));
        // After that denial, the next camera tap starts exactly one activity for result, with
        // request code 124, and nothing answers it.
        page.findViewById(R.id.cameraImageView).performClick();
        assertEquals(124, shadowOf(page).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // The allow_to_ask button stores true in default preferences under the permission's name.
        click(page, R.string.allow_to_ask);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(READ_EXTERNAL_STORAGE, false));
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // With the permission granted, this tap opens the picker that pick answers with a 40 px
        // picture, shown in row 4.
        page.findViewById(R.id.cameraImageView).performClick();
        pick(page, "p.png", 40);
        assertEquals("Hello", text(row(1), R.id.msgTextView));
        assertFalse(text(row(1), R.id.timeTextView).isEmpty());
        // An own text message shows the two-blue-ticks drawable when no editor has changed it.
        assertEquals(R.drawable.v_2_blues, resource(row(1).findViewById(R.id.readStatus)));
        assertNotNull(row(2).findViewById(R.id.corner_friend));
        assertEquals("00:14", text(row(3), R.id.voice_record_time));
        assertEquals(40, width(row(4).findViewById(R.id.msgPicture)));
        assertEquals(5, db.getMessages(1).size());

        page.findViewById(R.id.changeDate).performClick();
        // The date dialog's custom view holds the EditText as its first child.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("Monday");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The typed date is saved as profile 1's conversation date and also shown on the page.
        assertEquals("Monday", db.getConversationDate(1));
        assertEquals("Monday", text(page, R.id.changeDateTW));
    }

    @Test
    public void textEditor_savesSenderTicksTime_blankShowsHint_deleteRemoves() {
        open(null, 0, 0, "At work");
        send("Hello");
        Activity editor = edit(1, gallant_EditChatMessage.class);
        assertEquals(2, ((ListView) page.findViewById(R.id.chatPage_listView)).getAdapter().getCount()); // rows kept
        ((EditText) editor.findViewById(R.id.messageEditText_edit)).setText("Edited");
        // Switches the sender to the friend and steps the tick status once, which is saved as
        // status 1.
        editor.findViewById(R.id.who_sent_toggle).performClick();
        editor.findViewById(R.id.forward_status).performClick();
        // Hour 0 and minute 1 show as "00:01" on the row.
        pickTime(editor, R.id.timeTextView, 0, 1);
        click(editor, R.string.save);
        assertEquals(1, db.getMessages(1).get(1).getStatus());
        assertEquals("Edited", text(back(1), R.id.msgTextView));
        assertEquals("00:01", text(row(1), R.id.timeTextView));
        assertNotNull(row(1).findViewById(R.id.corner_friend));

        editor = edit(1, gallant_EditChatMessage.class);
        ((EditText) editor.findViewById(R.id.messageEditText_edit)).setText("  ");
        // Whitespace-only text is not saved: the editor stays open and shows the type_a_message
        // hint.
        click(editor, R.string.save);
        assertFalse(editor.isFinishing());
        assertNotNull(TestViews.findText(editor.getWindow().getDecorView(), editor.getString(R.string.type_a_message)));
        // Delete in the still-open editor removes the message, so no row is at position 1
        // afterwards.
        click(editor, R.string.delete);
        assertNull(back(1));
    }

    @Test
    public void photoEditor_replacesPicture_ticksCycleToOneGrey() throws Exception {
        open(null, 0, 0, "At work");
        page.findViewById(R.id.cameraImageView).performClick();
        // A 20 px picture becomes the first message, a photo row, so the row click opens the photo
        // editor.
        pick(page, "old.png", 20);
        Activity editor = edit(1, gallant_EditChatPhoto.class);
        assertEquals(20, width(editor.findViewById(R.id.messageImageView_edit)));
        // Tapping the picture opens a picker, which pick answers with a 24 px replacement.
        editor.findViewById(R.id.messageImageView_edit).performClick();
        pick(editor, "new.png", 24);
        // Two taps on the tick status end on the one-grey-tick drawable.
        editor.findViewById(R.id.forward_status).performClick();
        editor.findViewById(R.id.forward_status).performClick();
        click(editor, R.string.save);
        assertEquals(24, width(back(1).findViewById(R.id.msgPicture)));
        assertEquals(R.drawable.v_1_gray, resource(row(1).findViewById(R.id.readStatus)));
    }

    @Test
    public void voiceEditor_savesDuration() {
        open(null, 0, 0, "At work");
        send("");
        Activity editor = edit(1, gallant_EditChatVoice.class);
        // Hour 1 and minute 30 from the picker become the two fields of the duration, "01:30".
        pickTime(editor, R.id.recordTimeTextView, 1, 30);
        click(editor, R.string.save);
        assertEquals("01:30", text(back(1), R.id.voice_record_time));
    }

    @Test
    public void voiceCall_titleNamePhotoRunningTimer_closeEnds() throws Exception {
        // Set before the call page opens; the page's title is this text upper-cased, followed by
        // "VOICE CALL".
        MediaUtils.chatTitle = "My chat";
        open(pick(null, "ann.png", 30), 0, 0, "At work");
        page.findViewById(R.id.phone_imageView).performClick();
        ActivityController<gallant_CallPage> controller = following(page, gallant_CallPage.class);
        Activity call = controller.get();
        assertEquals("MY CHAT VOICE CALL Ann", text(call, R.id.call_page_title) + " " + text(call, R.id.call_page_name));
        assertEquals(30, width(call.findViewById(R.id.call_page_profile_photo)));
        // After 60 seconds of looper time the clock reads "01:01".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("01:01", text(call, R.id.call_page_time));
        // Close finishes the call page; the timer check then destroys it and expects the clock to
        // stay still.
        call.findViewById(R.id.call_page_close).performClick();
        assertTrue(call.isFinishing());
        timerStopsAtDestroy(controller);
    }

    @Test
    public void videoCall_previewsFrontCameraOnceSurfaceExists() {
        open(null, 0, 0, "At work");
        // The attachment icon starts the video page.
        page.findViewById(R.id.attachment_imageView).performClick();
        ActivityController<gallant_VideoPage> controller = following(page, gallant_VideoPage.class);
        gallant_VideoPage video = controller.get();
        assertEquals("Ann", text(video, R.id.call_page_name));
        SurfaceView surface = video.findViewById(R.id.surfaceview);
        // The fake surface holder does not fire its callbacks by itself, so surfaceCreated is
        // called on each, as the system would when the surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Camera id 1 is opened, and it is previewing after surfaceCreated.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(video.camera).isPreviewing());
        timerStopsAtDestroy(controller);
    }

    @Test
    public void settings_wallpaperSavedAndReset_textSizeUsedByBubbles() throws Exception {
        open(null, 0, 0, "At work");
        send("Hello");
        page.findViewById(R.id.options_imageView).performClick();
        Activity settings = follow(page, gallant_Settings.class);
        settings.findViewById(R.id.backgroundImageView_edit).performClick();
        // A 50 px wallpaper, later read back from the page's background image.
        pick(settings, "wall.png", 50);
        ((Spinner) settings.findViewById(R.id.settings_spinner)).setSelection(2);
        // Spinner position 2 gives a message text size of 20, as getTextSize reports in pixels.
        idle();
        click(settings, R.string.save);
        assertEquals(20f, ((TextView) back(1).findViewById(R.id.msgTextView)).getTextSize(), 0.1f);
        assertEquals(50, width(page.findViewById(R.id.bgImage)));

        page.findViewById(R.id.options_imageView).performClick();
        click(follow(page, gallant_Settings.class), R.string.save); // nothing picked: the wallpaper stays
        back(1);
        assertEquals(50, width(page.findViewById(R.id.bgImage)));
        page.findViewById(R.id.options_imageView).performClick();
        settings = follow(page, gallant_Settings.class);
        // The saved spinner position is restored when settings opens again.
        assertEquals(2, ((Spinner) settings.findViewById(R.id.settings_spinner)).getSelectedItemPosition());
        // default_wallpaper switches back to R.drawable.bg, a resource and not a file bitmap,
        // which is why resource() is used instead of width().
        click(settings, R.string.default_wallpaper);
        back(1);
        assertEquals(R.drawable.bg, resource(page.findViewById(R.id.bgImage)));
    }

    @Test
    public void ownVoiceBubblePhoto_picksAndStoresOwnPhoto() throws Exception {
        open(null, 0, 0, "At work");
        send("");
        // The own-photo view on a voice row opens gallant__AutoChangeProfilePhoto.
        row(1).findViewById(R.id.voice_my_profile_photo).performClick();
        Activity own = follow(page, gallant__AutoChangeProfilePhoto.class);
        pick(own, "me.png", 36);
        // That screen finishes as soon as a picture comes back, and the voice row then shows the
        // 36 px picture.
        assertTrue(own.isFinishing());
        assertEquals(36, width(back(1).findViewById(R.id.msgPicture)));
    }

    @Test
    public void ownPhoto_closesWhenStorageIsDeniedOrWasDeniedBefore() {
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);
        // Built on its own with storage denied, the screen still starts one activity for result
        // under code 124.
        Activity own = Robolectric.buildActivity(gallant__AutoChangeProfilePhoto.class).setup().get();
        assertEquals(124, shadowOf(own).getNextStartedActivityForResult().requestCode);
        // A denied result finishes the screen.
        own.onRequestPermissionsResult(124, new String[]{READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(own.isFinishing());
        // A second instance in the same test starts nothing and is finishing by the end of setup,
        // so the earlier denial is remembered past the first instance.
        own = Robolectric.buildActivity(gallant__AutoChangeProfilePhoto.class).setup().get();
        assertNull(shadowOf(own).getNextStartedActivityForResult());
        assertTrue(own.isFinishing());
    }
}
