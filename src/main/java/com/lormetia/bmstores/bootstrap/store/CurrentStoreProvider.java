package com.lormetia.bmstores.bootstrap.store;

import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.StoreAddress;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The shopper's chosen store: the first of the stores saved in the session store.
 */
@Singleton
public class CurrentStoreProvider {
    private final SessionStore store;

    @Inject
    public CurrentStoreProvider(SessionStore store) {
        this.store = store;
    }

    public StoreAddress getCurrentStore() {
        List<StoreAddress> stores = store.readAll(SessionStore.STORES, StoreAddress.class);
        return stores.isEmpty() ? null : stores.get(0);
    }
}
