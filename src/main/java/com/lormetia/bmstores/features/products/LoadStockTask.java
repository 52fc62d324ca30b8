/*
 * Fetches per-store stock for one short code and posts to two places: first the in-stock flag on
 * the view model, then the list itself to the caller's LiveData.
 */
package com.lormetia.bmstores.features.products;

import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.models.StockAvailabilityModel;
import com.lormetia.bmstores.models.StoreAvailability;

import java.util.List;

/**
 * Loads the product's stock per store, and whether any store has it.
 */
public class LoadStockTask implements Runnable {
    private final ProductDetailsViewModel viewModel;
    private final MutableLiveData<List<StockAvailabilityModel>> result;
    private final String productShortCode;

    public LoadStockTask(ProductDetailsViewModel viewModel, MutableLiveData<List<StockAvailabilityModel>> result,
                         String productShortCode) {
        this.viewModel = viewModel;
        this.result = result;
        this.productShortCode = productShortCode;
    }

    @Override
    public void run() {
        List<StockAvailabilityModel> stock = viewModel.getProductRepository().getStock(productShortCode);
        // A null list leaves the in-stock flag untouched, yet null is still posted as the result.
        if (stock != null) {
            boolean inStock = false;
            for (StockAvailabilityModel model : stock) {
                // Any state other than OUT_OF_STOCK counts, e.g. one store OUT_OF_STOCK and one in
                // another state gives true; an empty list gives false.
                inStock |= model.getAvailability() != StoreAvailability.OUT_OF_STOCK;
            }
            viewModel.getInStock().postValue(inStock);
        }
        result.postValue(stock);
    }
}
