/*
 * Fetches stores through the repository's by-name query, passing inStockOnly as its filter flag,
 * and posts the list to the given LiveData.
 */
package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.models.StoreAddress;

import java.util.List;

public class GetStoresTask implements Runnable {
    private final StoreDetailsViewModel viewModel;
    private final MutableLiveData<List<StoreAddress>> items;
    private final boolean inStockOnly;

    public GetStoresTask(StoreDetailsViewModel viewModel, MutableLiveData<List<StoreAddress>> items, boolean inStockOnly) {
        this.viewModel = viewModel;
        this.items = items;
        this.inStockOnly = inStockOnly;
    }

    @Override
    public void run() {
        // LoadProductListTask calls the same query with false.
        items.postValue(viewModel.getStoreRepository().getStoresByName(inStockOnly));
    }
}
