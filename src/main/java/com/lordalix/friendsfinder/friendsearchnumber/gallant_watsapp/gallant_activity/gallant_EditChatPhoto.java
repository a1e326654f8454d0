/*
 * Edits one stored photo chat message: the ChatMessage from the "editMessage" extra supplies the
 * photo path, sender, status and time, and populateViews shows them. Tapping the image opens an
 * image chooser, and onActivityResult swaps in the new file path and its preview. The fields
 * whoSent, statusCount/forwardStatus, selectedImagePath and messageTime are shared between the
 * listeners, the time picker and SavePhotoTask, which writes them with db.updateChat on a
 * background thread. onCreate must set selectedImagePath and statusCount before populateViews, and
 * delete removes the row by id.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import app.database.ChatDatabase;
import app.model.ChatMessage;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class gallant_EditChatPhoto extends BaseAdActivity implements TimePickerDialog.OnTimeSetListener {

    private boolean whoSent;
    /**
     * statusCount is the tap counter; forwardStatus is what save writes and is set only in
     * updateForwardStatus.
     */
    private int forwardStatus, statusCount;
    /**
     * selectedImagePath starts as the stored photo path and is replaced by each picked image;
     * messageTime holds epoch milliseconds as a string.
     */
    private String selectedImagePath, messageTime;

    private TextView timeTW;
    private ImageView messageIW;
    private ToggleButton whoSentButton;
    private ImageView forwardStatusIW;

    private ChatDatabase db;
    private ChatMessage editMessage;
    private CoordinatorLayout coordinatorLayout;

    private void populateViews() {

        // messageTime starts as the stored time, so saving without picking a new time keeps the
        // original value.
        messageTime = editMessage.getTime();

        // selectedImagePath must already hold the stored photo path, which onCreate sets.
        Bitmap bMap = MediaUtils.decodeSampledBitmap(this.selectedImagePath, 500, 500);
        this.messageIW.setImageBitmap(bMap);

        // Only from 0 checks the toggle; every other value unchecks it.
        if (editMessage.getFrom() == 0) {
            whoSentButton.setChecked(true);
            whoSent = true;
        } else {
            whoSentButton.setChecked(false);
            whoSent = false;
        }

        updateForwardStatus();

        // A stored time that is not a number throws NumberFormatException here.
        long timeMillis = Long.valueOf(editMessage.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d = new Date(timeMillis);
        String time = sdf.format(d);

        timeTW.setText(time);
    }

    private void updateForwardStatus() {

        // Values outside 0 to 2 leave both the icon and forwardStatus unchanged.
        switch (statusCount) {
            case 0:
                forwardStatusIW.setImageResource(R.drawable.v_2_blues);
                forwardStatus = 0;
                break;
            case 1:
                forwardStatusIW.setImageResource(R.drawable.v_2_gray);
                forwardStatus = 1;
                break;
            case 2:
                forwardStatusIW.setImageResource(R.drawable.v_1_gray);
                forwardStatus = 2;
                break;
        }
    }

    /**
     * Request code 1 must match the check in onActivityResult, or the picked image is ignored.
     */
    public void pickImage() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, getString(R.string.select_picture)),
                1);
    }

    @Override
    public void onBackPressed() {
        // Finishing is deferred until the ad is closed.
        showAd(new AdDialogHelper.AdCloseListener() {
            @Override
            public void onAdClosed() {
                gallant_EditChatPhoto.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.gallant_edit_chat_photo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.edit_message));

        db = ChatDatabase.getInstance(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without this extra, editMessage stays null and getPhoto below throws.
            editMessage = extras.getParcelable("editMessage");
        }

        // Must be set before populateViews, which decodes this path for the preview.
        selectedImagePath = editMessage.getPhoto();

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        timeTW = findViewById(R.id.timeTextView);
        messageIW = findViewById(R.id.messageImageView_edit);
        // Tapping the preview is the only way to start the image chooser.
        messageIW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

        whoSentButton = findViewById(R.id.who_sent_toggle);
        whoSentButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                whoSent = isChecked;
            }
        });

        // Seeded before populateViews, which shows the matching icon through updateForwardStatus.
        statusCount = editMessage.getStatus();
        forwardStatusIW = findViewById(R.id.forward_status);
        forwardStatusIW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles 0, 1, 2, 0, wrapping when the count reaches 3.
                statusCount++;
                if (statusCount == 3)
                    statusCount = 0;

                updateForwardStatus();
            }
        });

        // Runs last because it needs every view looked up above.
        populateViews();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int selectedHour, int selectedMinute, int selectedSecond) {

        // Pads to two digits, so 9 and 0 become "09:00".
        String hour = selectedHour < 10 ? "0" + String.valueOf(selectedHour) : String.valueOf(selectedHour);
        String minute = selectedMinute < 10 ? "0" + String.valueOf(selectedMinute) : String.valueOf(selectedMinute);

        // The picked time goes onto today's date; the milliseconds of the current moment remain in
        // the result because set() leaves them.
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), selectedHour,
                selectedMinute, selectedSecond);
        messageTime = String.valueOf(calendar.getTimeInMillis());

        timeTW.setText(hour + ":" + minute);
    }

    public void deleteButton(View view) {
        // The database closes right after the delete and the screen finishes.
        db.deleteChat(editMessage.getId());

        db.close();

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick keeps the previous path and preview.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri selectedImageUri = data.getData();
                // If MediaUtils.getPath gives null, save later skips the update and asks for a
                // picture again.
                selectedImagePath = MediaUtils.getPath(getBaseContext(), selectedImageUri);

                Bitmap bMap = MediaUtils.decodeSampledBitmap(selectedImagePath, 500, 500);
                messageIW.setImageBitmap(bMap);
            }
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

    public void postedAt(View v) {
        // The dialog opens at the current time in 24-hour mode and calls onTimeSet.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog dialog = TimePickerDialog.newInstance(this,
                hour, minute, true);
        dialog.setAccentColor(Color.parseColor("#075e54"));
        dialog.setThemeDark(false);
        dialog.dismissOnPause(true);
        dialog.setTitle(getString(R.string.posted_at));
        dialog.show(getFragmentManager(), "Timepickerdialog");
    }

    public void saveButton(View view) {
        // Runs with no arguments; savePhoto reads the outer fields, not its parameters.
        new SavePhotoTask().execute();
    }

    public class SavePhotoTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... ids) {
            return this.savePhoto(ids);
        }

        @Override
        protected void onPostExecute(Integer result) {
            this.onSaveResult(result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Shown on the UI thread before the update runs in the background.
            Snackbar.make(coordinatorLayout, getString(R.string.one_second),
                    Snackbar.LENGTH_LONG).show();
        }

        protected Integer savePhoto(String... pathArgs) {
            int id = editMessage.getId();
            int updatedRows = 0;
            // This local copy shadows the field for the updateChat calls below.
            String selectedImagePath = gallant_EditChatPhoto.this.selectedImagePath;
            int from = whoSent ? 0 : 1;

            // With no path, no update is attempted and 0 is returned.
            if (gallant_EditChatPhoto.this.selectedImagePath != null) {

                // Text is passed as null and the image path is given, with 1 as the second
                // argument where the text screen passes 0.
                updatedRows = db.updateChat(id, 1, null, selectedImagePath, null, from, messageTime,
                        forwardStatus);
                // retry once if nothing was updated
                if (updatedRows == 0) {
                    updatedRows = db.updateChat(id, 1, null, selectedImagePath, null, from, messageTime,
                            forwardStatus);
                }
            }

            return updatedRows;
        }

        protected void onSaveResult(Integer result) {
            super.onPostExecute(result);

            // The outcome depends on whether a path is set, not on the returned row count, so the
            // screen finishes even when no row changed.
            if (gallant_EditChatPhoto.this.selectedImagePath != null) {
                db.close();

                finish();
            } else {
                // Prompts for a picture when the chosen image gave no usable path.
                Snackbar.make(coordinatorLayout,
                        getString(R.string.select_picture),
                        Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
