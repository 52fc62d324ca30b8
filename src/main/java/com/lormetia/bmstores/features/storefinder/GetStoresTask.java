package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.models.Address2;

import java.util.List;

public class GetStoresTask implements Runnable {
    private final StoreDetailsViewModel viewModel;
    private final MutableLiveData<List<Address2>> items;
    private final boolean inStockOnly;

    public GetStoresTask(StoreDetailsViewModel viewModel, MutableLiveData<List<Address2>> items, boolean inStockOnly) {
        this.viewModel = viewModel;
        this.items = items;
        this.inStockOnly = inStockOnly;
    }

    @Override
    public void run() {
        items.postValue(viewModel.getStoreRepository().getStoresByName(inStockOnly));
    }
}
