/*
 * Runs a category search for a keyword on a new thread and delivers the resulting list through a
 * fresh LiveData.
 */
package com.lormetia.bmstores.features.home;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.CategoryApi;
import com.lormetia.bmstores.models.Category;

import java.util.List;

public class HighlightsViewModel extends ViewModel {

    CategoryApi categoryApi = AppComponent.Companion.getInstance().getCategoryApi();

    /**
     * Each call returns its own LiveData. It is filled once by postValue, which may run after the
     * caller has started observing.
     */
    public MutableLiveData<List<Category>> searchHighlights(String keyword) {
        final MutableLiveData<List<Category>> data = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            List<Category> list = categoryApi.getCategories(keyword);
            data.postValue(list);
        });
        backgroundThread.start();
        return data;
    }
}
