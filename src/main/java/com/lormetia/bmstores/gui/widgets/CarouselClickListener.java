package com.lormetia.bmstores.gui.widgets;

import android.view.View;

/**
 * A click on the stock carousel, told to its callbacks.
 */
public abstract class CarouselClickListener implements View.OnClickListener {
    private final StockCarousel carousel;

    protected CarouselClickListener(StockCarousel carousel) {
        this.carousel = carousel;
    }

    protected CarouselCallbacks callbacks() {
        return StockCarousel.getCarouselCallbacks(carousel);
    }
}
