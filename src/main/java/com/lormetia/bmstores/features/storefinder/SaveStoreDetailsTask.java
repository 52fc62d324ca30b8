package com.lormetia.bmstores.features.storefinder;

import com.lormetia.bmstores.models.StoreDetails;

/**
 * Saves the store as one of the shopper's, which makes it a favourite.
 */
public class SaveStoreDetailsTask implements Runnable {
    private final StoreDetailsViewModel viewModel;
    private final StoreDetails storeDetails;

    public SaveStoreDetailsTask(StoreDetailsViewModel viewModel, StoreDetails storeDetails) {
        this.viewModel = viewModel;
        this.storeDetails = storeDetails;
    }

    @Override
    public void run() {
        viewModel.getStoreRepository().saveStoreDetails(viewModel.getSqliteHelper(), storeDetails);
        viewModel.getFavouriteStatus().postValue(true);
    }
}
