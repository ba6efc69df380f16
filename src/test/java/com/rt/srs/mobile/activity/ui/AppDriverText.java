/*
 * Flattens a view tree for assertions by a depth-first, parent-first walk: of joins the text of
 * each TextView met, each followed by a space, and first returns the earliest view in that order
 * that is of the given type, or null if there is none.
 */
package com.rt.srs.mobile.activity.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads the texts shown in a view tree, for the reports tests. */
class AppDriverText {
    static String of(View view) {
        StringBuilder text = new StringBuilder();
        // Buttons and edit fields are TextViews too, so their text is included.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(of(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
