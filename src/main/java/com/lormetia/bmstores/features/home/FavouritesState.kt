/*
 * Four states of the favourites list. The two that carry products can flip one product's favourite
 * flag, which returns a new state of the same kind rather than changing this one.
 */
package com.lormetia.bmstores.features.home

import com.lormetia.bmstores.models.Product

/**
 * What the favourites list shows.
 */
sealed class FavouritesState {
    object LoadingState : FavouritesState()

    object EmptyState : FavouritesState()

    data class LoadedState(val products: List<Product>) : FavouritesState() {
        fun toggleFavourite(productId: String) = LoadedState(toggled(products, productId))
    }

    /** The products shown while a page loads. */
    data class UpdatingState(val products: List<Product>) : FavouritesState() {
        fun toggleFavourite(productId: String) = UpdatingState(toggled(products, productId))
    }
}

/**
 * Flips every product whose id matches, so duplicate entries all change. An id that is not in the
 * list yields an equal copy of it.
 */
private fun toggled(products: List<Product>, productId: String) =
        products.map { if (it.id == productId) it.copy(favourite = !it.favourite) else it }
