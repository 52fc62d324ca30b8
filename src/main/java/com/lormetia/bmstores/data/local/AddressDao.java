package com.lormetia.bmstores.data.local;

import com.lormetia.bmstores.models.StoreAddress;

import java.util.List;

/**
 * Keeps the addresses in the session store, replacing what was there.
 */
public class AddressDao {
    private final SessionStore store;

    public AddressDao(SessionStore store) {
        this.store = store;
    }

    public void save(List<StoreAddress> items) {
        store.replaceAll(SessionStore.ADDRESSES, items);
    }
}
