/*
 * Fetches the details of one store by id from the view model's store repository and posts whatever
 * comes back, null included, to the given LiveData.
 */
package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.models.StoreDetails;

public class GetStoreDetailsTask implements Runnable {
    private final StoreDetailsViewModel viewModel;
    private final MutableLiveData<StoreDetails> result;
    private final String storeId;

    public GetStoreDetailsTask(StoreDetailsViewModel viewModel, MutableLiveData<StoreDetails> result, String storeId) {
        this.viewModel = viewModel;
        this.result = result;
        this.storeId = storeId;
    }

    @Override
    public void run() {
        result.postValue(viewModel.getStoreRepository().getStoreDetails(storeId));
    }
}
