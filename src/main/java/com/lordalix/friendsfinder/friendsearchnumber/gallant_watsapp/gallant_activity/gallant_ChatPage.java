/*
 * Drives a screen where the user composes a mock two-sided conversation with one stored profile
 * and edits its header, messages and date. onCreate reads the profile from the launching intent,
 * binds the header and the input controls, and builds the emoji popup. Each onResume runs
 * LoadMessagesTask, which reads the stored messages in the background and then assigns the shared
 * messagesList and adapter, the list's adapter, the background image and the date header on the UI
 * thread. Text, voice and picked-photo messages go through sendMessage, which appends to that
 * shared list at once and saves through SendMessageTask. The photo path checks storage permission
 * first, using preference flags to tell never-asked permissions from ones already refused.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.gallant_CircleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import app.adapters.ConversationAdapter;
import app.database.ChatDatabase;
import app.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class gallant_ChatPage extends BaseAdActivity {

    private ListView chatListView;
    private ImageView msgAuthorBubble;
    private EmojiEditText messageEditText;
    private ImageView cameraImageView;
    private ImageView attachImageView;
    private ImageView sendButton;
    private ImageView emojiToggleIW;

    private TextView topDateTW;
    private ImageView bgImage;

    private ConversationAdapter adapter;

    private List<ChatMessage> messagesList;

    private ChatDatabase db;
    private SharedPreferences sharedPreferences;

    private String profilePhoto;
    private String name;
    private String status;

    /**
     * Id of the conversation's profile, taken from the "PID" extra and used as the key for every
     * database read and write here.
     */
    private int profileID;
    private int isOnline;
    private int isTyping;

    /**
     * Sender of the next message: 0 or 1, flipped by setNextMessageAuthor and copied into each new
     * ChatMessage by sendMessage.
     */
    private int nextMessageAuthor = 0;

    private String selectedImagePath;

    private EmojiPopup emojiPopup;
    private ViewGroup rootView;

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult, so the result
     * handler can tell the storage request apart.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    /**
     * Permissions seen as refused, shown as the count in the snackbar and reset to askable when
     * its action is tapped.
     */
    private ArrayList<String> permissionsRejected = new ArrayList<>();

    /**
     * True from API 23 on, the first level after LOLLIPOP_MR1, where permissions are granted at
     * runtime.
     */
    private boolean isMarshmallowOrLater(){
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_chat_page);

        gallant_CircleImageView userPicture = (gallant_CircleImageView) findViewById(R.id.userPicture);
        RelativeLayout titleLayout = findViewById(R.id.titleLayout);
        ImageView phoneImageView = findViewById(R.id.phone_imageView);
        ImageView attachmentImageView = findViewById(R.id.attachment_imageView);
        chatListView = findViewById(R.id.chatPage_listView);
        msgAuthorBubble = findViewById(R.id.msgAuthorBubble);
        messageEditText = findViewById(R.id.messageEditText);
        cameraImageView = findViewById(R.id.cameraImageView);
        attachImageView = findViewById(R.id.attachment_bottom_imageView);
        sendButton = findViewById(R.id.sendButton);
        emojiToggleIW = findViewById(R.id.emojiToggleImageView);
        rootView = findViewById(R.id.main_activity_root_view);
        topDateTW = findViewById(R.id.changeDateTW);
        bgImage = findViewById(R.id.bgImage);

        // The input starts at one line; the text watcher raises this to three while text is
        // present.
        messageEditText.setMaxLines(1);

        LinearLayout topDateLayout = findViewById(R.id.changeDate);
        topDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateEditDialog();
            }
        });

        ImageView optionsImageView = findViewById(R.id.options_imageView);
        optionsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallant_ChatPage.this.startActivityWithAd(new Intent(gallant_ChatPage.this, gallant_Settings.class));
            }
        });

        // Extras are read without a null check, so this screen expects to be launched with all of
        // these keys set.
        db = ChatDatabase.getInstance(gallant_ChatPage.this);
        Bundle b = getIntent().getExtras();
        profileID = b.getInt("PID");
        name = b.getString("Name");
        profilePhoto = b.getString("ProfilePhoto");
        isOnline = b.getInt("isOnline");
        isTyping = b.getInt("isTyping");
        status = b.getString("Status");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored photo the default avatar is shown; otherwise the file is decoded at a 100
        // by 100 sample size for the small header image.
        if(profilePhoto != null) {
            userPicture.setImageBitmap(MediaUtils.decodeSampledBitmap(profilePhoto, 100, 100));
        }else{
            userPicture.setImageResource(R.drawable.avatar);
        }

        ((TextView) findViewById(R.id.userNameTextView)).setText(name);
        TextView lastSeenTextView = findViewById(R.id.lastSeenTextView);
        // Typing takes priority over online, which takes priority over the status text. A status
        // under four characters hides the subtitle: "abc" hides it, while "busy" is shown.
        if(isTyping == 1){
            lastSeenTextView.setText("typing...");
        }else if(isOnline == 1){
            lastSeenTextView.setText("online");
        }else if(status.length() < 4){
            lastSeenTextView.setVisibility(View.GONE);
        }else{
            lastSeenTextView.setText(status);
        }

        // Hands every profile field on to the edit screen and finishes this one, so this chat is
        // not left underneath it in the back stack.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                Intent editProfile = new Intent(gallant_ChatPage.this, gallant_EditProfile.class);
                b.putInt("PID", profileID);
                b.putString("Name", name);
                if(profilePhoto != null){
                    b.putString("ProfilePhoto", profilePhoto);
                }
                b.putInt("isOnline", isOnline);
                b.putInt("isTyping", isTyping);
                b.putString("Status", status);
                editProfile.putExtras(b);
                startActivity(editProfile);
                finish();
            }
        });

        // The call and video screens get only the name and the photo, the photo only when one
        // exists.
        phoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                Intent voiceCall = new Intent(gallant_ChatPage.this, gallant_CallPage.class);
                b.putString("Name", name);
                if(profilePhoto != null){
                    b.putString("ProfilePhoto", profilePhoto);
                }
                voiceCall.putExtras(b);
                startActivityWithAd(voiceCall);
            }
        });

        attachmentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                Intent videoCall = new Intent(gallant_ChatPage.this, gallant_VideoPage.class);
                b.putString("Name", name);
                if(profilePhoto != null){
                    b.putString("ProfilePhoto", profilePhoto);
                }
                videoCall.putExtras(b);
                startActivityWithAd(videoCall);
            }
        });

        // Both callbacks run the same toggle. beforeTextChanged sees the old text and
        // onTextChanged the new, and onTextChanged runs last, so the new text decides. Deleting
        // the final character makes beforeTextChanged pick send mode for length 1, and then
        // onTextChanged switches to mic mode for length 0.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While the box holds text, the send icon and author bubble replace the camera and
                // attachment icons.
                if(s.length() > 0){
                    sendButton.setImageResource(R.drawable.send);
                    cameraImageView.setVisibility(View.GONE);
                    attachImageView.setVisibility(View.GONE);
                    msgAuthorBubble.setVisibility(View.VISIBLE);
                    messageEditText.setMaxLines(3);
                }else{
                    sendButton.setImageResource(R.drawable.mic);
                    msgAuthorBubble.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    attachImageView.setVisibility(View.VISIBLE);
                    messageEditText.setMaxLines(1);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    sendButton.setImageResource(R.drawable.send);
                    cameraImageView.setVisibility(View.GONE);
                    attachImageView.setVisibility(View.GONE);
                    msgAuthorBubble.setVisibility(View.VISIBLE);
                    messageEditText.setMaxLines(3);
                }else{
                    sendButton.setImageResource(R.drawable.mic);
                    msgAuthorBubble.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    attachImageView.setVisibility(View.VISIBLE);
                    messageEditText.setMaxLines(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

       initEmojiPopup();
    }

    /**
     * The popup is tied to the root view and the message box. Its shown and dismissed callbacks
     * keep the toggle icon on keyboard or smiley. Closing the soft keyboard also dismisses the
     * popup, so it doesn't stay open on its own.
     */
    private void initEmojiPopup() {
       emojiPopup = EmojiPopup.Builder.fromRootView(rootView).setOnEmojiBackspaceClickListener(new OnEmojiBackspaceClickListener() {
            @Override public void onEmojiBackspaceClick(View view) {
            }
        }).setOnEmojiClickListener(new OnEmojiClickListener() {
            @Override public void onEmojiClick(EmojiImageView view, Emoji emoji) {
            }
        }).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
            @Override public void onEmojiPopupShown() {
                emojiToggleIW.setImageResource(R.drawable.keyboard);
            }
        }).setOnSoftKeyboardOpenListener(new OnSoftKeyboardOpenListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {

            }
        }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override public void onEmojiPopupDismiss() {
                emojiToggleIW.setImageResource(R.drawable.smiley);
            }
        }).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
            @Override public void onKeyboardClose() {
                // emojiPopup is already assigned by the time this callback can fire, because
                // build() returns before any keyboard event.
                emojiPopup.dismiss();
            }
        }).build(messageEditText);
    }

    /**
     * Opens the picker at once below API 23 or when storage read is granted. Otherwise the
     * permission is either requested, if it was never asked before, or reported through a snackbar
     * as refused.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void addPictureMsg(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissions = new ArrayList<>();

                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                // pendingRequestCode is set to the storage request code here and is not read
                // anywhere in this class.
                pendingRequestCode = REQUEST_CODE_ASK_PERMISSIONS;

                // Both lists are built before markPermissionRequested runs, so on a first request
                // the permission is requestable and the rejected list is empty.
                ArrayList<String> validPermissions = getRequestablePermissions(permissions);
                permissionsRejected = getRejectedPermissions(permissions);
                if (validPermissions.size() > 0) {
                    requestPermissions(validPermissions.toArray(new String[validPermissions.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                    for (String permission : validPermissions) {
                        markPermissionRequested(permission);
                    }
                } else {
                    // Only storage read is checked, so permissions has one entry. If it was asked
                    // before and is still denied, the rejected size is 1, which is not below 1, so
                    // the picker stays closed and only the snackbar shows.
                    if(permissionsRejected.size() < permissions.size()){
                        openImagePicker();
                    }
                    if (permissionsRejected.size() > 0) {
                        Snackbar.make(rootView,
                                String.valueOf(permissionsRejected.size()) + " " + getString(R.string.permission_rejected),
                                Snackbar.LENGTH_LONG).setAction(getString(R.string.allow_to_ask),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Resets each refused permission's flag to askable before
                                        // opening the app's system settings page, so a later tap
                                        // can request it again.
                                        for (String rejectedPermission : permissionsRejected) {
                                            clearPermissionRejection(rejectedPermission);
                                        }
                                        MediaUtils.openAppSettings(gallant_ChatPage.this);
                                    }
                                }).show();
                    }
                }
            }else{
                openImagePicker();
            }
        }else{
            openImagePicker();
        }
    }

    /**
     * Request code 1 is what onActivityResult matches to treat the result as a picked image.
     */
    public void openImagePicker(){
        Intent chooseImageFromGalleryIntent = new Intent();
        chooseImageFromGalleryIntent.setType("image/*");
        chooseImageFromGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(chooseImageFromGalleryIntent, this.getString(R.string.select_picture)), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored. On success the content URI is
        // resolved to a path and sent as a photo message, type 1.
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            selectedImagePath = MediaUtils.getPath(this.getBaseContext(), data.getData());
            sendMessage(1);
        }
    }

    int pendingRequestCode = 0;

    /**
     * Only the storage request code is handled here. A denial records the permission as refused
     * and shows the snackbar, whose action resets the flag but does not open settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openImagePicker();
                } else {
                    permissionsRejected.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    showPermissionRejectedSnackbar();
                }
                break;
        }
    }

    /**
     * A permission is requestable when it is not granted and its flag still says it was never
     * asked. getRejectedPermissions takes the same ungranted set but keeps the ones already asked,
     * so each ungranted permission lands in exactly one of the two lists.
     */
    private ArrayList<String> getRequestablePermissions(ArrayList<String> permissions) {
        ArrayList<String> requestablePermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                if(shouldAskPermission(permission)) {
                    requestablePermissions.add(permission);
                }
            }
        }
        return requestablePermissions;
    }

    private ArrayList<String> getRejectedPermissions(ArrayList<String> permissions) {
        ArrayList<String> rejectedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                if(!shouldAskPermission(permission)) {
                    rejectedPermissions.add(permission);
                }
            }
        }
        return rejectedPermissions;
    }

    // The stored flag is true until the permission has been requested once
    private boolean shouldAskPermission(String permission) {
        return sharedPreferences.getBoolean(permission, true);
    }

    /**
     * Marks a permission as asked, so later calls treat it as refused while it stays ungranted.
     */
    private void markPermissionRequested(String permission) {
        sharedPreferences.edit().putBoolean(permission, false).apply();
    }

    /**
     * Puts the flag back to its never-asked value, so getRequestablePermissions returns the
     * permission again.
     */
    private void clearPermissionRejection(String permission) {
        sharedPreferences.edit().putBoolean(permission, true).apply();
    }

    private void showPermissionRejectedSnackbar() {
        Snackbar.make(rootView,
                String.valueOf(permissionsRejected.size()) + " " + getString(R.string.permission_rejected),
                Snackbar.LENGTH_LONG).setAction(getString(R.string.allow_to_ask),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (String rejectedPermission : permissionsRejected) {
                            clearPermissionRejection(rejectedPermission);
                        }
                    }
                }).show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        // Below API 23 every permission counts as granted, since they are granted at install
        // there.
        return !isMarshmallowOrLater() || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows a one-line text dialog. A non-empty entry is stored as the conversation's date under
     * profileID and shown in the header at once, while an empty entry changes nothing.
     */
    public void showDateEditDialog(){
        new MaterialDialog.Builder(gallant_ChatPage.this)
                .title(R.string.edit)
                .positiveText(R.string.save)
                .positiveColorRes(R.color.colorPrimary1)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.today, R.string.nil, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if(input.toString().length() != 0){
                            db.setConversationDate(profileID, input.toString());
                            topDateTW.setText(input.toString());
                        }
                    }
                }).show();
    }

    /**
     * Writes one message to the database off the UI thread. The message is already in the visible
     * list before this runs.
     */
    public class SendMessageTask extends AsyncTask<ChatMessage, Void, Void> {

        protected Void saveMessage(ChatMessage... chat) {
            // Only the first argument is saved; sendMessage always passes exactly one message.
            db.insertChat(profileID, chat[0]);
            return null;
        }

        @Override
        protected Void doInBackground(ChatMessage... params) {
            return saveMessage(params);
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Shows the emoji panel if hidden and hides it if shown; the popup's listeners update the
     * toggle icon.
     */
    public void toggleEmojiKeyboard(View v) {
        emojiPopup.toggle();
    }

    /**
     * Type 0 sends the typed text, or a voice entry with a fixed "00:14" length and type 2 when
     * the box is empty. Any other type sends the last picked image as type 1. Text messages leave
     * the type unset here. messagesList and adapter must already be assigned by LoadMessagesTask.
     */
    public void sendMessage(int type){
        String text = messageEditText.getText().toString();
        ChatMessage chat = new ChatMessage();
        chat.setFrom(nextMessageAuthor);
        if(type != 0){
            chat.setPhoto(selectedImagePath);
            chat.setType(1);
        }else {
            if(text.length() > 0) {
                chat.setMessage(text);
            }else{
                chat.setRecord("00:14");
                chat.setType(2);
            }
        }
        // The list the adapter holds is changed in place, so the new bubble shows before the
        // background save finishes.
        messagesList.add(chat);
        adapter.notifyDataSetChanged();
        // Clearing the box fires the text watcher, which brings back the mic icon and one-line
        // input.
        messageEditText.setText("");
        new SendMessageTask().execute(chat);

        // Selecting the position past the last item scrolls the list to its end.
        chatListView.setSelection(chatListView.getCount());
    }

    @Override
    public void onBackPressed() {
        // While the emoji popup is open, back only closes it, and a second press leaves the
        // screen.
        if (emojiPopup != null) {
            if (emojiPopup.isShowing()) {
                emojiPopup.dismiss();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Sends with type 0, so an empty box produces a voice entry rather than nothing.
     */
    public void sendButton(View v){
        sendMessage(0);
    }

    /**
     * Flips the author between 0 and 1 and swaps the bubble icon to match: 1 shows the left white
     * bubble, 0 the right green one.
     */
    public void setNextMessageAuthor(View v){
        if(nextMessageAuthor == 0){
            nextMessageAuthor = 1;
            msgAuthorBubble.setImageResource(R.drawable.white_bubble_left);
        }else{
            nextMessageAuthor = 0;
            msgAuthorBubble.setImageResource(R.drawable.green_bubble_right);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings back changes made on the edit screens opened from this
        // chat.
        new LoadMessagesTask().execute();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    /**
     * Reads the messages and builds the adapter in doInBackground, then applies them to the views
     * in onPostExecute through displayMessages. This split keeps view access on the UI thread.
     */
    public class LoadMessagesTask extends AsyncTask<ChatMessage, Void, Void> {

        protected Void loadMessages(ChatMessage... chat) {
            messagesList = db.getMessages(profileID);
            // A new adapter is made on each load, holding the same list object that sendMessage
            // and the click handler later change in place.
            adapter = new ConversationAdapter(gallant_ChatPage.this, messagesList, profilePhoto);
            return null;
        }

        protected void displayMessages(Void result) {
            super.onPostExecute(result);
            // An empty stored background path means none was chosen, so the bundled image is
            // shown. Otherwise the saved file is decoded at a 500 by 500 sample size.
            if(MediaUtils.getConsvBackground(sharedPreferences).equals("")) {
                bgImage.setImageResource(R.drawable.bg);
            }else{
                bgImage.setImageBitmap(MediaUtils.decodeSampledBitmap(MediaUtils.getConsvBackground(sharedPreferences), 500, 500));
            }
            chatListView.setAdapter(adapter);
            chatListView.setSelection(chatListView.getCount());
            chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle b =new Bundle();
                    // Clearing and refilling keeps the adapter's list object while replacing its
                    // contents.
                    if(!messagesList.isEmpty())
                        messagesList.clear();
                    // Messages are re-read from the database into the adapter's own list so the
                    // clicked position indexes the stored rows, which carry the data the edit
                    // screens need.
                    messagesList.addAll(db.getMessages(profileID));
                    adapter.notifyDataSetChanged();
                    Intent editMessageIntent = null;
                    try {
                        // The stored type picks the edit screen: 0 for text, 1 for photo, 2 for
                        // voice. Any other type, or a position past the reloaded list, leaves the
                        // intent null, so nothing opens.
                        switch (messagesList.get(position).getType()) {
                            case 0:
                                editMessageIntent = new Intent(gallant_ChatPage.this, gallant_EditChatMessage.class);
                                break;
                            case 1:
                                editMessageIntent = new Intent(gallant_ChatPage.this, gallant_EditChatPhoto.class);
                                break;
                            case 2:
                                editMessageIntent = new Intent(gallant_ChatPage.this, gallant_EditChatVoice.class);
                                break;
                        }
                    }catch (Exception e){}
                    if(editMessageIntent != null) {
                        // The clicked message goes to the edit screen as a Parcelable under
                        // "editMessage".
                        b.putParcelable("editMessage", messagesList.get(position));
                        editMessageIntent.putExtras(b);
                        startActivityWithAd(editMessageIntent);
                    }
                }
            });

            // The header shows whatever date string is stored for this profile, as set through
            // showDateEditDialog.
            topDateTW.setText(db.getConversationDate(profileID));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ChatMessage... params) {
            return loadMessages(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            displayMessages(result);
        }
    }
}
