// Stand-in for the Emoji library's EmojiPopup: a panel of the installed emoji and a backspace
// cell, added at the bottom of the root view. A tapped emoji is typed into the edit text at the
// cursor; backspace deletes one character. It also watches the window's visible height to tell
// when the soft keyboard opens and closes.
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

public class EmojiPopup {

    private static final int COLUMNS = 7;

    private final Builder builder;
    private final EmojiEditText editText;
    private final ViewGroup rootView;
    private final GridLayout panel;
    private boolean keyboardOpen;

    private EmojiPopup(Builder builder, EmojiEditText editText) {
        this.builder = builder;
        this.editText = editText;
        rootView = (ViewGroup) builder.rootView;
        Context context = rootView.getContext();
        panel = new GridLayout(context);
        panel.setColumnCount(COLUMNS);
        for (Emoji emoji : EmojiManager.getEmojis()) {
            EmojiImageView cell = new EmojiImageView(context, emoji);
            cell.setOnClickListener(view -> {
                type(emoji);
                builder.emojiClickListener.onEmojiClick(cell, emoji);
            });
            panel.addView(cell);
        }
        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backspace.setGravity(Gravity.CENTER);
        backspace.setOnClickListener(view -> {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            builder.backspaceClickListener.onEmojiBackspaceClick(view);
        });
        panel.addView(backspace);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboard);
    }

    /** Shows the panel, or dismisses it when it is showing. */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            rootView.addView(panel, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
            builder.popupShownListener.onEmojiPopupShown();
        }
    }

    public void dismiss() {
        if (isShowing()) {
            rootView.removeView(panel);
            builder.popupDismissListener.onEmojiPopupDismiss();
        }
    }

    public boolean isShowing() {
        return panel.getParent() != null;
    }

    /** Replaces the selection, or inserts at the cursor. */
    private void type(Emoji emoji) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getUnicode());
    }

    /**
     * The keyboard counts as open while it hides more than a quarter of the screen below the
     * window's visible part.
     */
    private void checkKeyboard() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        if (keyboardHeight > screenHeight / 4) {
            if (!keyboardOpen) {
                keyboardOpen = true;
                builder.keyboardOpenListener.onKeyboardOpen(keyboardHeight);
            }
        } else if (keyboardOpen) {
            keyboardOpen = false;
            builder.keyboardCloseListener.onKeyboardClose();
        }
    }

    public static class Builder {

        private final View rootView;
        private OnEmojiBackspaceClickListener backspaceClickListener;
        private OnEmojiClickListener emojiClickListener;
        private OnEmojiPopupShownListener popupShownListener;
        private OnSoftKeyboardOpenListener keyboardOpenListener;
        private OnEmojiPopupDismissListener popupDismissListener;
        private OnSoftKeyboardCloseListener keyboardCloseListener;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        /** The panel is added to that view, a ViewGroup, at its bottom. */
        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnEmojiBackspaceClickListener(OnEmojiBackspaceClickListener listener) {
            backspaceClickListener = listener;
            return this;
        }

        public Builder setOnEmojiClickListener(OnEmojiClickListener listener) {
            emojiClickListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            popupShownListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener listener) {
            keyboardOpenListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            popupDismissListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            keyboardCloseListener = listener;
            return this;
        }

        public EmojiPopup build(EmojiEditText editText) {
            return new EmojiPopup(this, editText);
        }
    }
}
