// Stand-in for MaterialIntroView's intro tooltip: an overlay on the activity's decor view that
// shows a message under its target view, once per usage id (remembered in the app's default
// shared preferences), and goes away on a tap, telling its listener. Built by its Builder.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {

    private final Activity activity;
    private FocusGravity gravity;
    private Focus focus;
    private int delayMillis;
    private boolean fadeIn;
    private boolean clickTarget;
    private CharSequence message;
    private View target;
    private String usageId;
    private MaterialIntroListener listener;

    MaterialIntroView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void show() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean(usageId, false)) {
            return;
        }
        // Runs once the target is attached and laid out, so its place on screen is known.
        target.postDelayed(() -> {
            preferences.edit().putBoolean(usageId, true).apply();
            addToScreen();
        }, delayMillis);
    }

    private void addToScreen() {
        float density = getResources().getDisplayMetrics().density;
        int[] location = new int[2];
        target.getLocationInWindow(location);
        if (focus == Focus.ALL) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(Math.round(2 * density), Color.WHITE);
            View frame = new View(activity);
            frame.setBackground(border);
            LayoutParams frameParams = new LayoutParams(target.getWidth(), target.getHeight());
            frameParams.leftMargin = location[0];
            frameParams.topMargin = location[1];
            addView(frame, frameParams);
        }
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setBackgroundColor(0xCC000000);
        int padding = Math.round(12 * density);
        messageView.setPadding(padding, padding, padding, padding);
        int horizontalGravity = (gravity == FocusGravity.CENTER) ? Gravity.CENTER_HORIZONTAL
                : Gravity.START;
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | horizontalGravity);
        messageParams.topMargin = location[1] + target.getHeight();
        addView(messageView, messageParams);
        setOnClickListener(view -> dismiss());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (fadeIn) {
            setAlpha(0f);
            animate().alpha(1f);
        }
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (clickTarget) {
            target.performClick();
        }
        listener.onUserClicked(usageId);
    }

    public static class Builder {

        private final MaterialIntroView tooltip;

        public Builder(Activity activity) {
            tooltip = new MaterialIntroView(activity);
        }

        /** The dot animation on the target is not drawn by this stand-in. */
        public Builder enableDotAnimation(boolean dotAnimation) {
            return this;
        }

        /** Sets where the message sits under the target. */
        public Builder setFocusGravity(FocusGravity gravity) {
            tooltip.gravity = gravity;
            return this;
        }

        /** Sets how the target is marked. */
        public Builder setFocusType(Focus focus) {
            tooltip.focus = focus;
            return this;
        }

        /** Sets the wait before the tooltip shows, in milliseconds. */
        public Builder setDelayMillis(int delayMillis) {
            tooltip.delayMillis = delayMillis;
            return this;
        }

        /** Fades the tooltip in. */
        public Builder enableFadeAnimation(boolean fadeIn) {
            tooltip.fadeIn = fadeIn;
            return this;
        }

        /** Clicks the target view once the tooltip is tapped away. */
        public Builder performClick(boolean clickTarget) {
            tooltip.clickTarget = clickTarget;
            return this;
        }

        /** Sets the message. */
        public Builder setInfoText(CharSequence message) {
            tooltip.message = message;
            return this;
        }

        /** Sets the view the tooltip points at. */
        public Builder setTarget(View target) {
            tooltip.target = target;
            return this;
        }

        /** Sets the id under which the tooltip is remembered as shown. */
        public Builder setUsageId(String usageId) {
            tooltip.usageId = usageId;
            return this;
        }

        /** Sets the listener told when the tooltip is tapped away. */
        public Builder setListener(MaterialIntroListener listener) {
            tooltip.listener = listener;
            return this;
        }

        /** Shows the tooltip, unless one with the same usage id was shown before. */
        public void show() {
            tooltip.show();
        }
    }
}
