/*
 * Supplies lifestyle article pages and categories. Both loads run on new threads against the
 * shared lifestyle API and post one list each to a fresh LiveData. Categories are read with the
 * session store.
 */
package com.lormetia.bmstores.features.lifestyle;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.LifestyleApi;
import com.lormetia.bmstores.models.LifestyleArticle;
import com.lormetia.bmstores.models.LifestyleCategory;

import java.util.List;

public class LifestyleMainViewModel extends ViewModel {

    LifestyleApi lifestyleApi = AppComponent.Companion.getInstance().getLifestyleApi();

    SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    /**
     * Fixed page size for article requests. Page 3 asks for the items that follow the first 40, if
     * the API numbers pages from 1.
     */
    private final int pageSize = 20;

    /**
     * viewAll and filterId are passed through unchanged to the API, along with pageNumber and the
     * fixed page size.
     */
    public MutableLiveData<List<LifestyleArticle>> loadArticles(final int pageNumber, String viewAll, String filterId) {
        final MutableLiveData<List<LifestyleArticle>> data = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            List<LifestyleArticle> list = lifestyleApi.getArticles(pageNumber, pageSize, viewAll, filterId);
            data.postValue(list);
        });
        backgroundThread.start();
        return data;
    }

    /**
     * Needs the session store, unlike loadArticles. Each call starts its own request.
     */
    public MutableLiveData<List<LifestyleCategory>> loadCategories() {
        final MutableLiveData<List<LifestyleCategory>> data = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            List<LifestyleCategory> list = lifestyleApi.getCategories(sessionStore);
            data.postValue(list);
        });
        backgroundThread.start();
        return data;
    }

}
