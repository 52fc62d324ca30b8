package com.lormetia.bmstores.gui.widgets

import com.lormetia.bmstores.models.Address2
import com.lormetia.bmstores.models.StoreAvailability

/**
 * A row of the stock store list; an expanded row shows the store's address too.
 */
data class StockInfo(val store: Address2, val availability: StoreAvailability, var expanded: Boolean = false)
