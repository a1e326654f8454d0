// Stand-in for the intro tooltip library's tooltip: an overlay on the activity's decor view that
// shows a message under its target view, once per usage id (remembered in the app's default
// shared preferences), and goes away on a tap, telling its listener. Built by a_3.
package bq;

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

public class a_2 extends FrameLayout {

    private final Activity activity;
    private boolean dimmed;
    private bn.c_2 gravity;
    private bn.b_2 shape;
    private int delayMillis;
    private boolean fadeIn;
    private boolean clickTarget;
    private CharSequence message;
    private View target;
    private String usageId;
    private bl.c_2 listener;

    a_2(Activity activity) {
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
        if (dimmed) {
            setBackgroundColor(0x99000000);
        }
        if (shape == bn.b_2.ALL) {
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
        int horizontalGravity = (gravity == bn.c_2.CENTER) ? Gravity.CENTER_HORIZONTAL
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
        listener.a(usageId);
    }

    public static class a_3 {

        private final a_2 tooltip;

        public a_3(Activity activity) {
            tooltip = new a_2(activity);
        }

        /** Dims the screen behind the tooltip. */
        public a_3 b(boolean dimmed) {
            tooltip.dimmed = dimmed;
            return this;
        }

        /** Sets where the message sits under the target. */
        public a_3 a(bn.c_2 gravity) {
            tooltip.gravity = gravity;
            return this;
        }

        /** Sets how the target is marked. */
        public a_3 a(bn.b_2 shape) {
            tooltip.shape = shape;
            return this;
        }

        /** Sets the wait before the tooltip shows, in milliseconds. */
        public a_3 a(int delayMillis) {
            tooltip.delayMillis = delayMillis;
            return this;
        }

        /** Fades the tooltip in. */
        public a_3 a(boolean fadeIn) {
            tooltip.fadeIn = fadeIn;
            return this;
        }

        /** Clicks the target view once the tooltip is tapped away. */
        public a_3 c(boolean clickTarget) {
            tooltip.clickTarget = clickTarget;
            return this;
        }

        /** Sets the message. */
        public a_3 a(CharSequence message) {
            tooltip.message = message;
            return this;
        }

        /** Sets the view the tooltip points at. */
        public a_3 a(View target) {
            tooltip.target = target;
            return this;
        }

        /** Sets the id under which the tooltip is remembered as shown. */
        public a_3 a(String usageId) {
            tooltip.usageId = usageId;
            return this;
        }

        /** Sets the listener told when the tooltip is tapped away. */
        public a_3 a(bl.c_2 listener) {
            tooltip.listener = listener;
            return this;
        }

        /** Shows the tooltip, unless one with the same usage id was shown before. */
        public void b() {
            tooltip.show();
        }
    }
}
