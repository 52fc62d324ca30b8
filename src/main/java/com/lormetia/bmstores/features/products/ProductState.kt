/*
 * The screen's states: loading, a loaded product, or an error that keeps the id not found.
 */
package com.lormetia.bmstores.features.products

import com.lormetia.bmstores.models.Product

/**
 * The product the details screen shows.
 */
sealed class ProductState {
    object ProductLoading : ProductState()

    data class ProductLoaded(val product: Product) : ProductState()

    data class ProductError(val productId: String) : ProductState()
}
