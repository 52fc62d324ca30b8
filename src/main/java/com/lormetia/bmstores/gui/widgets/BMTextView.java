/*
 * AppCompat text view that, when inflated with attributes, applies the BMTextView styleable
 * attributes through ActivityUtils after the superclass has handled its own.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.utils.ActivityUtils;

public class BMTextView extends AppCompatTextView
{
    private CharSequence hint = "";
    private float extraSpacing = 0f;

    public BMTextView(Context context)
    {
        super(context);
    }

    public BMTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ActivityUtils.applyAttributes(this, context, attrs, R.styleable.com_lormetia_bmstores_view_ui_BMTextView,
                0);
    }

    /**
     * The default style attribute goes to the superclass only; the helper receives 0 as its last
     * argument instead.
     */
    public BMTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ActivityUtils.applyAttributes(this, context, attrs, R.styleable.com_lormetia_bmstores_view_ui_BMTextView,
                0);
    }
}
