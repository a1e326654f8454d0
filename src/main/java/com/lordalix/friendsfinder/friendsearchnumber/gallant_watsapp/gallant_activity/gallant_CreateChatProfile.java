/*
 * Lets the user create a chat profile: they enter a name and a status, set online and typing flags
 * with two toggles, may pick a photo, and saveButton inserts one row into ChatDatabase and closes
 * the screen. Picking a photo passes through a permission gate. SelectProfilePhoto checks
 * READ_EXTERNAL_STORAGE and reads a per-permission boolean kept in the default SharedPreferences,
 * where true means "may still ask". It then either requests the permission, whose answer arrives
 * in onRequestPermissionsResult, or opens the image picker, whose result arrives in
 * onActivityResult. onCreate must run first because it sets the preferences, the snackbar anchor,
 * the views and the database that every other method uses.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.database.ChatDatabase;
import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.gallant_CircleImageView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class gallant_CreateChatProfile extends BaseAdActivity {
    private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private EditText name_et = null;
    private gallant_CircleImageView profile_photo_iw = null;

    int permissionRequestCode = 0;
    private String selectedImagePath = null;

    private ChatDatabase db;
    private EditText status_et = null;
    private int isOnline;
    private int isTyping;
    private SharedPreferences sharedPreferences;
    private ViewGroup mAdDisclosure;
    private ImageView mIcon;
    private ImageView mRating;
    private Button mInstall;
    private TextView mTitle;
    private LinearLayout mAllContainer;
    private LinearLayout nativeAdContainer;
    /**
     * Keeps each permission that is not granted and whose preference flag is still true.
     * getPermissionsRejected keeps the ungranted ones whose flag is false, so each ungranted
     * permission ends up in exactly one of the two lists.
     */
    private ArrayList<String> getPermissionsToRequest(ArrayList<String> permissions) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                if (shouldRequestPermission(permission)) { // Request permission if it has not been rejected.
                    result.add(permission);
                }
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        // Below API 23 every permission counts as granted, so no runtime check is made and the
        // picker opens directly.
        return !isMarshmallowOrHigher() || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private ArrayList<String> getPermissionsRejected(ArrayList<String> permissions) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                if (!shouldRequestPermission(permission)) { // Return rejected permissions if any exists.
                    result.add(permission);
                }
            }
        }
        return result;
    }

    /**
     * Shows a count of the rejected permissions. Its action only resets their flags to true so the
     * next photo tap asks again, whereas the snackbar in SelectProfilePhoto also opens the app
     * settings.
     */
    private void showRejectedPermissionsSnackbar(){
        Snackbar.make(coordinatorLayout, String.valueOf(permissionsRejected.size()) + " " +getString(R.string.permission_rejected), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.allow_to_ask), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (String permission : permissionsRejected) {
                            markPermissionAllowed(permission);
                        }
                    }
                })
                .show();
    }
    private boolean shouldRequestPermission(String permission) {
        // The preference key is the permission name itself. A missing key defaults to true, so a
        // permission that has never been asked counts as requestable.
        return sharedPreferences.getBoolean(permission, true);
    }

    private void markPermissionDenied(String permission) {
        // Called right after the request is sent, so each permission is asked at most once until a
        // snackbar action sets its flag back to true.
        sharedPreferences.edit().putBoolean(permission, false).apply();
    }

    private boolean isMarshmallowOrHigher() {
        // SDK_INT above 22 is the same test as SDK_INT >= M, so it matches the version check in
        // SelectProfilePhoto.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private void markPermissionAllowed(String permission) {
        sharedPreferences.edit().putBoolean(permission, true).apply();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void SelectProfilePhoto(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionRequestCode = REQUEST_CODE_ASK_PERMISSIONS;
                // Example trace. On the first tap without the permission, the flag defaults to
                // true, so toRequest is [READ] and rejected is []; the system dialog is shown and
                // the flag becomes false. On a later tap after a denial, toRequest is [] and
                // rejected is [READ], so the snackbar reports "1".
                ArrayList<String> permissionsToRequest = getPermissionsToRequest(permissions);
                permissionsRejected = getPermissionsRejected(permissions);
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
                    for (String permission : permissionsToRequest) {
                        // The flag is set to false before the user answers. If the user grants the
                        // permission, it does not matter, because isPermissionGranted
                        // short-circuits first on every later check.
                        markPermissionDenied(permission);
                    }
                } else {
                    if (permissionsRejected.size() < permissions.size())
                        launchImagePicker();
                    if (permissionsRejected.size() > 0)
                        Snackbar.make(coordinatorLayout, String.valueOf(permissionsRejected.size()) + " " + getString(R.string.permission_rejected), Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.allow_to_ask), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Resets the flags so the next tap requests the permission
                                        // again, and opens this app's settings screen through
                                        // MediaUtils.
                                        for (String permission : permissionsRejected) {
                                            markPermissionAllowed(permission);
                                        }
                                        MediaUtils.openAppSettings(gallant_CreateChatProfile.this);
                                    }
                                })
                                .show();
                }
            } else
                launchImagePicker();
        } else
            launchImagePicker();
    }

    public void launchImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value onActivityResult matches to treat the result as a picked
        // photo.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {        //Photo picker
                // The content Uri is resolved to a file path. This path, not the bitmap, is what
                // saveButton stores. The preview is decoded at a sampled size for 100 by 100. If
                // the result is cancelled, the previous path is kept, or null if no photo was
                // picked.
                selectedImagePath = MediaUtils.getPath(getBaseContext(), data.getData());
                profile_photo_iw.setImageBitmap(MediaUtils.decodeSampledBitmap(selectedImagePath, 100, 100));
            }

        }
    }

    @Override
    public void onBackPressed() {

            // The screen closes only from the ad's close callback, so a back press always goes
            // through showAd first.
            showAd(new AdDialogHelper.AdCloseListener(){

                @Override
                public void onAdClosed() {
                    finish();
                }
            });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_create_edit_chat_profile);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.new_chat));
        // This screen only creates a profile, so the layout's delete control is hidden.
        findViewById(R.id.delete).setVisibility(View.GONE);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        name_et = findViewById(R.id.name_editText);
        profile_photo_iw = (gallant_CircleImageView) findViewById(R.id.profile_photo_imageview);
        ToggleButton onlineToggle = findViewById(R.id.online_switch);
        onlineToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The flags are kept as 0 or 1 ints for insertProfile. Each stays 0 until its
                // toggle is changed.
                isOnline = isChecked ? 1:0;
            }
        });

        ToggleButton typingToggle = findViewById(R.id.typing_switch);
        typingToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isTyping = isChecked ? 1:0;

            }
        });

        status_et = findViewById(R.id.status_editText);
        db = ChatDatabase.getInstance(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Checks the live permission state instead of grantResults. permissionsRejected
                // was assigned in SelectProfilePhoto just before the request, or is empty on a
                // screen recreated since.
                if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) // Check for the only requested permission.
                    launchImagePicker();
                else {
                    // permissionsRejected was empty when the request was sent, because the
                    // permission sat in the request list instead. After this add, the snackbar
                    // therefore reports 1.
                    permissionsRejected.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    showRejectedPermissionsSnackbar();
                }
                break;
        }
    }







    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
    /**
     * The only check is a non-empty name; a name made only of spaces passes. The photo path may be
     * null. The date column gets the localized "today" string. The database is closed after the
     * insert and before finish. An empty name only shows a warning, and nothing is saved.
     */
    public void saveButton(View view) {
        String name = name_et.getText().toString();
        String status = status_et.getText().toString();
        if (name.length()>0){
            db.insertProfile(name, selectedImagePath, isOnline, isTyping, status, getString(R.string.today));
            db.close();
            finish();

        } else
            Snackbar.make(coordinatorLayout, getString(R.string.enter_name_warning), Snackbar.LENGTH_LONG)
                    .show();


    }


}
