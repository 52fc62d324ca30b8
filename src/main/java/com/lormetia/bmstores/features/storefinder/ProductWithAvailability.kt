/*
 * Pairs a product with its per-store stock availability list as one value.
 */
package com.lormetia.bmstores.features.storefinder

import com.lormetia.bmstores.models.Product
import com.lormetia.bmstores.models.StockAvailabilityModel

data class ProductWithAvailability(val product: Product, val stockAvailability: List<StockAvailabilityModel>)
