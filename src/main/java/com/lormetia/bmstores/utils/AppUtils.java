/*
 * Static helpers for screen chrome and text: a long snackbar over the activity's content view with
 * a chosen background colour, the status bar colour and icon tone, wrapping an HTML body in a page
 * that links a stylesheet, and today's date as text.
 */
package com.lormetia.bmstores.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {
    private AppUtils() {
    }

    public static void showSnackbar(Activity activity, String message, int colorRes) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        // The colour resource id is resolved to a colour value before it becomes the snackbar's
        // background.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        snackbar.show();
    }

    /**
     * @param lightStatusBar whether the status bar's icons are drawn dark, for a light colour
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean lightStatusBar) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and only sets or clears the light-status-bar bit, so any other
        // system UI flags stay as they were.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Wraps the HTML body in a page that links the stylesheet.
     */
    public static String applyStylesheet(String html, String cssPath) {
        return "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"" + cssPath + "\"/></head><body>"
                + html + "</body></html>";
    }

    /**
     * @return today's date as yyyy-MM-dd
     */
    public static String getCurrentDate() {
        // Locale.US keeps the digits Western whatever the device locale is. A new SimpleDateFormat
        // is made on every call, so no formatter instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
