package fastscroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base class of the views a fast scroller shows: a handle and a bubble beside it.
 * A caller calls setup first, since the create methods read the context and orientation.
 *
 */
public abstract class FastScrollIndicator {

    private Context context;
    private Orientation orientation;

    public void setup(Context context, Orientation orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    protected Context getContext() {
        return context;
    }

    protected Orientation getOrientation() {
        return orientation;
    }

    public abstract View createHandle(ViewGroup parent);

    public abstract View createBubble(ViewGroup parent);

    protected abstract AnimationHandler createShowAnimation();

    protected abstract AnimationHandler createHideAnimation();

    /**
     * The bubble's offset along the scroll axis, relative to the handle's position.
     */
    public abstract int computeBubbleOffset();

    public abstract TextView getBubble();
}
