package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.StoreDetails;
import com.lormetia.bmstores.network.requests.StoreFilter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.lormetia.bmstores.data.repository.ApiClient.encode;

/**
 * The shop's stores, and the shopper's saved stores, addresses and orders.
 */
@Singleton
public class StoreApi {
    private static final Type STORES = new TypeToken<List<StoreAddress>>() {}.getType();
    /** How many stores a list by name holds. */
    private static final int STORES_BY_NAME = 50;

    private final ApiClient api;
    private final AccountApi accountApi;

    @Inject
    public StoreApi(ApiClient api, AccountApi accountApi) {
        this.api = api;
        this.accountApi = accountApi;
    }

    /**
     * Without a location the stores come by name, else nearest first. A null flag does not filter.
     */
    public List<StoreAddress> getStores(Double latitude, Double longitude, int page, int pageSize,
                                        Boolean inStockOnly, Boolean eOfferOnly) {
        String query = "stores?page=" + page + "&size=" + pageSize;
        if (latitude != null && longitude != null) {
            query += "&lat=" + latitude + "&lng=" + longitude;
        }
        if (inStockOnly != null) {
            query += "&inStock=" + inStockOnly;
        }
        if (eOfferOnly != null) {
            query += "&eOffer=" + eOfferOnly;
        }
        return api.get(query, STORES);
    }

    /**
     * The shop's stores by name; with inStockOnly, those that hold stock.
     */
    public List<StoreAddress> getStoresByName(boolean inStockOnly) {
        return getStores(null, null, 1, STORES_BY_NAME, inStockOnly ? true : null, null);
    }

    public void saveStores(SessionStore store, List<StoreAddress> stores) {
        store.replaceAll(SessionStore.STORES, stores);
    }

    public List<StoreAddress> getSavedStores(SessionStore store) {
        return store.readAll(SessionStore.STORES, StoreAddress.class);
    }

    /**
     * With useCache the stored addresses are kept when there are any; else they are fetched first.
     */
    public List<StoreAddress> getAddresses(SessionStore store, boolean useCache) {
        if (!useCache || store.count(SessionStore.ADDRESSES) == 0) {
            accountApi.sync(store);
        }
        return store.readAll(SessionStore.ADDRESSES, StoreAddress.class);
    }

    public void refreshOrders(SessionStore store) {
        List<Object> orders = api.get("account/orders", new TypeToken<List<Object>>() {}.getType());
        if (orders != null) {
            store.replaceAll(SessionStore.ORDERS, orders);
        }
    }

    public StoreDetails getStoreDetails(String storeId) {
        return api.get("stores/" + encode(storeId), StoreDetails.class);
    }

    /**
     * @return whether the filter's store holds stock (taking e-offers when asked), or null when unknown.
     */
    public Boolean checkAvailability(StoreFilter filter) {
        Map<?, ?> answer = api.get("stores/" + encode(filter.getStoreId()) + "/availability?eOffer=" + filter.getEOffer(), Map.class);
        return answer == null ? null : (Boolean) answer.get("available");
    }

    public void saveStoreDetails(SessionStore store, StoreDetails details) {
        store.delete(SessionStore.STORE_DETAILS, details.getStoreId());
        store.insert(SessionStore.STORE_DETAILS, details.getStoreId(), details);
    }
}
