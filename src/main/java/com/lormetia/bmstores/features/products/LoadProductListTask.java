/*
 * Runs one store lookup and posts the list into the LiveData it was given; isLiked picks the
 * saved-store query, read through the view model's SQLite helper, or the by-name query with its
 * in-stock flag off.
 */
package com.lormetia.bmstores.features.products;

import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.models.StoreAddress;

import java.util.List;

/**
 * Loads the stores the shopper liked, or else the shop's stores.
 */
public class LoadProductListTask implements Runnable {
    private final ProductDetailsViewModel viewModel;
    private final MutableLiveData<List<StoreAddress>> result;
    private final boolean isLiked;

    public LoadProductListTask(ProductDetailsViewModel viewModel, MutableLiveData<List<StoreAddress>> result, boolean isLiked) {
        this.viewModel = viewModel;
        this.result = result;
        this.isLiked = isLiked;
    }

    @Override
    public void run() {
        // postValue lets run be called off the main thread.
        result.postValue(isLiked ? viewModel.getStoreRepository().getSavedStores(viewModel.getSqliteHelper())
                : viewModel.getStoreRepository().getStoresByName(false));
    }
}
