package com.lormetia.bmstores.bootstrap.search

import com.lormetia.bmstores.models.Address2

sealed class StoreSearchResult {
    data class Success(val stores: List<Address2>) : StoreSearchResult()

    data class Failure(val error: Error) : StoreSearchResult()
}
