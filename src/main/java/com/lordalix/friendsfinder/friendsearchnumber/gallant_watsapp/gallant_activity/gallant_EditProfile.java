/*
 * Edits a chat profile whose id and current values arrive as intent extras, shows them in the
 * form, and writes the result back with ChatDatabase.updateProfile or deletes the profile. The
 * toggles keep isOnline and isTyping as 0/1. The photo picker replaces selectedImagePath through
 * onActivityResult. saveButton reads the text fields at save time. A save needs a non-empty name,
 * and it keeps the profile's existing conversation date by reading it just before the update.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.database.ChatDatabase;
import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.gallant_CircleImageView;
import com.google.android.material.snackbar.Snackbar;

/**
 * Edits an existing chat profile
 */
public class gallant_EditProfile extends BaseAdActivity {
    private CoordinatorLayout coordinatorLayout;
    private String name, selectedImagePath, status, profilePhoto;
    private EditText name_et = null, status_et = null;
    private ChatDatabase db;
    /**
     * isOnline and isTyping hold 1 for on and 0 for off; profileID stays 0 when no extras are
     * given.
     */
    private int isOnline, isTyping, profileID;
    private gallant_CircleImageView profile_photo_iw = null;
    private ViewGroup mAdDisclosure;
    private LinearLayout mAllContainer;
    private ImageView mIcon;
    private Button mInstall;
    private ImageView mRating;
    private TextView mTitle;
    private LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_create_edit_chat_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.edit));

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        name_et = findViewById(R.id.name_editText);
        profile_photo_iw = (gallant_CircleImageView) findViewById(R.id.profile_photo_imageview);

        //Set is online switch
        ToggleButton online = findViewById(R.id.online_switch);
        online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOnline = (isChecked) ? 1 : 0;
            }
        });

        //Set is typing switch
        ToggleButton typing = findViewById(R.id.typing_switch);
        typing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isTyping = (isChecked) ? 1 : 0;
            }
        });

        //Get status editText field
        status_et = findViewById(R.id.status_editText);

        //Set up database connections
        db = ChatDatabase.getInstance(this);

        //Receive profile data from parent activity
        Bundle extras = getIntent().getExtras();
        // Without extras, name, status and profilePhoto stay null and the ints stay 0.
        if (extras != null) {
            profileID = extras.getInt("PID");
            name = extras.getString("Name");
            profilePhoto = extras.getString("ProfilePhoto");
            isOnline = extras.getInt("isOnline");
            isTyping = extras.getInt("isTyping");
            status = extras.getString("Status");
        }

        name_et.setText(name);
        // This puts the cursor at the end of the loaded name.
        name_et.setSelection(name_et.getText().length());
        // The path starts as the existing photo, so saving without picking a new image keeps the
        // current one.
        selectedImagePath = profilePhoto;
        // The listeners are already attached, so setChecked(true) fires them and writes the same 1
        // back; a value of 0 leaves the toggle at its layout default.
        if (isOnline == 1) online.setChecked(true);
        if (isTyping == 1) typing.setChecked(true);
        status_et.setText(status);

        // A null photo path shows the default avatar instead of decoding a file.
        if (profilePhoto != null) {
            Bitmap photo = MediaUtils.decodeSampledBitmap(profilePhoto, 100, 100);
            profile_photo_iw.setImageBitmap(photo);
        } else {
            profile_photo_iw.setImageResource(R.drawable.avatar);
        }
    }

    //Lets the user pick a profile photo
    public void SelectProfilePhoto(View v) {
        launchImagePicker();
    }

    //Launches image picker
    public void launchImagePicker() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the code onActivityResult checks for.
        startActivityForResult(Intent.createChooser(i, getString(R.string.select_picture)), 1);
    }

    //Sets selectImagePath variable on return from image selector
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the previous path and image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1){
                selectedImagePath = MediaUtils.getPath(getBaseContext(), data.getData());
                Bitmap photo = MediaUtils.decodeSampledBitmap(selectedImagePath, 100, 100);
                profile_photo_iw.setImageBitmap(photo);
            }
        }
    }

    public void deleteButton(View v) {
        db.deleteProfile(profileID);
        db.close();
        finish();
    }

    public void saveButton(View v) {
        String gotName = name_et.getText().toString();
        String gotProfilePhoto = selectedImagePath;
        String gotStatus = status_et.getText().toString();
        // The existing conversation date is read before updateProfile so the update writes it back
        // unchanged; this read happens even when the name check below fails.
        String conversationDate = db.getConversationDate(profileID);
        //Only write contact to database if inputs are correct
        if (gotName.length() > 0) {
            db.updateProfile(profileID, gotName, gotProfilePhoto, isOnline, isTyping, gotStatus, conversationDate);
            // The database is closed only on a successful save; when the name is missing it stays
            // open so the user can fix the name and retry.
            db.close();
            finish();
        } else {
            Snackbar.make(coordinatorLayout,
                    getString(R.string.enter_name_warning), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back waits for the ad to close before the activity finishes.
        showAd(new AdDialogHelper.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }
}
