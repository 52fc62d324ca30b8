package com.lormetia.bmstores.gui.widgets

import com.lormetia.bmstores.models.Address2
import com.lormetia.bmstores.models.StoreAvailability

/**
 * A page of the stock carousel: a store, the product's availability there and why it is shown.
 */
data class StockStoreItem(val store: Address2, val availability: StoreAvailability, val tag: StoreTag)
