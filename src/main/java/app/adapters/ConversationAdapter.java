/*
 * Builds chat rows for a list view from a list of ChatMessage objects, picking one of six layouts
 * by message type and sender. Type 0 is text, type 1 is a picture and any other value is voice; a
 * sender value of 0 uses the user layouts and any other value uses the friend layouts. Row 0 is
 * always an invisible placeholder. getView inflates a fresh row on every call and stores that
 * row's child views in the shared fields, which updateReadStatus then reads, so those fields only
 * describe the row built last. The photo passed to the constructor appears on friend voice rows,
 * while user voice rows read their photo from default shared preferences.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.ChatMessage;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant__AutoChangeProfilePhoto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {

    /**
     * Used to get the inflater service and the preferences, and to start the profile photo screen
     * from user voice rows.
     */
    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Holds the caller's list by reference, so getCount and getView see later changes to it
     * whenever the list view asks for rows again.
     */
    private List<ChatMessage> messageList;

    /**
     * These view fields are overwritten by each getView call and point into the row inflated most
     * recently.
     */
    private TextView timeTW, messageTW;
    private ImageView corner_user, corner_friend, corner_record;
    private ImageView readStatus, msgPicture;
    private TextView recordVoice;
    private View topView;

    /**
     * Passed to MediaUtils.decodeSampledBitmap for friend voice rows; when it is null those rows
     * show the avatar drawable instead.
     */
    private String profilePhoto = null;
    private SharedPreferences sharedPreferences;

    public ConversationAdapter(final Activity activity, final List<ChatMessage> msgList, String photo) {

        this.activity = activity;
        this.messageList = msgList;
        this.profilePhoto = photo;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

    }

    /**
     * Sets the status icon of the row being built: status 0 picks v_2_blues, 1 picks v_2_gray, and
     * any other value picks v_1_gray. It writes through the readStatus field, so it must be called
     * only after the current branch has looked up readStatus in the new row. Friend rows never
     * look it up and never call this.
     */
    private void updateReadStatus(int position) {

        if (messageList.get(position).getStatus() == 0) {

            readStatus.setImageResource(R.drawable.v_2_blues);

        } else if (messageList.get(position).getStatus() == 1) {

            readStatus.setImageResource(R.drawable.v_2_gray);

        } else {

            readStatus.setImageResource(R.drawable.v_1_gray);

        }

    }

    @Override
    public int getCount() {

        return messageList.size();

    }

    @Override
    public Object getItem(int location) {

        return messageList.get(location);

    }

    @Override
    public long getItemId(int position) {

        // The position also serves as the row id.
        return position;

    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView call and kept for later calls.
        if (inflater == null) {

            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        }

        // The first message is never shown. Its row is inflated from the user layout with the root
        // hidden and the top spacing gone, and none of its data is bound. It still takes up space,
        // because INVISIBLE, unlike GONE, keeps the view's layout size.
        if (position == 0) {

            // Passing null as the parent means the layout root's own layout params are not
            // applied. Every branch inflates a new view and replaces convertView.
            convertView = inflater.inflate(R.layout.gallant_conversation_user, null);

            LinearLayout rootRL = convertView.findViewById(R.id.rootRL);

            rootRL.setVisibility(View.INVISIBLE);

            topView = convertView.findViewById(R.id.topView);
            topView.setVisibility(View.GONE);

        } else {

            if (messageList.get(position).getType() == 0) {

                if (messageList.get(position).getFrom() == 0) {

                    convertView = inflater.inflate(R.layout.gallant_conversation_user, null);

                    messageTW = convertView.findViewById(R.id.msgTextView);
                    timeTW = convertView.findViewById(R.id.timeTextView);

                    corner_user = convertView.findViewById(R.id.corner_user);
                    readStatus = convertView.findViewById(R.id.readStatus);

                    topView = convertView.findViewById(R.id.topView);

                    // In a run of consecutive messages from the same sender, every message after
                    // the first hides its bubble corner and top spacing. The check requires
                    // position > 1, so row 1, which follows the hidden placeholder, always shows
                    // its corner. For example, sender values 0, 0, 0 at positions 1 to 3 show a
                    // corner on row 1 only.
                    if (position > 1 && messageList.get(position - 1).getFrom() == messageList.get(position).getFrom()) {

                        corner_user.setVisibility(View.INVISIBLE);

                        topView.setVisibility(View.GONE);

                    } else {

                        corner_user.setVisibility(View.VISIBLE);

                        topView.setVisibility(View.VISIBLE);

                    }

                    // Only user rows get a status icon.
                    updateReadStatus(position);

                } else {

                    convertView = inflater.inflate(R.layout.gallant_conversation_friend, null);
                    messageTW = convertView.findViewById(R.id.msgTextView);
                    timeTW = convertView.findViewById(R.id.timeTextView);

                    corner_friend = convertView.findViewById(R.id.corner_friend);

                    topView = convertView.findViewById(R.id.topView);

                    if (position > 1 && messageList.get(position - 1).getFrom() == messageList.get(position).getFrom()) {

                        corner_friend.setVisibility(View.INVISIBLE);

                        topView.setVisibility(View.GONE);

                    } else {

                        corner_friend.setVisibility(View.VISIBLE);

                        topView.setVisibility(View.VISIBLE);

                    }

                }

                // A missing or empty textSize preference falls back to 16. Otherwise the stored
                // text is parsed as a float, so "20" gives a size of 20. The one-argument
                // setTextSize uses scaled pixels.
                String textSizePreference = com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils.getPreference(sharedPreferences, "textSize");

                if (textSizePreference.isEmpty()) {

                    messageTW.setTextSize(16);

                } else {

                    messageTW.setTextSize(Float.valueOf(com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils.getPreference(sharedPreferences, "textSize")));

                }
                messageTW.setText(messageList.get(position).getMessage());

            } else if (messageList.get(position).getType() == 1) {

                if (messageList.get(position).getFrom() == 0) {

                    convertView = inflater.inflate(R.layout.gallant_conversation_user_picture, null);

                    msgPicture = convertView.findViewById(R.id.msgPicture);
                    timeTW = convertView.findViewById(R.id.timeTextView);

                    corner_user = convertView.findViewById(R.id.corner_user_photo);
                    readStatus = convertView.findViewById(R.id.readStatus);

                    topView = convertView.findViewById(R.id.topView);

                    if (position > 1 && messageList.get(position - 1).getFrom() == messageList.get(position).getFrom()) {

                        corner_user.setVisibility(View.INVISIBLE);

                        topView.setVisibility(View.GONE);

                    } else {

                        corner_user.setVisibility(View.VISIBLE);

                        topView.setVisibility(View.VISIBLE);

                    }

                    updateReadStatus(position);

                } else {

                    convertView = inflater.inflate(R.layout.gallant_conversation_friend_picture, null);

                    msgPicture = convertView.findViewById(R.id.msgPicture);
                    timeTW = convertView.findViewById(R.id.timeTextView);

                    corner_friend = convertView.findViewById(R.id.corner_friend_photo);

                    topView = convertView.findViewById(R.id.topView);

                    if (position > 1 && messageList.get(position - 1).getFrom() == messageList.get(position).getFrom()) {

                        corner_friend.setVisibility(View.INVISIBLE);

                        topView.setVisibility(View.GONE);

                    } else {

                        corner_friend.setVisibility(View.VISIBLE);

                        topView.setVisibility(View.VISIBLE);

                    }

                }

                // The message's photo value is handed to MediaUtils.decodeSampledBitmap with 500
                // by 500 as the requested size.
                msgPicture.setImageBitmap(com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils.decodeSampledBitmap(messageList.get(position).getPhoto(), 500, 500));

            } else {

                if (messageList.get(position).getFrom() == 0) {

                    convertView = inflater.inflate(R.layout.gallant_conversation_user_voice, null);
                    msgPicture = convertView.findViewById(R.id.msgPicture);
                    timeTW = convertView.findViewById(R.id.timeTextView);
                    recordVoice = convertView.findViewById(R.id.voice_record_time);

                    corner_record = convertView.findViewById(R.id.corner_user_voice);
                    readStatus = convertView.findViewById(R.id.readStatus);

                    topView = convertView.findViewById(R.id.topView);

                    if (position > 1 && messageList.get(position - 1).getFrom() == messageList.get(position).getFrom()) {

                        corner_record.setVisibility(View.INVISIBLE);

                        topView.setVisibility(View.GONE);

                    } else {

                        corner_record.setVisibility(View.VISIBLE);

                        topView.setVisibility(View.VISIBLE);

                    }

                    updateReadStatus(position);

                    // User voice rows show the user's own profile photo from default preferences,
                    // not the constructor's photo. An empty value falls back to the avatar
                    // drawable.
                    String profile_photo = com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils.getMyProfilePhoto(PreferenceManager.getDefaultSharedPreferences(activity));

                    if (profile_photo.equals("")) {

                        msgPicture.setImageResource(R.drawable.avatar);

                    } else {

                        msgPicture.setImageBitmap(com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils.decodeSampledBitmap(profile_photo, 500, 500));

                    }

                    RelativeLayout relativeLayout = convertView.findViewById(R.id.voice_my_profile_photo);

                    // Tapping the photo area starts the gallant__AutoChangeProfilePhoto activity
                    // from the adapter's activity.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            activity.startActivity(new Intent(activity, gallant__AutoChangeProfilePhoto.class));

                        }
                    });

                } else {

                    convertView = inflater.inflate(R.layout.gallant_conversation_friend_voice, null);

                    msgPicture = convertView.findViewById(R.id.msgPicture);
                    timeTW = convertView.findViewById(R.id.timeTextView);
                    recordVoice = convertView.findViewById(R.id.voice_record_time);

                    // Friend voice rows look up the same corner id as user voice rows.
                    corner_record = convertView.findViewById(R.id.corner_user_voice);

                    topView = convertView.findViewById(R.id.topView);

                    if (position > 1 && messageList.get(position - 1).getFrom() == messageList.get(position).getFrom()) {

                        corner_record.setVisibility(View.INVISIBLE);

                        topView.setVisibility(View.GONE);

                    } else {

                        corner_record.setVisibility(View.VISIBLE);

                        topView.setVisibility(View.VISIBLE);

                    }

                    // Friend voice rows use the photo passed to the constructor and never set a
                    // status icon.
                    if (profilePhoto != null) {

                        msgPicture.setImageBitmap(com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils.decodeSampledBitmap(profilePhoto, 500, 500));

                    } else {

                        msgPicture.setImageResource(R.drawable.avatar);

                    }

                }

                // Both voice branches set recordVoice before this line, which shows getRecord()
                // unchanged in the voice_record_time view.
                recordVoice.setText(messageList.get(position).getRecord());

            }

            // Every row except the placeholder shows a time. getTime is parsed as a long count of
            // epoch milliseconds and formatted as 24-hour HH:mm in the device's default time zone,
            // so a message at 9:05 pm local time shows 21:05.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            timeTW.setText(timeFormat.format(new Date(Long.valueOf(messageList.get(position).getTime()))));

        }

        return convertView;

    }

}
