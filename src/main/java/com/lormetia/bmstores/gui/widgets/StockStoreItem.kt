package com.lormetia.bmstores.gui.widgets

import com.lormetia.bmstores.models.StoreAddress
import com.lormetia.bmstores.models.StoreAvailability

/**
 * A page of the stock carousel: a store, the product's availability there and why it is shown.
 */
data class StockStoreItem(val store: StoreAddress, val availability: StoreAvailability, val tag: StoreTag)
