/*
 * A titled menu section that lists its item labels as plain strings.
 */
package com.lormetia.bmstores.models

data class MenuSection(val title: String? = null, val items: List<String>? = null)
