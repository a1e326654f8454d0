/*
 * Holds one chat message as public fields and lets Android pass it between components as a
 * Parcelable. Its integer fields mirror the integer columns of the chats table and its strings the
 * text columns; ChatDatabase builds instances from cursor rows and reads them back through the
 * getters when inserting. Parcel writing and reading follow one fixed field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class ChatMessage implements Parcelable {
    public int id;
    public int type;
    public String message;
    public String photo;
    public String record;
    public int from;
    public String time;
    public int status;

    /**
     * For a new, unsaved message: id stays 0, the string fields stay null, and time is the current
     * epoch milliseconds written as a decimal string.
     */
    public ChatMessage() {
        type = 0;
        status = 0;
        time = String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    public ChatMessage(int m_id, int m_type, String m_message, String m_photo, String m_record, int sentFromUser, String sentTime, int m_status) {
        id = m_id;
        type = m_type;
        message = m_message;
        photo = m_photo;
        record = m_record;
        from = sentFromUser;
        time = sentTime;
        status = m_status;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in
     * only one of the two misaligns every later value.
     */
    protected ChatMessage(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        message = in.readString();
        photo = in.readString();
        record = in.readString();
        from = in.readInt();
        time = in.readString();
        status = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild single messages and arrays of them from a Parcel.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setType(int m_type) {
        type = m_type;
    }

    public void setMessage(String m_message) {
        message = m_message;
    }

    public int getType() {
        return type;
    }

    public void setFrom(int sentFromUser) {
        from = sentFromUser;
    }

    public void setPhoto(String m_photo) {
        photo = m_photo;
    }

    public void setRecord(String m_record) {
        record = m_record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRecord() {
        return record;
    }

    public int getFrom() {
        return from;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(message);
        dest.writeString(photo);
        dest.writeString(record);
        dest.writeInt(from);
        dest.writeString(time);
        dest.writeInt(status);
    }

}
