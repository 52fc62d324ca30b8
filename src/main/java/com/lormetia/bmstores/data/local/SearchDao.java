package com.lormetia.bmstores.data.local;

import java.util.List;

/**
 * Keeps the search items in the session store, replacing what was there.
 */
public class SearchDao {
    private final SessionStore store;

    public SearchDao(SessionStore store) {
        this.store = store;
    }

    public void save(List<String> items) {
        store.replaceAll(SessionStore.SEARCH, items);
    }
}
