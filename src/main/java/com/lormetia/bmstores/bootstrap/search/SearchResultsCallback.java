package com.lormetia.bmstores.bootstrap.search;

import com.lormetia.bmstores.models.StoreSearchItem;

import java.util.List;

/**
 * Hears, on the main thread, how a store search ended.
 */
public interface SearchResultsCallback {
    void onSearchResults(List<? extends StoreSearchItem> results);

    void onSearchEmpty();

    void onSearchError(Error error);
}
