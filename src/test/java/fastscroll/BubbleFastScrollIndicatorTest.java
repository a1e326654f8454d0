/*
 * Robolectric tests of BubbleFastScrollIndicator. They check where the bubble sits next to the
 * handle, the end states of its hide and show animation, and the handle's size and background
 * padding for each scroll orientation.
 */
package fastscroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BubbleFastScrollIndicatorTest {

    @Test
    public void placesTheBubbleAndHidesAndShowsIt() {
        // A set-up activity gives the views a window, so they get laid out and their animations
        // run.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        BubbleFastScrollIndicator indicator = new BubbleFastScrollIndicator();
        indicator.setup(activity, Orientation.VERTICAL);
        parent.addView(indicator.createHandle(parent));
        View bubble = indicator.createBubble(parent);
        parent.addView(bubble);
        indicator.getBubble().setText("A");
        // Idling the main looper runs the pending layout, so both views have their sizes before
        // the offset is read.
        shadowOf(Looper.getMainLooper()).idle();

        // handle 56 px high, bubble 48 px: its bottom edge sits at the handle's center
        assertEquals(28 - 48, indicator.computeBubbleOffset());

        AnimationHandler hideAnimation = indicator.createHideAnimation();
        hideAnimation.hide();
        shadowOf(Looper.getMainLooper()).idle(); // the choreographer runs the whole fade
        assertEquals(View.INVISIBLE, bubble.getVisibility());
        // With zero tolerance, the fade must have reached exactly 0.
        assertEquals(0f, bubble.getAlpha(), 0f);

        hideAnimation.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(1f, bubble.getAlpha(), 0f);
    }

    @Test
    public void sizesAndInsetsTheHandleAcrossTheScrollAxis() {
        // Vertical means 36 wide, 56 along the scroll axis and inset 12 left and right; horizontal
        // swaps width with height and moves the insets to top and bottom.
        assertHandle(Orientation.VERTICAL, 36, 56, new Rect(12, 0, 12, 0));
        assertHandle(Orientation.HORIZONTAL, 56, 36, new Rect(0, 12, 0, 12));
    }

    private static void assertHandle(Orientation orientation, int width, int height, Rect inset) {
        BubbleFastScrollIndicator indicator = new BubbleFastScrollIndicator();
        indicator.setup(RuntimeEnvironment.getApplication(), orientation);
        View handle = indicator.createHandle(new FrameLayout(RuntimeEnvironment.getApplication()));
        Rect padding = new Rect();
        // getPadding fills the rect with the background drawable's padding, which is where the
        // inset shows.
        handle.getBackground().getPadding(padding);

        assertEquals(width, handle.getLayoutParams().width);
        assertEquals(height, handle.getLayoutParams().height);
        assertEquals(inset, padding);
    }
}
