/*
 * Feeds a ListView with one row per chat profile, plus a blank placeholder row spliced in at a
 * fixed index once there are enough profiles. The constructor builds the padded list once, and
 * getCount, getItem and getItemViewType all read that padded list, so row positions are positions
 * in it and not in the caller's list. For each chat row, getView asks the ChatDatabase for the
 * profile's last message and full message list. It then sets the preview text, a status tick or
 * unread counter, a media icon, an HH:mm time and the profile photo. Code that maps a row back to
 * a profile must subtract one at or after adsPosition.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.database.ChatDatabase;
import app.model.ChatMessage;
import app.model.Profile;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for chat profiles. With at least adsPosition profiles it adds a placeholder row at index
 * adsPosition, which gets an empty view of its own while no native ad is served.
 */
public class ChatsAdapter extends BaseAdapter {

    // Declare Variables
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds a new padded list when a placeholder is inserted, but is the caller's own list object
     * when there are fewer than adsPosition profiles, so later changes the caller makes to that
     * list show up here too.
     */
    private List<Profile> ChatsList;
    private ChatDatabase db;
    /**
     * View type codes; getViewTypeCount returns 2, and the framework needs every type to lie
     * between 0 and count minus one, so these must stay 0 and 1.
     */
    private int ITEM_ADS = 1;
    private int ITEM_CHAT = 0;
    /**
     * Public and static so click handlers can undo the row shift; changing it moves the
     * placeholder for every adapter instance and for every caller that maps positions back.
     */
    public static int adsPosition = 3;

    public ChatsAdapter(Activity activity, List<Profile> ChatsList) {
        this.activity = activity;
        this.ChatsList = new ArrayList<Profile>();
        // Example with adsPosition 3: profiles A,B,C,D,E become A,B,C,placeholder,D,E, because the
        // placeholder is added just before the caller's item at index 3 and so lands at padded
        // index 3.
        if (ChatsList.size() >= adsPosition) {
            for (int i = 0; i < ChatsList.size(); i++) {
                    if (i == adsPosition) {
                        this.ChatsList.add(new Profile(0, "-", "-", 0, 0, 0, "-"));
                    }
                    this.ChatsList.add(ChatsList.get(i));
            }
            // With exactly adsPosition profiles the loop never reaches i == adsPosition, so the
            // placeholder is appended at the end instead: A,B,C becomes A,B,C,placeholder.
            if (ChatsList.size() == adsPosition) {
                this.ChatsList.add(new Profile(0, "-", "-", 0, 0, 0, "-"));
            }
        } else {
            // With fewer than adsPosition profiles no row index can equal adsPosition, so
            // getItemViewType never reports the placeholder type for this list.
            this.ChatsList = ChatsList;
        }
        // Fetched once here and reused by every getView call for its per-row queries.
        db = ChatDatabase.getInstance(activity);
    }

    @Override
    public int getCount() {
        return ChatsList.size();
    }

