package com.lormetia.bmstores.core.listeners;

/**
 * Told on the main thread when a product's favourite flag changes.
 */
public interface FavouriteListener {
    void updateProductFlag(String productId, boolean value);
}
