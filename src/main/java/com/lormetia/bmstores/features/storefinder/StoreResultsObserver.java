package com.lormetia.bmstores.features.storefinder;

import com.lormetia.bmstores.bootstrap.search.StoreSearchResult;

/**
 * Rebuilds the store list when the search results change.
 */
public class StoreResultsObserver extends StoreListSourceObserver<StoreSearchResult> {
    public StoreResultsObserver(StoreFinderViewModel viewModel) {
        super(viewModel);
    }
}
