package com.lormetia.bmstores.gui.widgets

import com.lormetia.bmstores.models.Address2
import com.lormetia.bmstores.models.StoreAvailability

/**
 * A store in the store finder's list, with its formatted distance and the product's availability there.
 */
data class StoreListItem(val store: Address2, val distance: String, val availability: StoreAvailability)
