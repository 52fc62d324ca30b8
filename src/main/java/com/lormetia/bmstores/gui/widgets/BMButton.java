/*
 * AppCompat button that, when built with XML attributes, applies the BMButton styleable attributes
 * through ActivityUtils after the superclass has parsed its own.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.utils.ActivityUtils;

public class BMButton extends AppCompatButton
{
    /**
     * Code-only construction has no attribute set, so no custom attributes are applied.
     */
    public BMButton(Context context)
    {
        super(context);
    }

    public BMButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ActivityUtils.applyAttributes(this, context, attrs, R.styleable.com_lormetia_bmstores_view_ui_BMButton, 0);
    }

    public BMButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ActivityUtils.applyAttributes(this, context, attrs, R.styleable.com_lormetia_bmstores_view_ui_BMButton,
                0);
    }
}
