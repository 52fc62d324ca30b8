/*
 * A product variant; Gson maps the JSON key baseProduct to isBaseProduct, which defaults to false.
 */
package com.lormetia.bmstores.models

import com.google.gson.annotations.SerializedName

data class ProductVariant(val code: String? = null, val name: String? = null,
                          @SerializedName("baseProduct") val isBaseProduct: Boolean = false)
