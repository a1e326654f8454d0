/*
 * Lets the user pick a chat background image and a text size, and stores both in the default
 * SharedPreferences through MediaUtils. The text size is written as soon as a spinner item is
 * chosen. A picked image is only previewed in backgroundIW until saveButton stores it, and
 * defaultButton clears the stored background instead. Picking goes through selectBackgroundImage,
 * which on API 23 and up checks the storage read permission, may request it, and then reaches
 * openImagePicker either directly or through onRequestPermissionsResult. The chooser's answer
 * comes back in onActivityResult, and a per-permission boolean in the same preferences records
 * whether asking is still allowed.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;
import com.google.android.material.snackbar.Snackbar;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class gallant_Settings extends BaseAdActivity {
	
	private SharedPreferences sharedPreferences;
	private CoordinatorLayout coordinatorLayout;
	private ImageView backgroundIW;
	/**
	 * Tags the storage request so onRequestPermissionsResult can recognise its answer;
	 * selectBackgroundImage copies it into requestCode before requesting.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS = 124;
	int requestCode = 0;
	private String selectedImagePath = null;
	/**
	 * Holds the permissions that are not granted and are no longer allowed to be asked. It is set
	 * in selectBackgroundImage, and is empty on a screen recreated since.
	 */
	private ArrayList<String> permissionsRejected = new ArrayList<>();
	
    
    @Override
    public void onStart() {
        super.onStart();
    }

	/**
	 * Runs after the system dialog started in selectBackgroundImage, and reads the live grant
	 * state rather than grantResults. On denial the permission is added to permissionsRejected, so
	 * the snackbar count includes it, and its preference flag, already set to false when the
	 * request was made, stays false.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSIONS:

			if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				openImagePicker();
			} else {
				permissionsRejected.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				showRejectedPermissionsSnackbar();
			}
			break;
		}
	}
	
	/**
	 * Keeps permissions that are neither granted nor flagged as not-to-ask; a permission with no
	 * stored flag counts as allowed, so on its first check an ungranted permission is included.
	 */
	private ArrayList<String> filterPermissionsToRequest(ArrayList<String> permissions) {
		ArrayList<String> permissionsToRequest = new ArrayList<>();
		for (String permission : permissions) {
			if (!isPermissionGranted(permission) && isPermissionAllowed(permission)) {
				permissionsToRequest.add(permission);
			}
		}
		return permissionsToRequest;
	}

	/**
	 * For ungranted permissions this is the complement of filterPermissionsToRequest: it keeps
	 * those whose stored flag is false, which is the state after one request has been made.
	 * Example: READ_EXTERNAL_STORAGE still denied after one request gives an empty request list
	 * and a one-item rejected list.
	 */
	private ArrayList<String> filterRejectedPermissions(ArrayList<String> permissions) {
		ArrayList<String> rejectedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			if (!isPermissionGranted(permission) && !isPermissionAllowed(permission)) {
				rejectedPermissions.add(permission);
			}
		}
		return rejectedPermissions;
	}

	/**
	 * The flag is keyed by the permission string itself; false means selectBackgroundImage will
	 * not ask the system again.
	 */
	private void markPermissionRejected(String permission) {
		sharedPreferences.edit().putBoolean(permission, false).apply();
	}

	/**
	 * Restores true, the same value a missing flag reads as, so the next selectBackgroundImage
	 * asks the system again.
	 */
	private void markPermissionAllowed(String permission) {
		sharedPreferences.edit().putBoolean(permission, true).apply();
	}

	/**
	 * Below API 23 every permission counts as granted here, and checkSelfPermission, which needs
	 * API 23, is not reached.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean isPermissionGranted(String permissionName) {
		return !isMarshmallowOrLater() || checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
	}

	private boolean isPermissionAllowed(String permissionName) {
		return sharedPreferences.getBoolean(permissionName, true);
	}

	/**
	 * Greater than LOLLIPOP_MR1 (API 22) means API 23 and up.
	 */
	private boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}
	
	/**
	 * Text is the rejected count followed by the permission_rejected string, e.g. "1 " plus that
	 * text; its action clears the flags but, unlike the snackbar in selectBackgroundImage, does
	 * not call MediaUtils.openAppSettings.
	 */
	private void showRejectedPermissionsSnackbar() {
		Snackbar.make(coordinatorLayout,
				String.valueOf(permissionsRejected.size()) + " " + getString(R.string.permission_rejected),
				Snackbar.LENGTH_LONG).setAction(getString(R.string.allow_to_ask), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						for (String permission : permissionsRejected) {
							markPermissionAllowed(permission);
						}
					}
				}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallant_settings);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setTitle(getString(R.string.wallpaper));
		
		// Must be set before the background and textSize reads below and before any permission
		// helper runs, since they all use it.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		coordinatorLayout = findViewById(R.id.coordinatorLayout);
		
		backgroundIW = findViewById(R.id.backgroundImageView_edit);
		// An empty stored path means no custom background, so the bundled bg drawable is shown;
		// otherwise the stored file is decoded with 500 by 500 as the requested size.
		if (MediaUtils.getConsvBackground(sharedPreferences).equals(""))
			backgroundIW.setImageResource(R.drawable.bg);
		else{
			backgroundIW.setImageBitmap(MediaUtils.decodeSampledBitmap(MediaUtils.getConsvBackground(sharedPreferences),500, 500));

		}
		
		// Positions 0, 1 and 2 map to text sizes 16, 18 and 20, both here and in the listener
		// below, so the order of these strings matters.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, new String[] {
				getString(R.string.small), getString(R.string.middle), getString(R.string.large) });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final MaterialSpinner spinner = findViewById(R.id.settings_spinner);
		spinner.setAdapter(adapter);
		// With no stored size, or a value other than the three known ones, no selection is set.
		if (!MediaUtils.getPreference(sharedPreferences, "textSize").isEmpty()){
			switch (MediaUtils.getPreference(sharedPreferences, "textSize")) {
			case "16":
				spinner.setSelection(0);
				break;
			case "18":
				spinner.setSelection(1);
				break;
			case "20":
				spinner.setSelection(2);
				break;
			}
		}
		
		// Writes the size at once, independently of saveButton; positions outside 0 to 2 leave the
		// preference unchanged.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					MediaUtils.putPreference(sharedPreferences, "textSize", "16");
				}
				if (position == 1)
					MediaUtils.putPreference(sharedPreferences, "textSize", "18");
				if (position == 2) {
					MediaUtils.putPreference(sharedPreferences, "textSize", "20");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


	}
	
	/**
	 * Request code 1 is the value onActivityResult checks for.
	 */
	public void openImagePicker(){
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(i,getString(R.string.select_picture)),1);
   }
	
	/**
	 * Clears the stored background so onCreate shows the bg drawable next time; an image picked in
	 * this visit is dropped.
	 */
	public void defaultButton(View v) {
		MediaUtils.clearConsvBackground(sharedPreferences);
		finish();
	}

	public void saveButton(View v) {
		// selectedImagePath stays null unless an image was picked during this visit, and then the
		// stored background is kept.
		if (selectedImagePath != null)
			MediaUtils.setConsvBackground(sharedPreferences, selectedImagePath);
		finish();
	}

	/**
	 * With the permission missing, one ungranted permission ends up in exactly one of the two
	 * filtered lists. If it is still askable, the system is asked and the flag set. Otherwise the
	 * rejected list holds it, so the size check does not open the picker and the snackbar is
	 * shown.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void selectBackgroundImage(View view) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ArrayList<String> permissions = new ArrayList<>();
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				requestCode = REQUEST_CODE_ASK_PERMISSIONS;
				ArrayList<String> permissionsToRequest = filterPermissionsToRequest(permissions);
				permissionsRejected = filterRejectedPermissions(permissions);

				if (permissionsToRequest.size() > 0) {
					requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
							requestCode);
					// Flagging right after the request makes a later visit treat the permission as
					// already asked; once granted, the flag no longer matters because granted
					// permissions are filtered out first.
					for (String permission : permissionsToRequest) {
						markPermissionRejected(permission);
					}
					return;
				}
				if (permissionsRejected.size() < permissions.size())
					openImagePicker();
				if (permissionsRejected.size() > 0) {
					Snackbar.make(coordinatorLayout,
							String.valueOf(permissionsRejected.size()) + " "
									+ getString(R.string.permission_rejected),
							Snackbar.LENGTH_LONG)
							.setAction(getString(R.string.allow_to_ask), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Re-enables asking for each rejected permission, then calls
									// MediaUtils.openAppSettings with this activity.
									for (String permission : permissionsRejected) {
										markPermissionAllowed(permission);
									}
									MediaUtils.openAppSettings(gallant_Settings.this);
								}
							}).show();
				}

			} else {
				openImagePicker();
			}
		} else {
			openImagePicker();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a successful result for the picker's request code 1 changes the preview, and the
    	// path is kept for saveButton; a cancel leaves any earlier pick in place.
    	if (resultCode == RESULT_OK) {
	        if (requestCode == 1) {
	        	selectedImagePath = MediaUtils.getPath(getBaseContext(), data.getData());			        
	        	backgroundIW.setImageBitmap(MediaUtils.decodeSampledBitmap(selectedImagePath,500, 500));
	        }
    	}
	}

    @Override
    public void onStop() {
        super.onStop();
    }

	/**
	 * Back shows an ad and finishes once it closes, without storing a pending image.
	 */
	@Override
	public void onBackPressed() {
        showAd(new AdDialogHelper.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
	}
}
