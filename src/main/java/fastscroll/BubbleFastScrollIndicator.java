/*
 * Provides the fast scroller's default look: a plain view carrying an inset handle drawable, a
 * bubble inflated from a layout, and a hide animation for that bubble. The handle and bubble are
 * kept in fields because createHideAnimation, computeBubbleOffset and getBubble all read them.
 * createHandle and createBubble must therefore run before those methods. Orientation decides which
 * edges are inset and which dimension becomes the width or the height.
 */
package fastscroll;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.R;

import util.DrawableLoader;

/**
 * Default indicator implementation.
 *
 */
public class BubbleFastScrollIndicator extends FastScrollIndicator {

    private View handle;
    private View bubble;

    @Override
    public View createHandle(ViewGroup parent) {
        handle = new View(getContext());

        // A vertical handle is inset on its left and right edges, a horizontal one on top and
        // bottom.
        int topBottomInset = getOrientation().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int leftRightInset = !getOrientation().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        InsetDrawable handleDrawable = new InsetDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.fastscroll__default_handle),
                leftRightInset, topBottomInset, leftRightInset, topBottomInset);
        com.futuremind.recyclerviewfastscroll.Utils.setBackground(handle, handleDrawable);

        // A vertical handle is clickable_width wide and handle_height tall; a horizontal handle
        // swaps the two dimensions.
        int handleClickableWidth = getContext().getResources().getDimensionPixelSize(getOrientation().isVertical() ?
                R.dimen.fastscroll__handle_clickable_width :
                R.dimen.fastscroll__handle_height);
        int handleHeight = getContext().getResources().getDimensionPixelSize(getOrientation().isVertical() ?
                R.dimen.fastscroll__handle_height :
                R.dimen.fastscroll__handle_clickable_width);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(handleClickableWidth, handleHeight);

        handle.setLayoutParams(layoutParams);

        return handle;
    }

    @Override
    public View createBubble(ViewGroup parent) {
        bubble = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, parent, false);
        return bubble;
    }

    @Override
    protected AnimationHandler createShowAnimation() {
        return null; //default bubble has no special show animation
    }

    @Override
    protected AnimationHandler createHideAnimation() {
        // Wraps the bubble in an AnimationManager with show and hide durations of 1. It reads the
        // bubble field, so createBubble must already have run, or the manager gets null.
        return new AnimationHandlerAdapter(new AnimationManager.AnimationManagerBuilder(bubble)
                .setShowDuration(1f)
                .setHideDuration(1f)
                .build());
    }

    /**
     * Returns the handle's center minus the bubble's size along the scroll axis. For example, a
     * vertical handle 40 pixels tall and a bubble 60 pixels tall give 20 - 60 = -40, moving the
     * bubble 40 pixels up.
     */
    @Override
    public int computeBubbleOffset() {
        float handleCenter;
        if (getOrientation().isVertical()) {
            handleCenter = handle.getHeight() / 2.0f;
            return (int) (handleCenter - bubble.getHeight()); // the bubble is above the handle - push it up
        } else {
            handleCenter = handle.getWidth() / 2.0f;
            return (int) (handleCenter - bubble.getWidth()); // the bubble is on the left from the handle - push it to the left
        }
    }

    @Override
    public TextView getBubble() {
        // The cast needs the root of fastscroll__default_bubble to be a TextView.
        return (TextView) bubble;
    }
}
