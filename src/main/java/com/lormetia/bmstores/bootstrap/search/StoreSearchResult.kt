/*
 * The outcome of a search near a point: either the stores found, or the error when the request
 * failed.
 */
package com.lormetia.bmstores.bootstrap.search

import com.lormetia.bmstores.models.StoreAddress

sealed class StoreSearchResult {
    data class Success(val stores: List<StoreAddress>) : StoreSearchResult()

    data class Failure(val error: Error) : StoreSearchResult()
}
