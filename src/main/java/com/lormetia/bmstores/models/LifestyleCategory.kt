/*
 * An article category with an id and a name, both nullable.
 */
package com.lormetia.bmstores.models

data class LifestyleCategory(val id: String? = null, val name: String? = null)
