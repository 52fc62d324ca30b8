/*
 * A category with an id, a name and the id of its parent category.
 */
package com.lormetia.bmstores.models

data class Category(val id: String? = null, val name: String? = null, val parentId: String? = null)
