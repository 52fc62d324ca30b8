/*
 * Runs a category search through the category API on a new thread and returns a LiveData that
 * later receives the result list, posted as is, null included.
 */
package com.lormetia.bmstores.features.search;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.CategoryApi;
import com.lormetia.bmstores.models.Category;

import java.util.List;

public class SearchCategoriesViewModel extends ViewModel {
    CategoryApi categoryRepository = AppComponent.Companion.getInstance().getCategoryApi();


    public SearchCategoriesViewModel() {

    }

    /**
     * Each query gets its own LiveData, so the results of an earlier query never reach a later
     * query's observer.
     */
    public MutableLiveData<List<Category>> searchCategories(final String query) {

        MutableLiveData<List<Category>> resultData = new MutableLiveData<>();

        // Load the Search in the background.
        Thread categoryRunnable = new Thread(() ->
                resultData.postValue(categoryRepository.search(query)));

        categoryRunnable.start();

        return resultData;
    }
}
