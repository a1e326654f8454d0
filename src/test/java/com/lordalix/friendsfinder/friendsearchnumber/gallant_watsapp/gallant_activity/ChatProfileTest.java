package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.TestViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.ChatDatabase;
import app.database.TestDatabase;
import app.model.Profile;

/** gallant_CreateChatProfile and gallant_EditProfile. */
@RunWith(RobolectricTestRunner.class)
public class ChatProfileTest {

    private ChatDatabase db;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private String profiles() {
        // Entries are joined with no separator, and online and typing run together as two digits,
        // e.g. online 1 and typing 0 give "10"; the string is empty when no profiles are stored.
        String all = "";
        for (Profile p : db.getProfiles()) {
            all += p.getId() + " " + p.getName() + " " + p.getPhoto() + " " + p.getOnline() + p.getTyping() + " " + p.getConversationDate();
        }
        return all;
    }

    @Test
    public void newProfileNeedsNameThenSavesPhotoSwitchesAndStatus() {
        gallant_CreateChatProfile screen = Robolectric.buildActivity(gallant_CreateChatProfile.class).setup().get();
        // Save with no name shows the warning and keeps the screen open.
        screen.findViewById(R.id.save).performClick();
        assertNotNull(TestViews.findText(screen.findViewById(R.id.coordinatorLayout), screen.getString(R.string.enter_name_warning)));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.profile_photo_imageview).performClick();
        // The photo tap asks for storage permission with request code 124.
        assertEquals(124, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED; the grant opens the chooser.
        screen.onRequestPermissionsResult(124, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker intent is wrapped as the chooser's EXTRA_INTENT.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", picker.getAction() + " " + picker.getType());
        // Only the URI's path, /sdcard/me.png, ends up in the table.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/me.png")));

        ((EditText) screen.findViewById(R.id.name_editText)).setText("Ann");
        ((EditText) screen.findViewById(R.id.status_editText)).setText("busy");
        // One tap turns online on, with typing left off, giving "10".
        screen.findViewById(R.id.online_switch).performClick();
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
        // Id 1 because the table was empty; the status "busy" is read back through
        // getConversationDate.
        assertEquals("1 Ann /sdcard/me.png 10 busy", profiles());
    }

    @Test
    public void editProfileIsPrefilledSavesAndDeletes() {
        db.insertProfile("Ann", "/sdcard/me.png", 1, 0, "busy", "Today");
        // the extras ChatsFragment's long-press edit hands over
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), gallant_EditProfile.class)
                .putExtra("PID", 1).putExtra("Name", "Ann").putExtra("ProfilePhoto", "/sdcard/me.png")
                .putExtra("isOnline", 1).putExtra("isTyping", 0).putExtra("Status", "busy");
        gallant_EditProfile screen = Robolectric.buildActivity(gallant_EditProfile.class, edit).setup().get();
        EditText name = screen.findViewById(R.id.name_editText);
        ToggleButton typing = screen.findViewById(R.id.typing_switch);
        // The fields are prefilled from the extras: name, status, online checked and typing
        // unchecked.
        assertEquals("Ann busy true false", name.getText() + " " + ((EditText) screen.findViewById(R.id.status_editText)).getText()
                + " " + ((ToggleButton) screen.findViewById(R.id.online_switch)).isChecked() + " " + typing.isChecked());

        name.setText("Anna");
        typing.performClick();
        // Save updates profile 1 in place, with name Anna and typing on ("11"), and adds no second
        // row.
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("1 Anna /sdcard/me.png 11 busy", profiles());

        // A new screen built from the same intent, whose PID is still 1.
        screen = Robolectric.buildActivity(gallant_EditProfile.class, edit).setup().get();
        screen.findViewById(R.id.delete).performClick();
        assertTrue(screen.isFinishing());
        // Delete removes the only profile, leaving an empty string.
        assertEquals("", profiles());
    }
}
