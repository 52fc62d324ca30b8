/*
 * Maps the repository's three-way answer onto the view model's stock state, then posts the raw
 * Boolean to the caller's LiveData.
 */
package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.network.requests.StoreFilter;

/**
 * Asks whether the filter's store holds stock, and sets the stock state to match.
 */
public class CheckStoreAvailabilityTask implements Runnable {
    private final StoreDetailsViewModel viewModel;
    private final MutableLiveData<Boolean> result;
    private final StoreFilter filter;

    public CheckStoreAvailabilityTask(StoreDetailsViewModel viewModel, MutableLiveData<Boolean> result, StoreFilter filter) {
        this.viewModel = viewModel;
        this.result = result;
        this.filter = filter;
    }

    @Override
    public void run() {
        Boolean available = viewModel.getStoreRepository().checkAvailability(filter);
        // null gives UNKNOWN, true gives IN_STOCK and false gives OUT_OF_STOCK.
        viewModel.getStockState().postValue(available == null ? StockState.UNKNOWN
                : available ? StockState.IN_STOCK : StockState.OUT_OF_STOCK);
        // The raw value, null included, still reaches the caller.
        result.postValue(available);
    }
}
