/*
 * Opens gallant_ChatPage for a single stored profile and checks its emoji panel. The toggle opens
 * the panel and swaps its icon to a keyboard, and each emoji tap appends to the message field.
 * Back, or a second toggle, closes the panel and restores the smiley icon. setUp clears the
 * database, runs AsyncTask bodies inline and installs an emoji provider, because the page is built
 * directly from an intent.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.TestViews;
import com.vanniktech.emoji.EmojiImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.database.ChatDatabase;
import app.database.TestDatabase;
import app.model.Profile;

@RunWith(RobolectricTestRunner.class)
public class ChatPageEmojiTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // Runs paused AsyncTask bodies on the calling thread, so work the page starts that way is
        // done before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Installed by gallant_Main1Activity, the screen the chat page is reached from.
        com.vanniktech.emoji.EmojiManager.install(new gx.a_2());
    }

    @Test
    public void emojiPanelTypesEmojiAndSwapsIcon() {
        ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertProfile("Ann", null, 1, 0, "at work", "Today");
        // The database was reset, so this is the only profile.
        Profile ann = db.getProfiles().get(0);
        // The extras ChatsFragment passes when a chat is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), gallant_ChatPage.class)
                .putExtra("PID", ann.getId()).putExtra("Name", ann.getName())
                .putExtra("ProfilePhoto", ann.getPhoto()).putExtra("isOnline", ann.getOnline())
                .putExtra("isTyping", ann.getTyping()).putExtra("Status", ann.getConversationDate());
        gallant_ChatPage page = Robolectric.buildActivity(gallant_ChatPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView toggle = page.findViewById(R.id.emojiToggleImageView);
        TextView message = page.findViewById(R.id.messageEditText);
        View root = page.findViewById(R.id.main_activity_root_view);
        // No emoji view is in the tree before the first toggle.
        assertNull((EmojiImageView) TestViews.find(root, v -> v instanceof EmojiImageView));

        toggle.performClick();
        EmojiImageView emoji = (EmojiImageView) TestViews.find(root, v -> v instanceof EmojiImageView);
        assertTrue(emoji.isShown());
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.keyboard, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        emoji.performClick();
        emoji.performClick();
        // The expected text is built from the emoji's own text, so it holds whichever emoji comes
        // first; two taps give that emoji twice in the field.
        assertEquals(emoji.getText().toString() + emoji.getText(), message.getText().toString());

        // With the panel open, back closes the panel instead of finishing the page.
        page.onBackPressed();
        assertNull((EmojiImageView) TestViews.find(root, v -> v instanceof EmojiImageView));
        assertEquals(R.drawable.smiley, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertFalse(page.isFinishing());

        // Open, then close: the panel is gone again and the icon is back to the smiley.
        toggle.performClick();
        toggle.performClick();
        assertNull((EmojiImageView) TestViews.find(root, v -> v instanceof EmojiImageView));
        assertEquals(R.drawable.smiley, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }
}
