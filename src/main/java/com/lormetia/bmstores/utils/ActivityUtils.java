/*
 * Static helpers for screens: letting the keyboard resize the window, hiding the keyboard, reading
 * a letter-spacing attribute into a text view, and converting dp to pixels.
 */
package com.lormetia.bmstores.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Lets the keyboard resize the screen rather than cover its fields.
     */
    public static void configure(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void hideKeyboard(Activity activity, View view) {
        // The system service lookup can return null, so the keyboard is hidden only when a manager
        // is found; the view only supplies its window token.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Applies the BM widgets' attribute: the first of the styleable, extraSpacing, is the letter
     * spacing in ems.
     */
    public static void applyAttributes(TextView view, Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        TypedArray values = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
        try {
            // Index 0 is the first attribute of the given styleable array. Spacing is set only
            // when the layout or style supplies that attribute, so otherwise the view keeps its
            // own value.
            if (values.hasValue(0)) {
                view.setLetterSpacing(values.getFloat(0, 0f));
            }
        } finally {
            // Recycling in finally returns the typed array even if reading from it throws.
            values.recycle();
        }
    }

    public static float dpToPx(int dp, DisplayMetrics metrics) {
        // Scales by the display density; for example, 8 dp at density 2.0 gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
