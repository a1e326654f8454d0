package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * This class is an utility to load drawables from resources.
 */
public final class DrawableLoader {

  /**
   * Returns the drawable for the given resource id, styled by the context's theme.
   */
  public static Drawable getDrawable(Context context, int id) {
    return context.getDrawable(id);
  }

  // private constructor to avoid being instantiated
  private DrawableLoader() {
    // nothing
  }
}
