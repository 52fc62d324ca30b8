/*
 * SwitchCompat subclass that adds no behaviour of its own; each constructor only passes its
 * arguments to the matching superclass constructor.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class BMSwitchWidget extends SwitchCompat
{

    public BMSwitchWidget(Context context) {
        super(context);
    }

    public BMSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BMSwitchWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
