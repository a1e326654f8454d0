package com.lordalix.friendsfinder.friendsearchnumber;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/**
 * Finds views the tests can't reach by id: those the stand-ins add (dialogs, snackbars, emoji
 * cells) or that show a given text.
 */
public final class TestViews {

    private TestViews() {
    }

    /** The first view, in the view or inside it, that matches; null when none does. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first TextView, in the view or inside it, showing that text; null when none does. */
    public static View findText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }
}
