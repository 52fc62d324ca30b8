/*
 * Three outcomes: nothing found, a failure holding a kotlin.Error, or the results list.
 */
package com.lormetia.bmstores.features.storefinder

import com.lormetia.bmstores.models.StoreSearchItem

/**
 * How the last store search ended.
 */
sealed class SearchState {
    object Empty : SearchState()

    data class Error(val error: kotlin.Error) : SearchState()

    data class Results(val results: List<@JvmWildcard StoreSearchItem>) : SearchState()
}
