/*
 * Fetches the categories for a given category id on a new thread and posts the list to a fresh
 * LiveData.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.CategoryApi;
import com.lormetia.bmstores.models.Category;

import java.util.List;

public class SubCategoriesViewModel extends ViewModel {

    CategoryApi categoryApi = AppComponent.Companion.getInstance().getCategoryApi();

    /**
     * Uses the same categoryApi.getCategories call as the keyword search in HighlightsViewModel,
     * passing the category id as its argument.
     */
    public MutableLiveData<List<Category>> loadSubCategories(final String categoryId){
        final MutableLiveData<List<Category>> data = new MutableLiveData<>();
        Thread worker = new Thread(() -> {
           List<Category> list =  categoryApi.getCategories(categoryId);
            data.postValue(list);
        });
        worker.start();
        return data;
    }
}
