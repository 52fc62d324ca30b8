package com.lormetia.bmstores.features.products

import com.lormetia.bmstores.models.Product

/**
 * A product looked up by its code: found, or not.
 */
sealed class ProductResult {
    data class Found(val product: Product) : ProductResult()

    data class NotFound(val code: String) : ProductResult()
}
