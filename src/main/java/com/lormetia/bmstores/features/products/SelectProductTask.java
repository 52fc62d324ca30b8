/*
 * Looks a product up by id and posts the outcome straight into the view model's product state:
 * ProductLoaded on a hit, ProductError with the id on null.
 */
package com.lormetia.bmstores.features.products;

import com.lormetia.bmstores.models.Product;

public class SelectProductTask implements Runnable {
    private final ProductDetailsViewModel viewModel;
    private final String productId;

    public SelectProductTask(ProductDetailsViewModel viewModel, String productId) {
        this.viewModel = viewModel;
        this.productId = productId;
    }

    @Override
    public void run() {
        Product product = viewModel.getProductRepository().getProductById(productId);
        viewModel.getProductState().postValue(product != null ? new ProductState.ProductLoaded(product)
                : new ProductState.ProductError(productId));
    }
}
