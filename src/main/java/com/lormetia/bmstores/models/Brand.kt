/*
 * A brand's name, which is required and cannot be null.
 */
package com.lormetia.bmstores.models

data class Brand(val name: String)
