/*
 * Reads lifestyle articles from the server through ApiClient and keeps the lifestyle categories
 * cached in the session store. The article calls give null when the request fails.
 */
package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.LifestyleArticle;
import com.lormetia.bmstores.models.LifestyleCategory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.lormetia.bmstores.data.repository.ApiClient.encode;

/**
 * Lifestyle articles and their categories.
 */
@Singleton
public class LifestyleApi {
    private final ApiClient api;

    @Inject
    public LifestyleApi(ApiClient api) {
        this.api = api;
    }

    /**
     * @param viewAll  the section listed, or null for all
     * @param filterId the category listed, or null for all
     */
    public List<LifestyleArticle> getArticles(int pageNumber, int pageSize, String viewAll, String filterId) {
        // Null filters are sent as empty values. Page 2, size 20, viewAll null and filterId "7"
        // give "lifestyle/articles?page=2&size=20&viewAll=&filterId=7".
        return api.get("lifestyle/articles?page=" + pageNumber + "&size=" + pageSize + "&viewAll=" + encode(viewAll)
                + "&filterId=" + encode(filterId), new TypeToken<List<LifestyleArticle>>() {}.getType());
    }

    public LifestyleArticle getArticleDetails(String articleId) {
        return api.get("lifestyle/articles/" + encode(articleId), LifestyleArticle.class);
    }

    /**
     * The stored categories, fetched and stored first when there are none.
     */
    public List<LifestyleCategory> getCategories(SessionStore store) {
        // Once categories are stored, they are served from the store until it is cleared. An empty
        // answer stores nothing, so the count stays zero and the next call fetches again.
        if (store.count(SessionStore.LIFESTYLE_CATEGORIES) == 0) {
            List<LifestyleCategory> categories = api.get("lifestyle/categories",
                    new TypeToken<List<LifestyleCategory>>() {}.getType());
            if (categories == null) {
                // A failed fetch gives null rather than an empty list and leaves the store
                // untouched.
                return null;
            }
            store.replaceAll(SessionStore.LIFESTYLE_CATEGORIES, categories);
        }
        return store.readAll(SessionStore.LIFESTYLE_CATEGORIES, LifestyleCategory.class);
    }
}
