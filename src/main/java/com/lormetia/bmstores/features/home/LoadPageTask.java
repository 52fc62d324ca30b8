package com.lormetia.bmstores.features.home;

import com.lormetia.bmstores.models.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of the shopper's favourite products into the state. Page 1 replaces the list; a
 * later page adds to the products shown.
 */
public class LoadPageTask implements Runnable {
    private final FavouriteProductsViewModel viewModel;
    private final int pageNumber;

    public LoadPageTask(FavouriteProductsViewModel viewModel, int pageNumber) {
        this.viewModel = viewModel;
        this.pageNumber = pageNumber;
    }

    @Override
    public void run() {
        List<Product> products = new ArrayList<>();
        FavouritesState shown = viewModel.getState().getValue();
        if (pageNumber > 1 && shown instanceof FavouritesState.UpdatingState) {
            products.addAll(((FavouritesState.UpdatingState) shown).getProducts());
        }
        List<Product> page = viewModel.getProductRepository().getFavourites(pageNumber);
        if (page != null) {
            products.addAll(page);
        }
        viewModel.getState().postValue(products.isEmpty() ? FavouritesState.EmptyState.INSTANCE
                : new FavouritesState.LoadedState(products));
    }
}
