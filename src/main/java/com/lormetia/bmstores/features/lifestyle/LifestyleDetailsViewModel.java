/*
 * Loads one lifestyle article's details on a new thread and posts the untyped result to a fresh
 * LiveData.
 */
package com.lormetia.bmstores.features.lifestyle;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.LifestyleApi;

public class LifestyleDetailsViewModel extends ViewModel {

    LifestyleApi lifestyleApi = AppComponent.Companion.getInstance().getLifestyleApi();

    /**
     * The result is an Object, so observers must cast it to whatever type the lifestyle API
     * returns.
     */
    public MutableLiveData<Object> loadDetails(final String articleId) {
        final MutableLiveData<Object> data = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            Object result = lifestyleApi.getArticleDetails(articleId);
            data.postValue(result);
        });
        backgroundThread.start();
        return data;
    }

}