    @Override
    public Object getItem(int location) {
        return ChatsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain row positions, so a given profile's id changes when the placeholder shifts
        // rows or when profiles are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index is tested, not the item; this agrees with the constructor because a
        // placeholder exists exactly when the list is long enough to reach that index.
        return (position == adsPosition) ? ITEM_ADS : ITEM_CHAT;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View vi = convertView;
        // Fetched lazily on the first getView and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Chat rows are built from a freshly inflated layout each time. The placeholder reuses
        // its own empty view.
        if (type == ITEM_CHAT) {

                // Inflate the layout according to the view type
                vi = inflater.inflate(R.layout.gallant_chats_list_row, null);

                TextView last_message = vi.findViewById(R.id.last_message_row);

                TextView date = vi.findViewById(R.id.date_row);

                TextView counter = vi.findViewById(R.id.counter);

                ImageView profilePhoto = vi.findViewById(R.id.profile_photo_row_imageview);

                ImageView readStatus = vi.findViewById(R.id.readStatus_row);

                ImageView messageType = vi.findViewById(R.id.messageType_row);




                TextView name = vi.findViewById(R.id.name_text_row);

                // Getting Profiles data for the row
                Profile profile;

                // position indexes the padded list, so this is the profile shown on screen, which
                // after the placeholder is the caller's item one index earlier.
                profile = ChatsList.get(position);

                // Set name
                name.setText(String.valueOf(profile.getName()));


                // Taken from a freshly inflated row, so it is the layout's default colour;
                // branches that do not highlight the date reset it to this.
                ColorStateList colors =  last_message.getTextColors();
                ChatMessage lastMessage = db.getLastMessage(profile.getId());
                int unreadChatTotal = 0;

                List<ChatMessage> messages;
                messages = db.getMessages( profile.getId());

                // Counts consecutive incoming messages (from == 1) from the last list element
                // backwards and stops at the first outgoing one; the loop stops above index 0.
                // Example: from values 0,1,1,1 give a count of 3.
                for (int i = messages.size() - 1; i > 0; i--) {

                    if(messages.get(i).getFrom() == 1) {
                        unreadChatTotal++;
                    } else {
                        break;
                    }

                }

                String conversationDate = null;

                // Branch order decides the preview: text first, then photo, then voice record. A
                // message with none of these hides the preview, tick and icon but still gets its
                // time set below.
                if(lastMessage != null) {
                    if (lastMessage.getMessage() != null ) {
                        last_message.setVisibility(View.VISIBLE);
                        last_message.setText( lastMessage.getMessage());
                        // from == 0 shows the status tick and hides the counter. Status 0, 1 and 2
                        // each pick an icon. Any other status keeps the layout's default image.
                        if(lastMessage.getFrom() == 0) {
                            readStatus.setVisibility(View.VISIBLE);
                            counter.setVisibility(View.INVISIBLE);
                            date.setTextColor(colors);
                            if(lastMessage.getStatus() == 0) {
                                readStatus.setImageResource(R.drawable.v_2_blues);
                            } else {
                                if (lastMessage.getStatus() == 1) {
                                    readStatus.setImageResource(R.drawable.v_2_gray);
                                } else {
                                    if(lastMessage.getStatus() == 2) {
                                        readStatus.setImageResource(R.drawable.v_1_gray);
                                    }

                                }
                            }
                        } else {
                            readStatus.setVisibility(View.GONE);
                            // The counter and the highlighted date show only when the profile's
                            // read flag is 1; otherwise they stay hidden even when incoming
                            // messages were counted.
                            if(ChatsList.get(position).getRead() == 1) {
                                counter.setVisibility(View.VISIBLE);
                                counter.setText(String.valueOf(unreadChatTotal));
                                // The date gets this fixed #RRGGBB highlight colour while the
                                // counter is shown.
                                date.setTextColor(Color.parseColor("#05D364"));
                            } else {
                                counter.setVisibility(View.INVISIBLE);
                                date.setTextColor(colors);
                            }
                        }
                        // Text messages show no media icon.
                        messageType.setVisibility(View.GONE);
                    } else {
                        // Photo messages repeat the tick and counter logic, then replace the
                        // preview with the localized image label and a camera icon.
                        if(lastMessage.getPhoto() != null) {
                            if(lastMessage.getFrom() == 0) {
                                readStatus.setVisibility(View.VISIBLE);
                                counter.setVisibility(View.INVISIBLE);
                                date.setTextColor(colors);
                                if(lastMessage.getStatus() == 0) {
                                    readStatus.setImageResource(R.drawable.v_2_blues);
                                } else {
                                    if (lastMessage.getStatus() == 1) {
                                        readStatus.setImageResource(R.drawable.v_2_gray);
                                    } else {
                                        if(lastMessage.getStatus() == 2) {
                                            readStatus.setImageResource(R.drawable.v_1_gray);
                                        }

                                    }
                                }
                            } else {
                                readStatus.setVisibility(View.GONE);
                                if(ChatsList.get(position).getRead() == 1) {
                                    counter.setVisibility(View.VISIBLE);
                                    counter.setText(String.valueOf(unreadChatTotal));
                                    date.setTextColor(Color.parseColor("#05D364"));
                                } else {
                                    counter.setVisibility(View.INVISIBLE);
                                    date.setTextColor(colors);
                                }
                            }
                            messageType.setImageResource(R.drawable.camera);
                            last_message.setText(activity.getString(R.string.image));
                            last_message.setVisibility(View.VISIBLE);
                            messageType.setVisibility(View.VISIBLE);
                        } else {
                            if(lastMessage.getRecord() != null) {
                                // For voice records the icon depends on direction: one drawable
                                // for outgoing (from == 0), another for incoming, and the preview
                                // text is the record field itself.
                                if(lastMessage.getFrom() == 0) {
                                    readStatus.setVisibility(View.VISIBLE);
                                    counter.setVisibility(View.INVISIBLE);
                                    date.setTextColor(colors);
                                    if(lastMessage.getStatus() == 0) {
                                        readStatus.setImageResource(R.drawable.v_2_blues);
                                    } else {
                                        if (lastMessage.getStatus() == 1) {
                                            readStatus.setImageResource(R.drawable.v_2_gray);
                                        } else {
                                            if(lastMessage.getStatus() == 2) {
                                                readStatus.setImageResource(R.drawable.v_1_gray);
                                            }

                                        }
                                    }
                                    messageType.setImageResource(R.drawable.voice_mic);
                                } else {
                                    readStatus.setVisibility(View.GONE);
                                    if(ChatsList.get(position).getRead() == 1) {
                                        counter.setVisibility(View.VISIBLE);
                                        counter.setText(String.valueOf(unreadChatTotal));
                                        date.setTextColor(Color.parseColor("#05D364"));
                                    } else {
                                        counter.setVisibility(View.INVISIBLE);
                                        date.setTextColor(colors);
                                    }
                                    messageType.setImageResource(R.drawable.voice_mic_green);
                                }
                                last_message.setText(lastMessage.getRecord());

                            } else {
                                last_message.setText("");
                                last_message.setVisibility(View.GONE);
                                readStatus.setVisibility(View.GONE);
                                messageType.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Date(long) reads the stored string as milliseconds since the epoch, and
                    // Long.valueOf throws NumberFormatException if it is not a number. Formatting
                    // uses the default time zone, so in UTC a value of 0 shows as 00:00.
                    conversationDate = lastMessage.getTime() != null ? new SimpleDateFormat("HH:mm").format(new Date(Long.valueOf(lastMessage.getTime()))) : "";

                    date.setText(conversationDate);
                } else {
                    // No message at all: clear the preview, hide every indicator and leave the
                    // date text as the layout gave it.
                    last_message.setText("");
                    last_message.setVisibility(View.GONE);
                    readStatus.setVisibility(View.GONE);
                    messageType.setVisibility(View.GONE);
                    counter.setVisibility(View.INVISIBLE);
                    date.setTextColor(colors);

                }


                // Set profile photo
                if(ChatsList.get(position).getPhoto() != null) {
                    // Decoded again on every bind of a chat row, with no caching in this adapter;
                    // a null photo falls back to the bundled avatar drawable.
                    profilePhoto.setImageBitmap(MediaUtils.decodeSampledBitmap(ChatsList.get(position).getPhoto(),100,100));
                } else {
                    profilePhoto.setImageResource(R.drawable.avatar);
                }
        } else if (vi == null) {
            // A plain empty View serves as the placeholder row. A recycled convertView is kept,
            // and with two view types the framework only passes one of the same type.
            vi = new View(activity);
        }

        return vi;
    }
}
