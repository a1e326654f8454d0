/*
 * Edits a voice chat message passed in as the "editMessage" parcelable extra, then writes it back
 * through ChatDatabase or deletes it. onCreate wires up the views and listeners, and
 * loadMessageFields copies the message's time, record duration, sender and status into fields and
 * views. The sender toggle, the status icon clicks and the two time pickers change only those
 * fields. postedAt and recordTime set selectPicker just before showing the dialog, so onTimeSet
 * knows which field to update. Saving runs SaveMessageTask off the UI thread; it writes every
 * field, then closes the database and finishes the activity.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.database.ChatDatabase;
import app.model.ChatMessage;
import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Allows user to set editMessage details for gallant_voice chatEdit
 */

public class gallant_EditChatVoice extends BaseAdActivity implements TimePickerDialog.OnTimeSetListener {
    private CoordinatorLayout coordinatorLayout;
    private TextView recordTimeTW, timeTW;
    private String recordDuration, messageTime;
    private boolean whoSent;
    private ToggleButton whoSentButton;
    private ChatDatabase db;
    private ChatMessage editMessage;
    /**
     * statusCount is what each icon click cycles; forwardStatus is the value that gets saved, and
     * only updateStatusIcon sets it from statusCount.
     */
    private int statusCount, forwardStatus;
    private ImageView forwardStatusIW;
    private ViewGroup mAdDisclosure;
    private LinearLayout mAllContainer;
    private ImageView mIcon;
    private Button mInstall;
    private ImageView mRating;
    private TextView mTitle;
    private LinearLayout nativeAdContainer;
    private int selectPicker = 0; //0 = posted at, 1 = duration

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_edit_chat_voice);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.edit_message));

        //Set up database connections
        db = ChatDatabase.getInstance(this);

        // Receive the message to edit from parent activity
        Bundle extras = getIntent().getExtras();
        // The message must be passed in, because editMessage.getStatus() and loadMessageFields
        // read it without a check.
        if (extras != null) {
            editMessage = extras.getParcelable("editMessage");
        }

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        recordTimeTW = findViewById(R.id.recordTimeTextView);
        timeTW = findViewById(R.id.timeTextView);

        whoSentButton = findViewById(R.id.who_sent_toggle);
        whoSentButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked toggle means the message was sent with from == 0; saveMessage maps
                // true back to 0 and false to 1.
                whoSent = isChecked;
            }
        });

        //Set up forward status listeners
        statusCount = editMessage.getStatus();
        forwardStatusIW = findViewById(R.id.forward_status);
        forwardStatusIW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count wraps through 0, 1, 2; for example, a click at 2 gives 3, which resets
                // to 0 and shows the blue double tick.
                statusCount++;
                if (statusCount == 3) {
                    statusCount = 0;
                }
                updateStatusIcon();
            }
        });

        // This must run after forwardStatusIW is found and statusCount is read, because it calls
        // updateStatusIcon.
        loadMessageFields();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //Loads editMessage fields into the views
    private void loadMessageFields() {
        ChatMessage message = editMessage;
        messageTime = message.getTime();
        recordTimeTW.setText(message.getRecord());
        recordDuration =  message.getRecord();
        // Only from == 0 checks the toggle; any other value leaves it unchecked.
        boolean who = (message.getFrom() == 0);
        whoSentButton.setChecked(who);
        whoSent = who;
        updateStatusIcon();
        // The time is stored as epoch milliseconds in a string, and Long.valueOf throws if it is
        // not numeric; it is shown as 24-hour HH:mm in the device's default time zone.
        timeTW.setText(new SimpleDateFormat("HH:mm").format(new Date(Long.valueOf(message.getTime()))));
    }

    //Updates editMessage forward status icon
    private void updateStatusIcon() {
        // A status outside 0..2 leaves both the icon and forwardStatus unchanged.
        switch (statusCount) {
            case(0):
                forwardStatusIW.setImageResource(R.drawable.v_2_blues);
                forwardStatus = 0; break;
            case(1):
                forwardStatusIW.setImageResource(R.drawable.v_2_gray);
                forwardStatus = 1; break;
            case(2):
                forwardStatusIW.setImageResource(R.drawable.v_1_gray);
                forwardStatus = 2; break;
            default: break;
        }
    }

    //AsyncTask saves editMessage
    public class SaveMessageTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            return saveMessage(params);
        }

        /**
         * The update reuses the original id, fixes the type at voice (2) and nulls text and photo,
         * so every column is rewritten from the current field values.
         */
        protected Integer saveMessage(String... params) {
            int id =  editMessage.getId();
            int type = 2; //voice type
            String text = null;
            String photo = null;
            String duration = gallant_EditChatVoice.this.recordDuration;
            int who = (whoSent) ? 0 : 1;
            String time = messageTime;
            int update;

            update = db.updateChat(id, type, text, photo, duration, who, time, forwardStatus);

            //Retry once if nothing was updated
            if (update == 0)
                update = db.updateChat(id, type, text, photo, duration, who, time, forwardStatus);

            // The row count reaches onPostExecute, but onSaveFinished does nothing with it apart
            // from passing it to super.
            return update;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Show simple Snackbar notification
            Snackbar.make(coordinatorLayout, getString(R.string.one_second), Snackbar.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(Integer update) {
            onSaveFinished(update);
        }

        //Close database and call finish
        protected void onSaveFinished(Integer update) {
            // This runs on the UI thread after the background write has returned, so the database
            // is closed only once the update is done.
            super.onPostExecute(update);
            //Close database
            db.close();
            finish();
        }
    }

    public void deleteButton(View v) {
        // The delete runs synchronously on the UI thread, with no confirmation, then closes the
        // database and leaves.
        db.deleteChat(editMessage.getId());
        db.close();
        finish();
    }

    public void saveButton(View v) {
        // The field values are read inside the task when doInBackground runs, not when the button
        // is pressed.
        new SaveMessageTask().execute();
    }

    //Time picker method for posted at or set duration
    public void postedAt(View v) {
        selectPicker = 0; //posted at
        Calendar now = Calendar.getInstance();
        // The 24-hour picker opens at the current hour and minute.
        TimePickerDialog tpd = TimePickerDialog.newInstance(gallant_EditChatVoice.this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true);
        tpd.setAccentColor(Color.parseColor("#075e54"));
        tpd.setThemeDark(false);
        tpd.dismissOnPause(true);
        tpd.setTitle(getString(R.string.posted_at));
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    //Time picker method for posted at or set duration
    public void recordTime(View v) {
        selectPicker = 1; //set duration
        // The duration picker opens at 0 and 14; onTimeSet turns these into the text "00:14".
        TimePickerDialog tpd = TimePickerDialog.newInstance(gallant_EditChatVoice.this,
                0,
                14, true);
        tpd.setAccentColor(Color.parseColor("#075e54"));
        tpd.setThemeDark(false);
        tpd.dismissOnPause(true);
        tpd.setTitle(getString(R.string.audio_duration));
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    //Applies the picked time to the posted at time or the audio duration
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The values are zero-padded to two digits; for example, 7 becomes "07" and 12 stays "12".
        String hour = (hourOfDay < 10) ? "0" + hourOfDay : "" + hourOfDay;
        String min = (minute < 10) ? "0" + minute : "" + minute;

        switch (selectPicker) {
            case (0)://posted at
                Calendar realNow = Calendar.getInstance(); //Record current date
                Calendar pickedTime = Calendar.getInstance();
                // The date stays today and only the time of day changes; for example, picking
                // 09:05:00 saves today at 09:05:00 local time, in millis. Calendar.set leaves the
                // millisecond part from getInstance.
                pickedTime.set(realNow.get(Calendar.YEAR),
                        realNow.get(Calendar.MONTH),
                        realNow.get(Calendar.DAY_OF_MONTH),
                        hourOfDay, minute, second);
                messageTime = String.valueOf(pickedTime.getTimeInMillis());
                timeTW.setText(hour + ":" + min);
                break;
            case (1):
                // The duration keeps only the two picked fields as "HH:mm"; the seconds are
                // dropped.
                recordDuration = hour + ":" + min;
                recordTimeTW.setText(recordDuration);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen straight away; finish runs only after the ad callback
        // fires.
        showAd(new AdDialogHelper.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

}
