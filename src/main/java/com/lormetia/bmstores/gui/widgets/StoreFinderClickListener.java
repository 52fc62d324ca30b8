/*
 * Reports a request to open the store finder through the carousel's callbacks.
 */
package com.lormetia.bmstores.gui.widgets;

import android.view.View;

public class StoreFinderClickListener extends CarouselClickListener {
    public StoreFinderClickListener(StockCarousel carousel) {
        super(carousel);
    }

    @Override
    public void onClick(View view) {
        callbacks().onOpenStoreFinder();
    }
}
