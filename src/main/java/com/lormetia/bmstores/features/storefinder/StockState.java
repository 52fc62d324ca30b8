package com.lormetia.bmstores.features.storefinder;

/**
 * Whether the store on the details screen holds stock.
 */
public enum StockState {
    IN_STOCK,
    OUT_OF_STOCK,
    UNKNOWN
}
