/*
 * Reports a request to check availability through the carousel's callbacks.
 */
package com.lormetia.bmstores.gui.widgets;

import android.view.View;

public class CheckAvailabilityClickListener extends CarouselClickListener {
    public CheckAvailabilityClickListener(StockCarousel carousel) {
        super(carousel);
    }

    @Override
    public void onClick(View view) {
        callbacks().onCheckAvailability();
    }
}
