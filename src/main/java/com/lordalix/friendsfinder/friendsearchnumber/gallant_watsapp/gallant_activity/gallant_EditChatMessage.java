/*
 * Edits one stored text chat message: the ChatMessage passed in the "editMessage" intent extra
 * fills the text field, sender toggle, status icon and HH:mm time label. The listeners and the
 * time picker keep the whoSent, statusCount/forwardStatus and messageTime fields current, and
 * SaveMessageTask later reads these fields to write them back with db.updateChat. onCreate must
 * load editMessage and seed statusCount before populateViews runs, because populateViews reads
 * both. Delete removes the row by id, and save closes the database and finishes only when a row
 * was updated.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class gallant_EditChatMessage extends BaseAdActivity implements TimePickerDialog.OnTimeSetListener {

    /**
     * Mirrors the toggle: true is saved as from 0 and false as from 1, the reverse of how
     * populateViews reads it.
     */
    private boolean whoSent;
    /**
     * Epoch milliseconds kept as a string, replaced only by onTimeSet.
     */
    private String messageTime;
    /**
     * statusCount is the tap counter that cycles the icon; forwardStatus is the value actually
     * saved and changes only inside updateForwardStatus.
     */
    private int forwardStatus, statusCount;

    private EditText messageET;
    private TextView timeTW;
    private ToggleButton whoSentButton;
    private ImageView forwardStatusIW;

    private ChatDatabase db;
    private ChatMessage editMessage;
    private CoordinatorLayout coordinatorLayout;

    /**
     * messageTime starts as the stored time, so saving without picking a new time keeps the original
     * value.
     */
    private void populateViews() {

        messageTime = editMessage.getTime();

        messageET.setText(editMessage.getMessage());
        // Places the cursor after the last character instead of at the start.
        messageET.setSelection(messageET.getText().length());

        // Only from 0 checks the toggle; any other stored value leaves it unchecked.
        if (editMessage.getFrom() == 0) {
            whoSentButton.setChecked(true);
            whoSent = true;
        } else {
            whoSentButton.setChecked(false);
            whoSent = false;
        }

        updateForwardStatus();

        // The stored time must parse as a long, or this throws NumberFormatException; the label
        // shows it in 24-hour form in the device's default time zone.
        long timeMillis = Long.valueOf(editMessage.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d = new Date(timeMillis);
        String time = sdf.format(d);

        timeTW.setText(time);
    }

    private void updateForwardStatus() {

        // A statusCount outside 0 to 2 matches no case, so the icon keeps its layout image and
        // forwardStatus keeps its last value (0 on the first call).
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

    @Override
    public void onBackPressed() {
        // Finishing waits for the ad to close, so back does not leave at once.
        showAd(new AdDialogHelper.AdCloseListener() {
            @Override
            public void onAdClosed() {
                gallant_EditChatMessage.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.gallant_edit_chat_message);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.edit_message));

        db = ChatDatabase.getInstance(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, editMessage stays null, and reading its status below fails, so the
            // extra is required.
            editMessage = extras.getParcelable("editMessage");
        }

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        messageET = findViewById(R.id.messageEditText_edit);
        timeTW = findViewById(R.id.timeTextView);

        whoSentButton = findViewById(R.id.who_sent_toggle);
        whoSentButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                whoSent = isChecked;
            }
        });

        // Seeded from the stored status before populateViews, whose updateForwardStatus call reads
        // it.
        statusCount = editMessage.getStatus();
        forwardStatusIW = findViewById(R.id.forward_status);
        forwardStatusIW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps run 0, 1, 2, 0: from 2 the increment gives 3, which is reset to 0.
                statusCount++;
                if (statusCount == 3)
                    statusCount = 0;

                updateForwardStatus();
            }
        });

        // Runs last because it writes into every view found above.
        populateViews();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int selectedHour, int selectedMinute, int selectedSecond) {

        // Pads single digits, so 7 and 5 show as "07:05".
        String hour = selectedHour < 10 ? "0" + String.valueOf(selectedHour) : String.valueOf(selectedHour);
        String minute = selectedMinute < 10 ? "0" + String.valueOf(selectedMinute) : String.valueOf(selectedMinute);

        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // The picked time is placed on today's date, whatever date the message had. set() does not
        // touch milliseconds, so the current clock's millisecond value stays in messageTime.
        calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), selectedHour,
                selectedMinute, selectedSecond);
        messageTime = String.valueOf(calendar.getTimeInMillis());

        timeTW.setText(hour + ":" + minute);
    }

    public void deleteButton(View view) {
        // The database is closed after the delete and the screen finishes, so nothing here uses db
        // afterwards.
        db.deleteChat(editMessage.getId());

        db.close();

        finish();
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
        // The picker opens at the current hour and minute in 24-hour mode and reports back to
        // onTimeSet.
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
        // The text is read on the UI thread and handed to the task as its only argument.
        new SaveMessageTask().execute(messageET.getText().toString());
    }

    public class SaveMessageTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... messages) {
            return this.saveMessage(messages);
        }

        @Override
        protected void onPostExecute(Integer result) {
            this.onSaveResult(result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Shown on the UI thread before the background update starts.
            Snackbar.make(coordinatorLayout, getString(R.string.one_second),
                    Snackbar.LENGTH_LONG).show();
        }

        protected Integer saveMessage(String... messageArgs) {
            int id = editMessage.getId();
            int updatedRows = 0;

            String message = messageArgs[0];
            int from = whoSent ? 0 : 1;
            // Only spaces are stripped, so "   " counts as empty and returns 0 rows, while a tab
            // or newline counts as text.
            if (message.replace(" ", "").length() != 0) {
                updatedRows = db.updateChat(id, 0, message, null, null, from, messageTime,
                        forwardStatus);
                // retry once if nothing was updated
                if (updatedRows == 0) {
                    updatedRows = db.updateChat(id, 0, message, null, null, from, messageTime,
                            forwardStatus);
                }
            }

            return updatedRows;
        }

        protected void onSaveResult(Integer result) {
            // The onPostExecute override delegates here, so the AsyncTask base call is made from
            // this method.
            super.onPostExecute(result);

            // A result of 0 covers both blank text and an update that touched no row; both keep
            // the screen open and show the type-a-message prompt.
            if (result != 0) {
                db.close();
                finish();
            } else {
                Snackbar.make(coordinatorLayout,
                        getString(R.string.type_a_message),
                        Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
