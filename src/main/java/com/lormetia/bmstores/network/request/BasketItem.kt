/*
 * A product code and quantity for the basket; quantity defaults to 1.
 */
package com.lormetia.bmstores.network.request

data class BasketItem(val productCode: String? = null, val quantity: Int = 1)
