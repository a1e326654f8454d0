/*
 * Drives the Chats tab of gallant_Main1Activity under Robolectric. It checks rows built from
 * profiles and chats in the shared ChatDatabase, the ad row in the list, the chat screen a row
 * opens, and the screen the empty notice and plus button open. setUp drops the shared instance and
 * sets the default time zone to UTC, so the rendered times match on any machine.
 * ContactsFragmentTest reuses startMain and layOut.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_Main1Activity;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.ChatDatabase;
import app.database.TestDatabase;
import app.model.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Without the reset, the instance left by an earlier test would carry its profiles into
        // this one.
        TestDatabase.reset();
        // Times render as UTC clock times. For example, 1000000000000 ms is 1000000000 s, which is
        // 6400 s past a day boundary, giving 01:46.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    static gallant_Main1Activity startMain() {
        // setup takes the activity through create, start and resume before layOut sizes it.
        return layOut(Robolectric.buildActivity(gallant_Main1Activity.class).setup().get());
    }

    static <T extends Activity> T layOut(T activity) {
        // Runs work already posted to the main thread, so views reach their final state before
        // they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A ListView creates child views only for rows that fit its height. A 720 by 4000 pixel
        // frame leaves room for every row, so getChildCount counts them all.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        return activity;
    }

    /** Text of a view, icon name of an image view, "-" when hidden. */
    private static String show(View row, int id) {
        View view = row.findViewById(id);
        if (view.getVisibility() != View.VISIBLE) return "-";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        ImageView image = (ImageView) view;
        return image.getDrawable() == null ? "none"
                : row.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsProfilesNewestFirstWithPreviewTickCounterTimeAndAdSlot() {
        ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Ann to Eve are inserted in this order onto a reset database. The chats below address
        // them by ids 1 to 5, and all five are inserted with 1 as the online flag.
        for (String name : "Ann Bob Cid Dan Eve".split(" ")) db.insertProfile(name, null, 1, 0, name + "'s status", "Today");
        db.insertChat(1, new ChatMessage(0, 0, "hi Ann", null, null, 0, "1000000000000", 0));
        // Bob's message has type 1 and a picture path, and is expected to show "Photo" with the
        // camera icon. Cid's has type 2 and the record 0:07, and is expected to show that text
        // with the mic icon.
        db.insertChat(2, new ChatMessage(0, 1, null, "/sdcard/p.jpg", null, 0, "1000000060000", 2));
        db.insertChat(3, new ChatMessage(0, 2, null, null, "0:07", 0, "1000000120000", 1));
        // Dan's last two messages carry 1 as the from flag. The expected Dan row shows a counter
        // of 2 and no tick or type icon.
        db.insertChat(4, new ChatMessage(0, 0, "one", null, null, 0, "1000000170000", 0));
        db.insertChat(4, new ChatMessage(0, 0, "two", null, null, 1, "1000000180000", 0));
        db.insertChat(4, new ChatMessage(0, 0, "three", null, null, 1, "1000000180001", 0));
        db.setProfileRead(4, 1);

        gallant_Main1Activity main = startMain();
        ListView list = main.findViewById(R.id.chats_listView);
        // Each row is joined as name|preview|time|counter|tick|icon. A row without a name view
        // counts as the ad row.
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows += row.findViewById(R.id.name_text_row) == null ? "ad\n" : show(row, R.id.name_text_row) + "|"
                    + show(row, R.id.last_message_row) + "|" + show(row, R.id.date_row) + "|" + show(row, R.id.counter)
                    + "|" + show(row, R.id.readStatus_row) + "|" + show(row, R.id.messageType_row) + "\n";
        }
        // Rows follow the latest message time. Dan's 180001 ms offset is 01:49 (6400 + 180 = 6580
        // s), then Cid 01:48, Bob 01:47 and Ann 01:46, and Eve last with no chat and an empty
        // time. The ad row sits fourth. Ticks pair status 0 with v_2_blues, 1 with v_2_gray and 2
        // with v_1_gray.
        assertEquals("Dan|three|01:49|2|-|-\nCid|0:07|01:48|-|v_2_gray|voice_mic\nBob|Photo|01:47|-|v_1_gray|camera\n"
                + "ad\nAnn|hi Ann|01:46|-|v_2_blues|-\nEve|-||-|-|-\n", rows);

        // Child 4 is Ann, because the ad row takes child 3. The click must pass Ann's id 1, her
        // name, online flag 1 and status to gallant_ChatPage.
        list.performItemClick(list.getChildAt(4), 4, 4);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("gallant_ChatPage 1 Ann 1 Ann's status", chat.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + chat.getIntExtra("PID", 0) + " " + chat.getStringExtra("Name") + " "
                + chat.getIntExtra("isOnline", 0) + " " + chat.getStringExtra("Status"));
    }

    @Test
    public void emptyNoticeAndPlusOpenNewProfile() {
        gallant_Main1Activity main = startMain();
        // With no profiles, the list is gone from the layout.
        assertEquals(View.GONE, main.findViewById(R.id.chats_listView).getVisibility());
        // The notice and the plus button must open the same profile screen. Each started intent is
        // taken before the next click, so the two are checked separately.
        for (int id : new int[]{R.id.notProfile, R.id.fab}) {
            main.findViewById(id).performClick();
            assertEquals(".gallant_watsapp.gallant_activity.gallant_CreateChatProfile",
                    shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        }
    }
}
