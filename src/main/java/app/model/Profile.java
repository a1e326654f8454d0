/*
 * Holds one row of the profiles table as public fields, filled by ChatDatabase.getProfiles and
 * Serializable so Java serialization can write it out whole.
 */
package app.model;

import java.io.Serializable;

public class Profile implements Serializable {
    public int id;
    public String name;
    public String photo;
    public int online;
    public int typing;
    public int read;
    public String conversationDate;

    /**
     * online, typing and read keep the integer form of the isOnline, isTyping and isRead columns,
     * not booleans.
     */
    public Profile(int m_id, String m_name, String m_photo, int m_online, int m_typing, int m_read, String conv) {
        id = m_id;
        name = m_name;
        photo = m_photo;
        online = m_online;
        typing = m_typing;
        read = m_read;
        conversationDate = conv;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getOnline() {
        return online;
    }

    public int getTyping() {
        return typing;
    }

    public int getRead() {
        return read;
    }

    public String getConversationDate() {
        return conversationDate;
    }


}
