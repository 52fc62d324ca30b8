package com.lormetia.bmstores.gui.widgets;

import com.lormetia.bmstores.models.Address2;

/**
 * Hears the stock carousel's buttons and taps.
 */
public interface CarouselListener {
    void onViewAllStores();

    void onCheckAvailability();

    void onOpenStoreFinder();

    void onStoreSelected(Address2 store);

    void onFavouriteSelected(Address2 store);
}
