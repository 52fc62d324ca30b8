/*
 * Runs store searches on a new thread per call through ApiClient and hands each outcome back on
 * the main thread. A keyword search answers only its own caller, through the SearchResultsCallback
 * posted to the main looper's handler. A search near a point posts a StoreSearchResult to the one
 * shared LiveData, which every observer of getSearchResults sees. Because each call has its own
 * thread, overlapping searches can finish in any order.
 */
package com.lormetia.bmstores.bootstrap.search;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;

import com.lormetia.bmstores.data.repository.ApiClient;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.StoreSearchItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Searches the shop's stores by keyword, and near a point into the shared search results.
 */
@Singleton
public class StoreSearchRepository {
    /** How many of the nearest stores a search near a point brings. */
    private static final int NEAR_STORES = 50;

    private final ApiClient api;
    private final MutableLiveData<StoreSearchResult> searchResults = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public StoreSearchRepository(ApiClient api) {
        this.api = api;
    }

    public LiveData<StoreSearchResult> getSearchResults() {
        return searchResults;
    }

    public void searchByKeyword(final String keyword, final SearchResultsCallback callback) {
        new Thread(() -> {
            // encode turns a null keyword into an empty query, "stores/search?q=".
            List<StoreSearchItem> items = api.get("stores/search?q=" + ApiClient.encode(keyword),
                    new TypeToken<List<StoreSearchItem>>() {}.getType());
            // ApiClient.get gives null on a failed call or an error status, so null is reported as
            // an error, while an empty list means the search found nothing.
            mainHandler.post(() -> {
                if (items == null) {
                    callback.onSearchError(new Error("Store search failed"));
                } else if (items.isEmpty()) {
                    callback.onSearchEmpty();
                } else {
                    callback.onSearchResults(items);
                }
            });
        }).start();
    }

    public void searchNear(final double latitude, final double longitude) {
        new Thread(() -> {
            // The coordinates are joined as plain doubles, so (51.5, -0.1) asks for
            // "stores?lat=51.5&lng=-0.1&size=50".
            List<StoreAddress> stores = api.get("stores?lat=" + latitude + "&lng=" + longitude + "&size=" + NEAR_STORES,
                    new TypeToken<List<StoreAddress>>() {}.getType());
            // postValue hands the value to the main thread. When two searches finish before it
            // runs, observers see only the later one.
            searchResults.postValue(stores == null
                    ? new StoreSearchResult.Failure(new Error("Store search failed"))
                    : new StoreSearchResult.Success(stores));
        }).start();
    }
}
