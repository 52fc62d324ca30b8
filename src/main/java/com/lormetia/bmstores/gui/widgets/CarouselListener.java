package com.lormetia.bmstores.gui.widgets;

import com.lormetia.bmstores.models.StoreAddress;

/**
 * Hears the stock carousel's buttons and taps.
 */
public interface CarouselListener {
    void onViewAllStores();

    void onCheckAvailability();

    void onOpenStoreFinder();

    void onStoreSelected(StoreAddress store);

    void onFavouriteSelected(StoreAddress store);
}
