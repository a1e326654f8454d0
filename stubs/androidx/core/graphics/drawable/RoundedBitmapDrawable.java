// Stand-in for AndroidX core's RoundedBitmapDrawable: draws a bitmap stretched over its bounds
// with rounded corners, anti-aliased on request.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class RoundedBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint = new Paint();
    private final RectF drawBounds = new RectF();
    private final DisplayMetrics displayMetrics;
    private float cornerRadius;

    RoundedBitmapDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        displayMetrics = resources.getDisplayMetrics();
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        invalidateSelf();
    }

    /**
     * Stretches the bitmap over the new bounds.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        drawBounds.set(bounds);
        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), drawBounds,
                Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getScaledWidth(displayMetrics);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getScaledHeight(displayMetrics);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent in this stub, unlike AndroidX, which reports opaque for a
        // fill-gravity, non-circular bitmap without alpha, at full paint alpha and with no corner
        // radius.
        return PixelFormat.TRANSLUCENT;
    }
}
