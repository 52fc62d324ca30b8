package com.lormetia.bmstores.features.storefinder;

/**
 * Rebuilds the store list when the product's availability changes.
 */
public class ProductAvailabilityObserver extends StoreListSourceObserver<ProductWithAvailability> {
    public ProductAvailabilityObserver(StoreFinderViewModel viewModel) {
        super(viewModel);
    }
}
