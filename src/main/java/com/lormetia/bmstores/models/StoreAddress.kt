package com.lormetia.bmstores.models

/** A store or a delivery address. */
data class StoreAddress(val storeId: String? = null, val name: String? = null, val line1: String? = null,
                        val latitude: Double = 0.0, val longitude: Double = 0.0)
