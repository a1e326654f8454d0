// Stand-in for the Material DateTime Picker library's TimePickerDialog: a DialogFragment showing
// the framework's time picker dialog; the time picked goes to the listener, with second 0.
package com.wdullaer.materialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private Integer accentColor;
    private boolean darkTheme;
    private boolean dismissOnPause;
    private String title;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
            boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    /** Sets the colour of the buttons' text, a colour value. */
    public void setAccentColor(int color) {
        accentColor = color;
    }

    /** Uses the dark theme rather than the light one. */
    public void setThemeDark(boolean dark) {
        darkTheme = dark;
    }

    /** Dismisses the dialog when its activity pauses. */
    public void dismissOnPause(boolean dismiss) {
        dismissOnPause = dismiss;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = darkTheme ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(getActivity(), theme,
                (picker, pickedHour, pickedMinute) ->
                        listener.onTimeSet(this, pickedHour, pickedMinute, 0),
                hourOfDay, minute, is24HourMode);
        dialog.setTitle(title);
        if (accentColor != null) {
            // Button views exist only once the dialog is shown.
            dialog.setOnShowListener(shownDialog -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColor);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);
            });
        }
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) {
            dismiss();
        }
    }
}
