/*
 * Serves the store details screen: it loads store details, loads the store list, checks stock
 * availability and saves details. Each operation runs its task on a new background thread. Each
 * getter creates a fresh MutableLiveData, gives it to a task Runnable together with this view
 * model, starts the thread and returns the LiveData at once. The value therefore arrives later,
 * and every call returns a separate LiveData. The tasks get this view model, which exposes the
 * store API and the session store through getStoreRepository and getSqliteHelper.
 */
package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.StoreApi;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.StoreDetails;
import com.lormetia.bmstores.network.requests.StoreFilter;

import java.util.List;

/**
 * ViewModel for managing details for data being displayed in Store Details screen.
 */

public final class StoreDetailsViewModel extends ViewModel {
    /**
     * Both dependencies come from the app component when the view model is constructed, and they
     * are public.
     */
    public StoreApi mStoreRepository = AppComponent.Companion.getInstance().getStoreApi();
    public SessionStore mSqliteHelper = AppComponent.Companion.getInstance().getSessionStore();
    private final MutableLiveData<StoreAddress> storeDetails;
    private final MutableLiveData<StockState> stockState;
    /**
     * Comes from the favourites manager, not created here, so its value belongs to that manager
     * and not to this view model.
     */
    private final MutableLiveData<Boolean> favouriteStatus;

    public final MutableLiveData<StoreDetails> getStoreDetails(String storeId) {
        final MutableLiveData<StoreDetails> result = new MutableLiveData<>();
        // Each call starts a new unpooled thread, so repeated calls run in parallel and each fills
        // only its own LiveData; off the main thread, LiveData accepts updates only through
        // postValue.
        Thread thread = new Thread(new GetStoreDetailsTask(this, result, storeId));
        thread.start();
        return result;
    }

    public final MutableLiveData<List<StoreAddress>> getStores(final boolean inStockOnly) {
        final MutableLiveData<List<StoreAddress>> items = new MutableLiveData<>();
        new Thread(new GetStoresTask(this, items, inStockOnly)).start();
        return items;
    }

    public final MutableLiveData<Boolean> checkStoreAvailability(boolean isEOffer, String storeId) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        // The filter carries the e-offer flag and the store id to check; the Boolean answer is
        // delivered to the returned LiveData.
        StoreFilter filter = new StoreFilter();
        filter.setEOffer(isEOffer);
        filter.setStoreId(storeId);
        new Thread(new CheckStoreAvailabilityTask(this, result, filter)).start();
        return result;
    }

    public final void saveStoreDetails(StoreDetails storeDetails) {
        // Returns nothing, so the caller gets no signal when the save finishes or fails.
        new Thread(new SaveStoreDetailsTask(this, storeDetails)).start();
    }

    public final MutableLiveData<Boolean> getFavouriteStatus() {
        return favouriteStatus;
    }

    public final SessionStore getSqliteHelper() {
        return this.mSqliteHelper;
    }

    public final StoreApi getStoreRepository() {
        return this.mStoreRepository;
    }

    public final MutableLiveData<StockState> getStockState() {
        return stockState;
    }

    public StoreDetailsViewModel() {
        this.storeDetails = new MutableLiveData<>();
        this.stockState = new MutableLiveData<>();
        this.favouriteStatus = AppComponent.Companion.getInstance().getFavouritesManager().getFavouriteStatus();
    }
}
