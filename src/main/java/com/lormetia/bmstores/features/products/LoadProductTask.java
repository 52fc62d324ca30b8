/*
 * Looks a product up by code and variant flag through the view model's product repository and
 * posts a ProductResult, so observers tell a hit from a miss without a null check.
 */
package com.lormetia.bmstores.features.products;

import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.models.Product;

public class LoadProductTask implements Runnable {
    private final ProductDetailsViewModel viewModel;
    private final boolean isVariant;
    private final String code;
    private final MutableLiveData<ProductResult> result;

    public LoadProductTask(ProductDetailsViewModel viewModel, boolean isVariant, String code,
                           MutableLiveData<ProductResult> result) {
        this.viewModel = viewModel;
        this.isVariant = isVariant;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        Product product = viewModel.getProductRepository().getProduct(code, isVariant);
        // A null product becomes NotFound, which keeps the requested code.
        result.postValue(product != null ? new ProductResult.Found(product) : new ProductResult.NotFound(code));
    }
}
