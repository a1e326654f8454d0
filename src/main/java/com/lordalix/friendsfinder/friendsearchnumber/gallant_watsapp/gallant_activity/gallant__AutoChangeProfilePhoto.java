/*
 * Lets the user pick an image and stores its path as the profile photo through
 * MediaUtils.setMyProfilePhoto, with no layout of its own. onCreate goes straight to
 * requestStoragePermission, which uses the same ask-once scheme as gallant_Settings: a boolean per
 * permission in the default SharedPreferences, set to false when a request is made. Both screens
 * use the default preferences and the permission name as the key, so a request made here also
 * stops gallant_Settings from asking, and the snackbar action there can re-enable it. Each branch
 * leads to the picker or finish(), and onActivityResult finishes whatever the result.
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

import androidx.appcompat.app.AppCompatActivity;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;

import java.util.ArrayList;

public class gallant__AutoChangeProfilePhoto extends AppCompatActivity {

	private SharedPreferences sharedPreferences;
	private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
	int requestCode = 0;
	/**
	 * Assigned in requestStoragePermission before any request is made, so it is set by the time
	 * the denial branch adds to it.
	 */
	private ArrayList<String> permissionsRejected;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		requestStoragePermission();
	}

	/**
	 * With the permission missing and already asked once, nothing can be requested and the
	 * rejected list holds it, so the screen just closes. Example: a first visit requests and flags
	 * the permission; a later visit while it is still denied finishes at once.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void requestStoragePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ArrayList<String> permissions = new ArrayList<>();
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				requestCode = REQUEST_CODE_ASK_PERMISSIONS;
				ArrayList<String> permissionsToRequest = filterPermissionsToRequest(permissions);
				permissionsRejected = filterRejectedPermissions(permissions);
				if (permissionsToRequest.size() > 0) {
					requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
							requestCode);
					for (String permission : permissionsToRequest) {
						markPermissionRejected(permission);
					}
				} else {
					if (permissionsRejected.size() < permissions.size()) {
						openImagePicker();
					} else {
						finish();
					}
				}
			} else {
				openImagePicker();
			}
		} else {
			openImagePicker();
		}
	}

	public void openImagePicker() {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(i, getString(R.string.select_picture)), 1);
	}

	/**
	 * Only a successful pick with request code 1 stores the path; a cancel just closes the screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				MediaUtils.setMyProfilePhoto(sharedPreferences, MediaUtils.getPath(getBaseContext(), data.getData()));
			}
		}
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSIONS:
			// A denial records the permission in the list and closes the screen. Unlike
			// gallant_Settings, no snackbar is shown.
			if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
				openImagePicker();
			else {
				permissionsRejected.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				finish();
			}
			break;
		}
	}

	private ArrayList<String> filterPermissionsToRequest(ArrayList<String> permissions) {
		ArrayList<String> permissionsToRequest = new ArrayList<>();
		for (String permission : permissions) {
			if (!isPermissionGranted(permission) && isPermissionAllowed(permission)) {
				permissionsToRequest.add(permission);
			}
		}
		return permissionsToRequest;
	}

	private ArrayList<String> filterRejectedPermissions(ArrayList<String> permissions) {
		ArrayList<String> rejectedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			if (!isPermissionGranted(permission) && !isPermissionAllowed(permission)) {
				rejectedPermissions.add(permission);
			}
		}
		return rejectedPermissions;
	}

	private void markPermissionRejected(String permission) {
		sharedPreferences.edit().putBoolean(permission, false).apply();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean isPermissionGranted(String permissionName) {
		return !isMarshmallowOrLater() || checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * A missing flag reads as true, so a permission that was never asked is still requestable.
	 */
	private boolean isPermissionAllowed(String permissionName) {
		return sharedPreferences.getBoolean(permissionName, true);
	}

	private boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

}
