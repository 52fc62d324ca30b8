/*
 * Sends a password change through the account API on a new thread and returns a LiveData that
 * later receives whatever changePassword returns, posted unchecked, null included.
 */
package com.lormetia.bmstores.features.profile;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.api.request.PasswordChangeRequest;
import com.lormetia.bmstores.data.repository.AccountApi;

public class ChangePasswordViewModel extends ViewModel {
    AccountApi profileRepository = AppComponent.Companion.getInstance().getAccountApi();


    public MutableLiveData<Object> changePassword(final PasswordChangeRequest request) {

        MutableLiveData<Object> entryData = new MutableLiveData<>();

        // Change the password in the background.

        Thread profileRunnable = new Thread(() ->
                entryData.postValue(profileRepository.changePassword(request)));

        profileRunnable.start();

        return entryData;
    }

}
