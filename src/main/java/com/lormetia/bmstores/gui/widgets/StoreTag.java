/*
 * Each tag holds the string resource id shown as its title on a carousel page.
 */
package com.lormetia.bmstores.gui.widgets;

import android.support.annotation.StringRes;

import com.lormetia.bmstores.R;

/**
 * Why a store is in the stock carousel.
 */
public enum StoreTag {
    FAVOURITE(R.string.favourite_store),
    RECENTLY_VIEWED(R.string.recently_viewed);

    private final int title;

    StoreTag(int title) {
        this.title = title;
    }

    /**
     * Returns a resource id, not text; it is resolved through a Context.
     */
    @StringRes
    public int getTitle() {
        return title;
    }
}
