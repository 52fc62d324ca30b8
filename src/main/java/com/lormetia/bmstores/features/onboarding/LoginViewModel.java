/*
 * Runs a login request on a new thread and delivers the resulting Session through a fresh
 * LiveData.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.AccountApi;
import com.lormetia.bmstores.models.Session;
import com.lormetia.bmstores.network.request.LoginRequest;

public class LoginViewModel extends ViewModel {

    AccountApi accountApi = AppComponent.Companion.getInstance().getAccountApi();

    public LoginViewModel() {

    }

    /**
     * Each call gets its own LiveData. The session from the API is posted as is, including null.
     */
    public MutableLiveData<Session> login(final LoginRequest form) {
        final MutableLiveData<Session> loginResult = new MutableLiveData<>();
        new Thread(() -> {
            Session session = accountApi.login(form);
            loginResult.postValue(session);
        }).start();
        return loginResult;
    }

}
