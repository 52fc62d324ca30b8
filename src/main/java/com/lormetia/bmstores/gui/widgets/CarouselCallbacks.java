/*
 * Forwards each of the five carousel events to whatever listener the carousel holds at that
 * moment, reading it afresh each time, and drops the event when the listener is null.
 */
package com.lormetia.bmstores.gui.widgets;

import com.lormetia.bmstores.models.StoreAddress;

/**
 * Passes the carousel's clicks on to its listener, when it has one.
 */
public class CarouselCallbacks implements CarouselListener {
    private final StockCarousel carousel;

    public CarouselCallbacks(StockCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onViewAllStores() {
        // getListener is read again for the call, so the listener must stay set between the check
        // and the call.
        if (carousel.getListener() != null) {
            carousel.getListener().onViewAllStores();
        }
    }

    @Override
    public void onCheckAvailability() {
        if (carousel.getListener() != null) {
            carousel.getListener().onCheckAvailability();
        }
    }

    @Override
    public void onOpenStoreFinder() {
        if (carousel.getListener() != null) {
            carousel.getListener().onOpenStoreFinder();
        }
    }

    @Override
    public void onStoreSelected(StoreAddress store) {
        if (carousel.getListener() != null) {
            carousel.getListener().onStoreSelected(store);
        }
    }

    @Override
    public void onFavouriteSelected(StoreAddress store) {
        if (carousel.getListener() != null) {
            carousel.getListener().onFavouriteSelected(store);
        }
    }
}
