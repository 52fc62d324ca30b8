/*
 * A BMTextView that forwards pressed-state changes to at most one listener. The view never calls
 * notifyStateChanged itself; callers report state through it, and the listener set most recently
 * receives the call.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class WatchableTextView extends BMTextView {

    public interface StateChangeListener {
        void onStateChanged(boolean pressed);
    }

    public WatchableTextView(final Context context) {
        super(context);
    }

    public WatchableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchableTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private StateChangeListener stateChangeListener;

    public void setStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void notifyStateChanged(final boolean pressed) {
        // Reading the field once means the null check and the call use the same listener, even if
        // it is replaced meanwhile.
        final StateChangeListener stateChangeListener = this.stateChangeListener;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(pressed);
        }
    }
}
