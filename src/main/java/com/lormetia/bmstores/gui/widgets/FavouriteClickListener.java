package com.lormetia.bmstores.gui.widgets;

import android.view.View;

/**
 * A tap on a store's favourite button; the button holds its StockStoreItem as its tag.
 */
public class FavouriteClickListener extends CarouselClickListener {
    public FavouriteClickListener(StockCarousel carousel) {
        super(carousel);
    }

    @Override
    public void onClick(View view) {
        callbacks().onFavouriteSelected(((StockStoreItem) view.getTag()).getStore());
    }
}
