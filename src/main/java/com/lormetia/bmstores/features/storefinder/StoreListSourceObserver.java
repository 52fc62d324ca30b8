package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.Observer;

/**
 * Rebuilds the store finder's list when one of its sources changes.
 */
public class StoreListSourceObserver<T> implements Observer<T> {
    private final StoreFinderViewModel viewModel;

    public StoreListSourceObserver(StoreFinderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(T value) {
        StoreFinderViewModel.refreshStores(viewModel);
    }
}
