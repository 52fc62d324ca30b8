/*
 * Connects the search screen to the store search repository. searchStores hands the keyword to the
 * repository with this view model as the callback. Each callback turns the outcome into one
 * SearchState value (Empty, Error or Results), which the activity observes through getSearchState.
 */
package com.lormetia.bmstores.features.storefinder;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.bootstrap.search.SearchResultsCallback;
import com.lormetia.bmstores.bootstrap.search.StoreSearchRepository;
import com.lormetia.bmstores.models.StoreSearchItem;

import java.util.List;

/**
 * ViewModel for searching for locations, such as stores.
 */

public final class MapSearchViewModel extends AndroidViewModel implements SearchResultsCallback {
    private final StoreSearchRepository repository;
    private final MutableLiveData<SearchState> searchState;

    public MapSearchViewModel(Application application) {
        super(application);
        // The repository comes from the app-wide component instead of being created here.
        repository = AppComponent.Companion.getInstance().getStoreSearchRepository();
        searchState = new MutableLiveData<>();
    }

    @Override
    public void onSearchEmpty() {
        // These callbacks use setValue, which LiveData allows only on the main thread, so the
        // repository must call back on that thread.
        searchState.setValue(SearchState.Empty.INSTANCE);
    }

    @Override
    public void onSearchError(Error error) {
        searchState.setValue(new SearchState.Error(error));
    }

    public final void searchStores(String searchKeyWord) {
        repository.searchByKeyword(searchKeyWord, this);
    }

    @Override
    public void onSearchResults(List<? extends StoreSearchItem> results) {
        searchState.setValue(new SearchState.Results(results));
    }

    /**
     * Exposed as read-only LiveData so observers cannot push states themselves.
     */
    public final LiveData<SearchState> getSearchState() {
        return searchState;
    }
}
