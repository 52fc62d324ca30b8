/*
 * Edit text that shows a clear icon at its right edge while it is focused and not empty, and
 * empties itself when that icon is tapped. It registers itself with the superclass as its own
 * touch, focus, key and text listener. The overridden touch and focus setters only store the
 * caller's listener, which runs after the view's own handling.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.utils.ActivityUtils;

public class BMEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher, View.OnKeyListener
{

    /**
     * Kept in a field because the right compound drawable slot is emptied whenever the icon is
     * hidden.
     */
    private Drawable clearIcon;
    /**
     * These are caller-supplied listeners; the superclass only ever holds this view as its
     * listener.
     */
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;
    public BMEditText(Context context)
    {
        super(context);
        initClearIcon();
    }

    public BMEditText(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        ActivityUtils.applyAttributes(this, pContext, pAttrs, R.styleable.com_lormetia_bmstores_view_ui_BMEditText, 0);
        initClearIcon();
    }

    public BMEditText(Context pContext, AttributeSet pAttrs, int pDefStyle)
    {
        super(pContext, pAttrs, pDefStyle);
        ActivityUtils.applyAttributes(this, pContext, pAttrs, R.styleable.com_lormetia_bmstores_view_ui_BMEditText, 0);
        initClearIcon();
    }

    private void initClearIcon()
    {
        // Index 2 is the right drawable, so an icon placed there in XML becomes the clear icon;
        // otherwise a platform drawable is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
        {
            clearIcon = getResources().getDrawable(getDefaultClearIconId());
        }
        // setCompoundDrawables draws with each drawable's existing bounds, so the bounds must be
        // set before the icon is first shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // super is called because this class overrides these setters to store caller listeners
        // instead of registering them.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.setOnKeyListener(this);
        addTextChangedListener(this);
    }

    /**
     * @return The resource id of the drawable used as the clear text icon.
     */
    private int getDefaultClearIconId()
    {
        getResources().getIdentifier("ic_clear", "drawable", "android");
        return android.R.drawable.presence_offline;
    }

    @Override
    public void afterTextChanged(final Editable pS)
    {
    }

    @Override
    public void beforeTextChanged(final CharSequence pS, final int pStart, final int pCount, final int pAfter)
    {
    }

    @Override
    public void onFocusChange(final View pV, final boolean pHasFocus)
    {
        // Losing focus always hides the icon; gaining focus shows it only when there is text.
        setClearIconVisible(pHasFocus ? !TextUtils.isEmpty(getText()) : false);
        if (focusListener != null)
        {
            focusListener.onFocusChange(pV, pHasFocus);
        }
    }

    @Override
    public boolean onKey(final View pV, final int pKeyCode, final KeyEvent pEvent)
    {
        return false;
    }

    @Override
    public void onTextChanged(final CharSequence pS, final int pStart, final int pBefore, final int pCount)
    {
        if (isFocused())
        {
            setClearIconVisible(!TextUtils.isEmpty(pS.toString()));
        }
    }

    @Override
    public boolean onTouch(final View pV, final MotionEvent pEvent)
    {
        if (getCompoundDrawables()[2] != null)
        {
            // The hit zone is an icon-wide strip inside the right padding; for a 300 px wide view
            // with 16 px padding and a 24 px icon, any x above 260 counts.
            boolean zTappedX = pEvent.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
            if (zTappedX)
            {
                if (pEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    setText("");
                }
                // Every event in the icon zone is consumed, but only ACTION_UP clears the text, so
                // such touches never reach the caller's listener.
                return true;
            }
        }
        if (touchListener != null)
        {
            return touchListener.onTouch(pV, pEvent);
        }
        else
        {
            return false;
        }
    }

    // Shows the clear icon as the right drawable, or removes it.
    protected void setClearIconVisible(boolean pVisible)
    {
        setCompoundDrawables(getCompoundDrawables()[0],
                             getCompoundDrawables()[1],
                             pVisible ? clearIcon : null,
                             getCompoundDrawables()[3]);
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener pOnFocusChangeListener)
    {
        focusListener = pOnFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(final OnTouchListener pOnTouchListener)
    {
        touchListener = pOnTouchListener;
    }
}
