/*
 * Checks ChatDatabase on the application Robolectric provides. It covers the order of profiles by
 * latest conversation, the order of messages and the empty first entry, field updates, deletes,
 * and that deleting a profile removes its chats. setUp builds a new ChatDatabase for each test.
 * Profile ids are looked up by name through idOf, so the tests never depend on which ids were
 * assigned.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import app.model.ChatMessage;
import app.model.Profile;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    private ChatDatabase db;

    @Before
    public void setUp() {
        // Uses the constructor directly rather than a shared instance, so each test gets its own
        // object on that test's application.
        db = new ChatDatabase(RuntimeEnvironment.getApplication());
    }

    private static ChatMessage text(String message, int from, String time) {
        // Builds a message with zero id and type, no photo and no record. The sender flag and time
        // vary per call, and the last argument is fixed at 1.
        return new ChatMessage(0, 0, message, null, null, from, time, 1);
    }

    /**
     * Scans every profile for the name. An absent name fails the test with that name as the
     * message.
     */
    private int idOf(String name) {
        for (Profile p : db.getProfiles()) {
            if (p.getName().equals(name)) return p.getId();
        }
        throw new AssertionError(name);
    }

    @Test
    public void profilesComeNewestConversationFirst() {
        // Cid gets no chat. The test expects Cid to be listed anyway, after the two profiles that
        // have one.
        db.insertProfile("Ann", null, 0, 0, "busy", "Today");
        db.insertProfile("Bob", null, 1, 0, "away", "Today");
        db.insertProfile("Cid", null, 0, 0, "", "Today");
        db.insertChat(idOf("Ann"), text("old", 0, "1000000000000"));
        // Times are millisecond strings. Bob's is 5000 ms after Ann's, which is what puts Bob
        // before Ann.
        db.insertChat(idOf("Bob"), text("new", 1, "1000000005000"));

        List<Profile> profiles = db.getProfiles();
        assertEquals("Bob", profiles.get(0).getName());
        assertEquals("Ann", profiles.get(1).getName());
        assertEquals("Cid", profiles.get(2).getName());
        // Bob was inserted with 1 as the third argument, and that value reads back through
        // getOnline.
        assertEquals(1, profiles.get(0).getOnline());
        // the seventh column, Status, is what the list hands on as "Status"
        assertEquals("away", profiles.get(0).getConversationDate());
    }

    @Test
    public void messagesStartWithEmptyEntryInTimeOrder() {
        db.insertProfile("Ann", null, 0, 0, "", "Today");
        int pid = idOf("Ann");
        db.insertChat(pid, text("second", 1, "1000000002000"));
        // Inserted later but with the earlier time. getMessages must order by time, not by
        // insertion.
        db.insertChat(pid, text("first", 0, "1000000001000"));

        List<ChatMessage> messages = db.getMessages(pid);
        // Two messages give three entries, because an empty entry comes first.
        assertEquals(3, messages.size());
        assertEquals("", messages.get(0).getMessage());
        assertEquals("first", messages.get(1).getMessage());
        assertEquals("second", messages.get(2).getMessage());
        assertEquals(1, messages.get(2).getFrom());
        // the last one inserted, whatever its time
        assertEquals("first", db.getLastMessage(pid).getMessage());
    }

    @Test
    public void updatesAndDeletesMessagesAndProfileFields() {
        db.insertProfile("Ann", null, 0, 0, "", "Today");
        int pid = idOf("Ann");
        db.insertChat(pid, text("hello", 0, "1000000001000"));
        int chatId = db.getLastMessage(pid).getId();

        // updateChat returns the number of rows changed: 1 for the existing id. Every field is
        // overwritten, including setting the text to null.
        assertEquals(1, db.updateChat(chatId, 2, null, null, "00:20", 1, "1000000009000", 2));
        ChatMessage voice = db.getLastMessage(pid);
        assertEquals(2, voice.getType());
        assertEquals("00:20", voice.getRecord());
        assertNull(voice.getMessage());
        assertEquals(2, voice.getStatus());
        // Only one chat exists, so chatId + 1 matches no row, changes nothing and returns 0.
        assertEquals(0, db.updateChat(chatId + 1, 0, "x", null, null, 0, "1", 0));

        db.updateProfile(pid, "Anna", "/p.png", 1, 1, "hi", "Yesterday");
        // Read state and conversation date are set by their own methods after updateProfile.
        // getConversationDate must return the later value, Monday, not the Yesterday given to
        // updateProfile.
        db.setProfileRead(pid, 1);
        db.setConversationDate(pid, "Monday");
        // Ann is the only profile, so index 0 is her.
        Profile p = db.getProfiles().get(0);
        assertEquals("Anna", p.getName());
        assertEquals("/p.png", p.getPhoto());
        assertEquals(1, p.getTyping());
        assertEquals(1, p.getRead());
        assertEquals("Monday", db.getConversationDate(pid));

        db.deleteChat(chatId);
        // With its only chat deleted, the profile has no last message, and getLastMessage reports
        // that as null.
        assertNull(db.getLastMessage(pid));
    }

    @Test
    public void deletingProfileDeletesItsChats() {
        db.insertProfile("Ann", null, 0, 0, "", "Today");
        db.insertProfile("Bob", null, 0, 0, "", "Today");
        int ann = idOf("Ann");
        int bob = idOf("Bob");
        db.insertChat(ann, text("a", 0, "1000000001000"));
        db.insertChat(bob, text("b", 0, "1000000002000"));

        // Deleting Ann must remove her chat and leave Bob's untouched, as the three checks below
        // require.
        db.deleteProfile(ann);

        assertEquals(1, db.getProfiles().size());
        assertNull(db.getLastMessage(ann));
        assertEquals("b", db.getLastMessage(bob).getMessage());
    }
}
