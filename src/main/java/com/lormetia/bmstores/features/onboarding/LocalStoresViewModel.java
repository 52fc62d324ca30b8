/*
 * Supports picking a local store: finding nearby stores, reverse geocoding and forward geocoding,
 * fetching a store session, and saving chosen stores. Each method runs one call on a new thread.
 * Those with results return a fresh LiveData that receives one posted value. The geocoding methods
 * take the caller's Geocoder and pass it to the account API.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.location.Address;
import android.location.Geocoder;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.AccountApi;
import com.lormetia.bmstores.data.repository.StoreApi;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.Session;
import com.lormetia.bmstores.network.request.LocationQuery;

import java.util.List;

public class LocalStoresViewModel extends ViewModel {

    AccountApi accountApi = AppComponent.Companion.getInstance().getAccountApi();
    StoreApi storeApi = AppComponent.Companion.getInstance().getStoreApi();
    SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    /**
     * Each call starts its own request. Results from overlapping calls are posted to separate
     * LiveData objects.
     */
    public MutableLiveData<List<StoreAddress>> loadNearbyStores(double latitude, double longitude){
        final MutableLiveData<List<StoreAddress>> result = new MutableLiveData<>();

        new Thread(() -> {
            // The query uses the coordinates plus the fixed arguments 1 and 20 and two nulls.
            List<StoreAddress> response =   storeApi.getStores(latitude, longitude, 1, 20, null, null);
            result.postValue(response);
        }).start();
        return result;
    }

    /**
     * Runs off the main thread because the lookup is delegated to the API with the supplied
     * Geocoder. The resulting string is posted as returned.
     */
    public MutableLiveData<String> reverseGeocode(Geocoder geocoder, double latitude, double longitude){
        final MutableLiveData<String> result = new MutableLiveData<>();
        new Thread(() -> {
            String address = accountApi.getAddress(geocoder, latitude, longitude);
            result.postValue(address);
        }).start();
        return result;
    }

    /**
     * The cityCode is handed to the API as the lookup input. The posted list is whatever the API
     * returns.
     */
    public MutableLiveData<List<Address>> geocodeAddress(Geocoder geocoder, String cityCode){
        final MutableLiveData<List<Address>> result = new MutableLiveData<>();
        new Thread(() -> {
            List<Address> addresses = accountApi.getAddresses(geocoder, cityCode);
            result.postValue(addresses);
        }).start();
        return result;
    }

    /**
     * Returns a Session built by the account API from the location query.
     */
    public MutableLiveData<Session> fetchStore(LocationQuery locationQuery){
        final MutableLiveData<Session> result = new MutableLiveData<>();

        new Thread(() -> {
            Session session = accountApi.fetchStore(locationQuery);
            result.postValue(session);
        }).start();
        return result;
    }

    /**
     * Returns nothing, so callers cannot wait for the save to finish.
     */
    public void saveStores(final List<StoreAddress> stores){
        new Thread(() -> {
            storeApi.saveStores(sessionStore, stores);
        }).start();
    }

}
