package com.lormetia.bmstores.gui.widgets;

import android.view.View;

/**
 * Expands a collapsed text and collapses an expanded one.
 */
public class CollapsibleTitleClickListener implements View.OnClickListener {
    private final CollapsibleText text;

    public CollapsibleTitleClickListener(CollapsibleText text) {
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        CollapsibleText.setExpandedState(text, !CollapsibleText.isExpanded(text));
    }
}
