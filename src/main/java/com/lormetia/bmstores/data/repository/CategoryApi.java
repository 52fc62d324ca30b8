/*
 * Fetches categories and search suggestions through ApiClient, and rebuilds the suggestions saved
 * in the session store. The network methods give null when a call fails.
 */
package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.api.response.SearchResult;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.Category;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.lormetia.bmstores.data.repository.ApiClient.encode;

/**
 * Categories and the search suggestions and history.
 */
@Singleton
public class CategoryApi {
    private static final Type CATEGORIES = new TypeToken<List<Category>>() {}.getType();

    private final ApiClient api;

    @Inject
    public CategoryApi(ApiClient api) {
        this.api = api;
    }

    /**
     * @param parent the id or name of the category whose children are listed
     */
    public List<Category> getCategories(String parent) {
        // encode turns null into an empty string, so getCategories(null) asks for
        // "categories?parent=".
        return api.get("categories?parent=" + encode(parent), CATEGORIES);
    }

    public List<Category> search(String query) {
        return api.get("categories?q=" + encode(query), CATEGORIES);
    }

    public SearchResult fetch() {
        return api.get("search", SearchResult.class);
    }

    public SearchResult loadStored(SessionStore store) {
        // readAll never returns null, so both lists are always present. With ["shoes"] saved under
        // SEARCH and nothing under SEARCH_HISTORY, the result is SearchResult(["shoes"], []).
        return new SearchResult(store.readAll(SessionStore.SEARCH, String.class),
                store.readAll(SessionStore.SEARCH_HISTORY, String.class));
    }
}
