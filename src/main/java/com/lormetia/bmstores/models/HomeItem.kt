/*
 * A titled item holding a list of entries, each a code and a name.
 */
package com.lormetia.bmstores.models

data class HomeItem(val id: String? = null, val title: String? = null, val entries: List<Entry>? = null) {
    data class Entry(val code: String? = null, val name: String? = null)
}
