/*
 * Stores chat profiles and their messages in a local SQLite database through Android's
 * SQLiteOpenHelper, with one shared helper handed out by getInstance. Messages live in a chats
 * table whose PID column holds the ID of a row in the profiles table. Deleting a profile also
 * removes its messages, and the profile list is sorted by the newest message time found in chats.
 * Readers build model objects by reading cursor columns by position, so they depend on the column
 * order fixed in onCreate. Most methods open the database, run one statement and close it again.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.ChatMessage;
import app.model.Profile;

import java.util.ArrayList;
import java.util.List;

public class ChatDatabase extends SQLiteOpenHelper {

    //region Table and column values
    private static final String PROFILE_TABLE_NAME = "profiles";
    private static String PROFILE_ID = "ID";
    private static String PROFILE_NAME = "Name";
    private static String PROFILE_PHOTO = "Photo";
    private static String PROFILE_ONLINE = "isOnline";
    private static String PROFILE_TYPING = "isTyping";
    private static String PROFILE_STATUS = "Status";
    private static String PROFILE_ISREAD = "isRead";
    private static String PROFILE_CONSV_DATE = "ConcvDate";

    private static final String CHAT_TABLE_NAME = "chats";
    private static String CHAT_ID = "ID";
    /**
     * PID holds the profiles.ID a message belongs to; the schema declares no foreign key, so
     * deleteProfile has to remove the matching chats itself.
     */
    private static String CHAT_PROFILE_ID = "PID";
    private static String CHAT_TYPE = "Type";
    private static String CHAT_MESSAGE = "Message";
    private static String CHAT_PHOTO = "Photo";
    private static String CHAT_RECORD = "Record";
    private static String CHAT_FROM = "toFrom";
    /**
     * SentTime is a TEXT column, so ORDER BY and max() compare its values as text; for example
     * "999" sorts after "1000".
     */
    private static String CHAT_TIME = "SentTime";
    private static String CHAT_STATUS = "Status";

    private static final String STATUS_TABLE_NAME = "status";
    private static String STATUS_ID = "ID";

    /**
     * Lazily created by the first getInstance call and shared by every later caller.
     */
    private static ChatDatabase instance;

    private static final String DATABASE_NAME = "sqlite_db_3";
    /**
     * SQLiteOpenHelper calls onCreate when the database file is new and onUpgrade when the stored
     * file has a lower version than this.
     */
    private static final int DATABASE_VERSION = 3;

    public ChatDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The application context of the first call's context is the one kept; later contexts are
     * ignored.
     */
    public static synchronized ChatDatabase getInstance(Context context) {
        // Synchronization lets only one instance be created when several threads call at once; the
        // application context is stored rather than the caller's, so the helper does not keep an
        // Activity reachable.
        if (instance == null) {
            instance = new ChatDatabase(context.getApplicationContext());
        }
        return instance;
    }

    //region Chats
    public List<ChatMessage> getMessages(int profileId) {
        List<ChatMessage> messagesList = new ArrayList<>();
        // Empty placeholder entry always heads the list
        messagesList.add(new ChatMessage(0, 0, "", "", "", 0, "", 0));
        // profileId is an int, so concatenating it cannot add SQL text; messages sort by SentTime
        // as text, then by ID, so messages sharing a time keep their insertion order.
        String selectQuery = "SELECT * FROM " + CHAT_TABLE_NAME + " WHERE " + CHAT_PROFILE_ID + "=" + profileId + " ORDER BY " + CHAT_TIME + " ASC, " + CHAT_ID + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false when there are no rows, so an unknown profile yields a list
        // holding only the placeholder.
        if (cursor.moveToFirst()) {
            do {
                // Indexes follow onCreate: 0 ID, 2 Type, 3 Message, 4 Photo, 5 Record, 6 toFrom, 7
                // SentTime, 8 Status; index 1 (PID) is skipped because it equals profileId for
                // every row. Integer columns are read as strings and parsed, so a NULL in any of
                // them makes Integer.valueOf throw.
                ChatMessage message = new ChatMessage(Integer.valueOf(cursor.getString(0)), Integer.valueOf(cursor.getString(2)), cursor.getString(3), cursor.getString(4), cursor.getString(5), Integer.valueOf(cursor.getString(6)), cursor.getString(7), Integer.valueOf(cursor.getString(8)));
                messagesList.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return messagesList;
    }
    public ChatMessage getLastMessage(int profileId) {
        // Picks the row with the highest ID, which is the most recently inserted one and need not
        // have the latest SentTime when messages were inserted out of time order.
        String selectQuery = "SELECT * FROM " + CHAT_TABLE_NAME + " WHERE " + CHAT_PROFILE_ID + "=" + profileId + " ORDER BY " + CHAT_ID + " DESC LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        ChatMessage message = null;
        // The result of moveToFirst is ignored, so this count is what guards the reads; a profile
        // with no messages returns null.
        if (cursor.getCount() > 0) {
            message = new ChatMessage(Integer.valueOf(cursor.getString(0)), Integer.valueOf(cursor.getString(2)), cursor.getString(3), cursor.getString(4), cursor.getString(5), Integer.valueOf(cursor.getString(6)), cursor.getString(7), Integer.valueOf(cursor.getString(8)));
        }
        cursor.close();
        db.close();
        return message;
    }
    /**
     * The message's own id is not written: AUTOINCREMENT assigns a fresh ID, which is not
     * returned, so the passed object keeps its old id.
     */
    public void insertChat(int profileId, ChatMessage message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CHAT_PROFILE_ID, profileId);
        values.put(CHAT_TYPE, message.getType());
        values.put(CHAT_MESSAGE, message.getMessage());
        values.put(CHAT_PHOTO, message.getPhoto());
        values.put(CHAT_RECORD, message.getRecord());
        values.put(CHAT_FROM, message.getFrom());
        values.put(CHAT_TIME, message.getTime());
        values.put(CHAT_STATUS, message.getStatus());
        db.insert(CHAT_TABLE_NAME, null, values);
        db.close();
    }
    /**
     * Overwrites every column except PID on the row with this ID and returns the number of rows
     * changed, 1 when the ID exists and 0 when it does not, since ID is the primary key.
     */
    public int updateChat(int chatId, int type, String message, String photo, String record, int from, String time, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CHAT_TYPE, type);
        values.put(CHAT_MESSAGE, message);
        values.put(CHAT_PHOTO, photo);
        values.put(CHAT_RECORD, record);
        values.put(CHAT_FROM, from);
        values.put(CHAT_TIME, time);
        values.put(CHAT_STATUS, status);
        return db.update(CHAT_TABLE_NAME, values, CHAT_ID + " = ?",
                new String[]{String.valueOf(chatId)});
    }
    public void deleteChat(int chatId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CHAT_TABLE_NAME, CHAT_ID + " = ?", new String[]{String.valueOf(chatId)});
        db.close();
    }
    //endregion

    //region Profiles
    public List<Profile> getProfiles() {
        List<Profile> profilesList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Profiles ordered by the time of their latest chat message
        String selectQuery = "SELECT * FROM ( SELECT p.*, ( SELECT max(" + CHAT_TIME + ") FROM " + CHAT_TABLE_NAME + " c WHERE c." + CHAT_PROFILE_ID + " = p." + PROFILE_ID + " ) as ord FROM " + PROFILE_TABLE_NAME + " p ) ORDER BY ord DESC";
        // A profile with no chats gets ord NULL; SQLite ranks NULL below every value, so such
        // profiles come last in DESC order.
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Reads indexes 0 to 6 in onCreate column order and never reads the computed ord
                // column at index 8; ID, isOnline, isTyping and isRead must hold integers, since
                // they are parsed from strings.
                Profile profile = new Profile(Integer.valueOf(cursor.getString(0)), cursor.getString(1), cursor.getString(2), Integer.valueOf(cursor.getString(3)), Integer.valueOf(cursor.getString(4)), Integer.valueOf(cursor.getString(5)), cursor.getString(6));
                profilesList.add(profile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return profilesList;
    }
    /**
     * A new profile always starts with isRead 0, and setProfileRead changes it later; the
     * generated ID is not returned.
     */
    public void insertProfile(String name, String photo, int isOnline, int isTyping, String status, String conversationDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_NAME, name);
        values.put(PROFILE_PHOTO, photo);
        values.put(PROFILE_ONLINE, isOnline);
        values.put(PROFILE_TYPING, isTyping);
        values.put(PROFILE_ISREAD, 0);
        values.put(PROFILE_STATUS, status);
        values.put(PROFILE_CONSV_DATE, conversationDate);
        db.insert(PROFILE_TABLE_NAME, null, values);
        db.close();
    }
    /**
     * Writes every editable column but leaves isRead as it was; a profileId with no row updates
     * nothing.
     */
    public void updateProfile(int profileId, String name, String photo, int isOnline, int isTyping, String status, String conversationDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_NAME, name);
        values.put(PROFILE_PHOTO, photo);
        values.put(PROFILE_ONLINE, isOnline);
        values.put(PROFILE_TYPING, isTyping);
        values.put(PROFILE_STATUS, status);
        values.put(PROFILE_CONSV_DATE, conversationDate);
        db.update(PROFILE_TABLE_NAME, values, PROFILE_ID + " = ?", new String[]{String.valueOf(profileId)});
    }
    /**
     * Deletes the profile first, then every chat whose PID matches, as two separate statements.
     */
    public void deleteProfile(int profileId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(PROFILE_TABLE_NAME, PROFILE_ID + " = ?", new String[]{String.valueOf(profileId)});
        db.delete(CHAT_TABLE_NAME, CHAT_PROFILE_ID + " = ?", new String[]{String.valueOf(profileId)});
        db.close();
    }
    public String getConversationDate(int profileId) {
        // SQLite matches column names without regard to case, so id here refers to the ID column.
        String selectQuery = "SELECT " + PROFILE_CONSV_DATE + " FROM " + PROFILE_TABLE_NAME + " WHERE id=" + profileId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The profile must exist: with no row, moveToFirst returns false and getString(0) throws.
        cursor.moveToFirst();
        String date = cursor.getString(0);
        cursor.close();
        db.close();
        return date;
    }
    public void setProfileRead(int profileId, int isRead) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_ISREAD, isRead);
        db.update(PROFILE_TABLE_NAME, values, PROFILE_ID + " = ?", new String[]{String.valueOf(profileId)});
    }
    public void setConversationDate(int profileId, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PROFILE_CONSV_DATE, date);
        db.update(PROFILE_TABLE_NAME, values, PROFILE_ID + " = ?", new String[]{String.valueOf(profileId)});
    }
    //endregion

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created; the column order below fixes the
        // cursor indexes used by getMessages, getLastMessage and getProfiles, so inserting a
        // column shifts all later indexes.
        String CREATE_PROFILE_TABLE = "CREATE TABLE " + PROFILE_TABLE_NAME + "("
                + PROFILE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PROFILE_NAME + " TEXT,"
                + PROFILE_PHOTO + " TEXT,"
                + PROFILE_ONLINE + " INTEGER,"
                + PROFILE_TYPING + " INTEGER,"
                + PROFILE_ISREAD + " INTEGER,"
                + PROFILE_STATUS + " TEXT,"
                + PROFILE_CONSV_DATE + " TEXT)";

        String CREATE_CHATS_TABLE = "CREATE TABLE " + CHAT_TABLE_NAME + "("
                + CHAT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CHAT_PROFILE_ID + " INTEGER,"
                + CHAT_TYPE + " INTEGER,"
                + CHAT_MESSAGE + " TEXT,"
                + CHAT_PHOTO + " TEXT,"
                + CHAT_RECORD + " TEXT,"
                + CHAT_FROM + " INTEGER,"
                + CHAT_TIME + " TEXT,"
                + CHAT_STATUS + " INTEGER)";

        String []queries = new String[2];
        queries[0] = CREATE_PROFILE_TABLE;
        queries[1] = CREATE_CHATS_TABLE;

        // Each CREATE statement runs in its own call because execSQL executes a single SQL
        // statement per call.
        for (String query: queries) {
            db.execSQL(query);
        }
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
