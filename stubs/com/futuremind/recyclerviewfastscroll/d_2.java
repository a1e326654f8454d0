// Stand-in for the recyclerviewfastscroll library's view helper d_2: a(View, Drawable) sets the
// view's background.
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class d_2 {

    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }

    private d_2() {
    }
}
