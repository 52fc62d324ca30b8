/*
 * One page of products with the overall total and the page number, zero by default.
 */
package com.lormetia.bmstores.models

data class ProductPage(val products: List<Product>? = null, val total: Int = 0, val page: Int = 0)
