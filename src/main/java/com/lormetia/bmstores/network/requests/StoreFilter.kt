/*
 * Mutable store filter: an eOffer flag, false by default, and an optional store id.
 */
package com.lormetia.bmstores.network.requests

data class StoreFilter(var eOffer: Boolean = false, var storeId: String? = null)
