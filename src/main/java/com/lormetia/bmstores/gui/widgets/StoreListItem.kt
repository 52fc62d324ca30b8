package com.lormetia.bmstores.gui.widgets

import com.lormetia.bmstores.models.StoreAddress
import com.lormetia.bmstores.models.StoreAvailability

/**
 * A store in the store finder's list, with its formatted distance and the product's availability there.
 */
data class StoreListItem(val store: StoreAddress, val distance: String, val availability: StoreAvailability)
