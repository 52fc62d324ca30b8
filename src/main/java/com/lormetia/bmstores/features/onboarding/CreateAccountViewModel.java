/*
 * Sends an account-creation request for an email address on a new thread and reports success as a
 * Boolean.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.AccountApi;

public class CreateAccountViewModel extends ViewModel {

    AccountApi accountApi = AppComponent.Companion.getInstance().getAccountApi();

    /**
     * The returned LiveData receives exactly one value, the boolean from the account API.
     */
    public  MutableLiveData<Boolean> createAccount(final String emailAddress) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        new Thread(() -> {
            boolean isSuccessful = accountApi.createAccount(emailAddress);
            result.postValue(isSuccessful);
        }).start();
        return result;
    }

}
