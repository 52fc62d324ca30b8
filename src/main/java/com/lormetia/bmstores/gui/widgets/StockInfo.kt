package com.lormetia.bmstores.gui.widgets

import com.lormetia.bmstores.models.StoreAddress
import com.lormetia.bmstores.models.StoreAvailability

/**
 * A row of the stock store list; an expanded row shows the store's address too.
 */
data class StockInfo(val store: StoreAddress, val availability: StoreAvailability, var expanded: Boolean = false)
