/*
 * A store's id, name, first address line and opening hours text, all nullable.
 */
package com.lormetia.bmstores.models

data class StoreDetails(val storeId: String? = null, val name: String? = null, val line1: String? = null,
                        val openingHours: String? = null)
