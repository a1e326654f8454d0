/*
 * Lets the user add a status entry made of a name and a picked video. Picking a video goes through
 * the same READ_EXTERNAL_STORAGE gate as the chat profile screen, with per-permission "may ask"
 * flags in the default SharedPreferences. onActivityResult stores the video path and a micro
 * thumbnail. saveButton encodes that thumbnail as Base64 PNG, wraps name, image string and path in
 * a CallItem, appends it to the list loaded in onCreate, writes the whole list back as JSON under
 * "caller", and closes the screen. A back press shows an ad and finishes when it closes.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.adapters.CallItem;
import app.database.ChatDatabase;
import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.gallant_CircleImageView;
import com.google.android.material.snackbar.Snackbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class gallant_CreateStatusProfile extends BaseAdActivity {
    private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    /**
     * Shared by SelectProfilePhoto, which replaces it with a fresh list, by
     * onRequestPermissionsResult, which appends to it, and by both snackbar actions, which reset
     * the flag of every entry.
     */
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private EditText name_et = null;
    private gallant_CircleImageView profile_photo_iw = null;

    int permissionRequestCode = 0;
    private String selectedVideoPath;

    private ChatDatabase db;
    private EditText status_et = null;
    /**
     * Holds whatever loadStatusList returned in onCreate. It is null when nothing is stored yet,
     * and saveButton then creates a new list.
     */
    ArrayList<CallItem> statusList;
    /**
     * Stays null until a video has been picked; saveButton refuses to save without it.
     */
    private Bitmap videoThumbnail;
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
     * Returns each ungranted permission whose preference flag is still true.
     * getPermissionsRejected takes the ungranted ones whose flag is false, so the two lists never
     * overlap.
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

    private void showRejectedPermissionsSnackbar() {
        // The action only resets the flags so the next tap asks again; it does not open settings.
        Snackbar.make(coordinatorLayout, String.valueOf(permissionsRejected.size()) + " " + getString(R.string.permission_rejected), Snackbar.LENGTH_LONG)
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

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        // Below API 23 every permission counts as granted, so the picker opens without a runtime
        // request.
        return !isMarshmallowOrHigher() || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private boolean shouldRequestPermission(String permission) {
        // Keyed by the permission name. A missing key defaults to true, meaning a permission that
        // has never been asked is still requestable.
        return sharedPreferences.getBoolean(permission, true);
    }

    private void markPermissionDenied(String permission) {
        // Set right after the request is sent, whatever the user answers. A later grant makes the
        // false flag irrelevant, because isPermissionGranted is checked first.
        sharedPreferences.edit().putBoolean(permission, false).apply();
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
                // Example trace. On the first tap, the flag is missing and so true: the permission
                // is requested and its flag set to false. If the user denies it, the next tap
                // finds toRequest [] and rejected [READ], and the snackbar shows "1" with an
                // action that resets the flag and opens settings.
                ArrayList<String> permissionsToRequest = getPermissionsToRequest(permissions);
                permissionsRejected = getPermissionsRejected(permissions);
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
                    for (String permission : permissionsToRequest) {
                        markPermissionDenied(permission);
                    }
                } else {
                    if (permissionsRejected.size() < permissions.size())
                        launchVideoPicker();
                    if (permissionsRejected.size() > 0)
                        Snackbar.make(coordinatorLayout, String.valueOf(permissionsRejected.size()) + " " + getString(R.string.permission_rejected), Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.allow_to_ask), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        for (String permission : permissionsRejected) {
                                            markPermissionAllowed(permission);
                                        }
                                        MediaUtils.openAppSettings(gallant_CreateStatusProfile.this);
                                    }
                                })
                                .show();
                }
            } else
                launchVideoPicker();
        } else
            launchVideoPicker();
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the output
     * with line breaks, and these become part of the string stored in the CallItem.
     */
    public String encodeBitmapToBase64(Bitmap imageBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    // The status list is kept as JSON in the default preferences.
    public ArrayList<CallItem> loadStatusList(String key) {
        // With no stored value, getString returns null and Gson turns a null string into a null
        // list. The TypeToken carries the generic element type, so entries come back as CallItem
        // objects.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<CallItem>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public void launchVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("return-data", true);
        // Request code 1 is the value onActivityResult checks to treat the result as a picked
        // video.
        startActivityForResult(intent, 1);
    }

    public void saveStatusList(ArrayList<CallItem> statusList, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // The whole list is serialized and replaces the previous value under the same key. Every
        // save therefore rewrites all earlier entries together with the new one.
        String json = gson.toJson(statusList);
        editor.putString(key, json);
        editor.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Uri, a cancelled pick or any other request code leaves the earlier path and
        // thumbnail unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data.getData() != null) {        //Video picker
            selectedVideoPath = MediaUtils.getPath(this, data.getData());
            // videoThumbnail is kept so saveButton can encode the same thumbnail that is shown here.
            videoThumbnail = ThumbnailUtils.createVideoThumbnail(selectedVideoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            profile_photo_iw.setImageBitmap(videoThumbnail);

        }
    }

    @Override
    public void onBackPressed() {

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
        setContentView(R.layout.gallant_create_edit_status_profile);
        statusList = new ArrayList<>();
        // The empty list created on the line before is replaced right away. The result is null
        // when the "caller" key holds nothing yet.
        statusList = loadStatusList("caller");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.new_status));
        findViewById(R.id.delete).setVisibility(View.GONE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        name_et = findViewById(R.id.name_editText);
        profile_photo_iw = (gallant_CircleImageView) findViewById(R.id.profile_photo_imageview);

        db = ChatDatabase.getInstance(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) // Check for the only requested permission.
                    launchVideoPicker();
                else {
                    // When the request was sent, permissionsRejected had been reset to empty, so
                    // after this add the snackbar reports 1.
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
     * Only a picked video is required. The name may be empty and is stored as typed. If no video
     * has been picked, a prompt is shown and nothing is written.
     */
    public void saveButton(View view) {
        String name = name_et.getText().toString();
        if (videoThumbnail == null) {
            Snackbar.make(coordinatorLayout, getString(R.string.status_pick_video), Snackbar.LENGTH_LONG).show();
            return;
        }
        String imageString = encodeBitmapToBase64(videoThumbnail);

        CallItem callItem = new CallItem(name, imageString, selectedVideoPath);
        if (statusList == null){
            statusList = new ArrayList<>();
        }
        // The new entry goes to the end of the list loaded in onCreate. Entries saved by another
        // screen after this one opened are not merged in, because the whole list is rewritten
        // next.
        statusList.add(callItem);
        saveStatusList(statusList, "caller");
        finish();
    }
}
