package com.lormetia.bmstores.core.favourites;

/**
 * Told when a product's favourite flag changes. Called off the main thread.
 */
public interface FavouriteListener {
    void setFavourite(String productId, boolean isFavourite);
}
