/*
 * Keeps search data in the local session store. syncSearchData fetches search and history items
 * through the category API, saves them through new DAO instances and posts what was fetched;
 * loadSearchResults posts what loadStored returns for the same store. Both run on new threads and
 * return their LiveData at once, and neither waits for the other, so a load started during a sync
 * may read data the sync has not yet saved.
 */
package com.lormetia.bmstores.features.search;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.api.response.SearchResult;
import com.lormetia.bmstores.data.local.SearchDao;
import com.lormetia.bmstores.data.local.SearchHistoryDao;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.CategoryApi;

public class SearchViewModel extends ViewModel {
    CategoryApi searchRepository = AppComponent.Companion.getInstance().getCategoryApi();
    SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    public SearchViewModel() {

    }

    public MutableLiveData<SearchResult> syncSearchData() {
        MutableLiveData<SearchResult> resultQuery = new MutableLiveData<>();

        // Fetched data is stored only when it is non-null, each list only when it is non-empty. The
        // result is posted even when null.
        Thread searchRunnable = new Thread(() -> {
            SearchResult searchData = searchRepository.fetch();

            if (searchData != null) {

                if (searchData.getSearchItems() != null && !searchData.getSearchItems().isEmpty()) {
                    // The two lists are saved independently, so an empty history list does not
                    // stop search items being saved, and the reverse.
                    new SearchDao(sessionStore).save(searchData.getSearchItems());
                }

                if (searchData.getHistoryItems() != null && !searchData.getHistoryItems().isEmpty()) {
                    new SearchHistoryDao(sessionStore).save(searchData.getHistoryItems());
                }
            }

            resultQuery.postValue(searchData);
        });

        searchRunnable.start();

        return resultQuery;
    }

    public MutableLiveData<SearchResult> loadSearchResults() {
        MutableLiveData<SearchResult> resultQuery = new MutableLiveData<>();

        Thread searchRunnable = new Thread(() -> {
            resultQuery.postValue(
                    searchRepository.loadStored(sessionStore));
        });

        searchRunnable.start();

        return resultQuery;
    }

}
