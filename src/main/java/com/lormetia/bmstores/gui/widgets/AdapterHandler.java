package com.lormetia.bmstores.gui.widgets;

/**
 * Told by the carousel's adapter when its stores change, so the carousel shows the first store
 * again.
 */
public class AdapterHandler {
    private final StockCarousel carousel;

    public AdapterHandler(StockCarousel carousel) {
        this.carousel = carousel;
    }

    public void onStoresChanged() {
        carousel.getRecyclerView().scrollToPosition(0);
    }
}
