// Stand-in for the Material Dialogs library's MaterialDialog: an AlertDialog put together by its
// Builder, with up to three buttons that each run their own callback, and an optional text input.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence neutralText;
        private CharSequence negativeText;
        private int positiveColor;
        private int neutralColor;
        private int negativeColor;
        private SingleButtonCallback positiveCallback;
        private SingleButtonCallback neutralCallback;
        private SingleButtonCallback negativeCallback;
        private int inputType;
        private EditText inputField;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            title = context.getString(titleRes);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getString(textRes);
            return this;
        }

        public Builder neutralText(CharSequence text) {
            neutralText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            positiveColor = colorRes;
            return this;
        }

        public Builder neutralColorRes(int colorRes) {
            neutralColor = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            negativeColor = colorRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            neutralCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            negativeCallback = callback;
            return this;
        }

        /** Sets the input field's type, an android.text.InputType value. */
        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        /**
         * Adds a text field with that hint and prefilled text; the positive button hands what was
         * typed to the callback.
         */
        public Builder input(int hintRes, int prefillRes, InputCallback callback) {
            inputField = new EditText(context);
            inputField.setHint(hintRes);
            inputField.setText(prefillRes);
            inputCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            if (inputField != null) {
                inputField.setInputType(inputType);
                dialog.setView(inputField);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, (dialogInterface, which) -> {
                    if (inputField != null) {
                        inputCallback.onInput(dialog, inputField.getText());
                    }
                    if (positiveCallback != null) {
                        positiveCallback.onClick(dialog, DialogAction.POSITIVE);
                    }
                });
            }
            if (neutralText != null) {
                dialog.setButton(BUTTON_NEUTRAL, neutralText, (dialogInterface, which) ->
                        neutralCallback.onClick(dialog, DialogAction.NEUTRAL));
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, (dialogInterface, which) ->
                        negativeCallback.onClick(dialog, DialogAction.NEGATIVE));
            }
            // Button views exist only once the dialog is shown.
            dialog.setOnShowListener(dialogInterface -> {
                colour(dialog, BUTTON_POSITIVE, positiveColor);
                colour(dialog, BUTTON_NEUTRAL, neutralColor);
                colour(dialog, BUTTON_NEGATIVE, negativeColor);
            });
            dialog.show();
            return dialog;
        }

        private void colour(MaterialDialog dialog, int button, int colorRes) {
            if (colorRes != 0) {
                dialog.getButton(button).setTextColor(context.getColor(colorRes));
            }
        }
    }
}
