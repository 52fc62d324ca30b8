package com.lormetia.bmstores.gui.widgets;

import android.view.View;

/**
 * A tap on a store's page; the page's view holds its StockStoreItem as its tag.
 */
public class StoreClickListener extends CarouselClickListener {
    public StoreClickListener(StockCarousel carousel) {
        super(carousel);
    }

    @Override
    public void onClick(View view) {
        callbacks().onStoreSelected(((StockStoreItem) view.getTag()).getStore());
    }
}
