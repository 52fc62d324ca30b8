/*
 * A stock carousel click listener that, on any click, calls onViewAllStores on the callbacks its
 * superclass supplies.
 */
package com.lormetia.bmstores.gui.widgets;

import android.view.View;

public class ViewAllClickListener extends CarouselClickListener {
    public ViewAllClickListener(StockCarousel carousel) {
        super(carousel);
    }

    @Override
    public void onClick(View view) {
        callbacks().onViewAllStores();
    }
}
