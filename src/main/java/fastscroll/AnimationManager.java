/*
 * Fades one view in and out using its property animator. The durations are fixed when the builder
 * builds the manager: the builder takes seconds and the manager keeps milliseconds.
 */
package fastscroll;

import android.view.View;

/**
 * Fades a view in and out. The view is made invisible once it has faded out.
 *
 */
public class AnimationManager {

    private final View view;
    private final long showDurationMillis;
    private final long hideDurationMillis;

    private AnimationManager(View view, long showDurationMillis, long hideDurationMillis) {
        this.view = view;
        this.showDurationMillis = showDurationMillis;
        this.hideDurationMillis = hideDurationMillis;
    }

    public void show() {
        // Cancelling first stops a running fade-out. A cancelled ViewPropertyAnimator does not run
        // its end action, so the pending hide can't turn the view invisible after this fade-in
        // starts.
        view.animate().cancel();
        // The view must be visible before alpha rises. A view left INVISIBLE by hide would
        // otherwise never show the fade.
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(showDurationMillis);
    }

    public void hide() {
        view.animate().cancel();
        // Visibility changes only once alpha reaches 0, so the fade-out itself stays visible.
        // INVISIBLE still keeps the view's space in the layout.
        view.animate().alpha(0f).setDuration(hideDurationMillis)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE));
    }

    public static class AnimationManagerBuilder {

        private final View view;
        private float showDurationSeconds;
        private float hideDurationSeconds;

        public AnimationManagerBuilder(View view) {
            this.view = view;
        }

        /**
         * The fade-in time in seconds.
         */
        public AnimationManagerBuilder setShowDuration(float seconds) {
            showDurationSeconds = seconds;
            return this;
        }

        /**
         * The fade-out time in seconds.
         */
        public AnimationManagerBuilder setHideDuration(float seconds) {
            hideDurationSeconds = seconds;
            return this;
        }

        public AnimationManager build() {
            // Seconds become milliseconds, truncated to a whole number. For example, 0.25 s gives
            // 250 and 0.0005 s gives 0. A duration never set stays 0, which makes that fade
            // immediate.
            return new AnimationManager(view, (long) (showDurationSeconds * 1000), (long) (hideDurationSeconds * 1000));
        }
    }
}
