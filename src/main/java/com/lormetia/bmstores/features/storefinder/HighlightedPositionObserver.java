package com.lormetia.bmstores.features.storefinder;

import com.google.android.gms.maps.model.LatLng;

/**
 * Rebuilds the store list when the highlighted position changes.
 */
public class HighlightedPositionObserver extends StoreListSourceObserver<LatLng> {
    public HighlightedPositionObserver(StoreFinderViewModel viewModel) {
        super(viewModel);
    }
}
