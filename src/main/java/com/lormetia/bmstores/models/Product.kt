/*
 * A product with its variants. Gson reads isBaseProduct from the JSON key baseProduct. favourite
 * is the only mutable field and defaults to false.
 */
package com.lormetia.bmstores.models

import com.google.gson.annotations.SerializedName

data class Product(val id: String? = null, val code: String? = null, val name: String? = null, val brand: String? = null,
                   @SerializedName("baseProduct") val isBaseProduct: Boolean = true, var favourite: Boolean = false,
                   val variants: List<ProductVariant>? = null)
