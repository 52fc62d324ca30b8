package com.lormetia.bmstores.data.local;

import java.util.List;

/**
 * Keeps the search history in the session store, replacing what was there.
 */
public class SearchHistoryDao {
    private final SessionStore store;

    public SearchHistoryDao(SessionStore store) {
        this.store = store;
    }

    public void save(List<String> items) {
        store.replaceAll(SessionStore.SEARCH_HISTORY, items);
    }
}
