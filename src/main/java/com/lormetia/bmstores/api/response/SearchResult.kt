/*
 * Search suggestions and past searches from the server; either list may be null.
 */
package com.lormetia.bmstores.api.response

data class SearchResult(val searchItems: List<String>? = null, val historyItems: List<String>? = null)
