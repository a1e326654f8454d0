// Stand-in for the recyclerviewfastscroll library's Utils: setBackground(View, Drawable) sets the
// view's background.
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class Utils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    private Utils() {
    }
}
