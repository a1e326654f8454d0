/*
 * Rounds an ImageView's picture. onSizeChanged rebuilds a circular path for the new size, and
 * onDraw clips the canvas to that path before the normal image drawing runs.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture clipped to the largest circle centred in the view.
 */
public class gallant_CircleImageView extends ImageView {

    private final Path circle = new Path();

    public gallant_CircleImageView(Context context) {
        super(context);
    }

    public gallant_CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public gallant_CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset drops the circle from the previous size. Without it, addCircle would add a second
        // circle to the same path.
        circle.reset();
        // For a 200 by 100 view the centre is (100, 50) and the radius is min(200, 100) / 2 = 50.
        // A non-square view therefore still shows a circle, not an ellipse.
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
