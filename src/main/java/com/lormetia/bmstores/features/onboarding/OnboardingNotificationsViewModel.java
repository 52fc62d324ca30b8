/*
 * Sends the onboarding profile through the account API's profile update on a new thread and posts
 * the raw response to a fresh LiveData.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.AccountApi;
import com.lormetia.bmstores.models.OnboardingProfile;
import com.lormetia.bmstores.utils.Helper;

public class OnboardingNotificationsViewModel extends ViewModel {

    AccountApi accountApi = AppComponent.Companion.getInstance().getAccountApi();

    /**
     * The helper and profile are passed unchanged to updateProfile. The posted value is untyped,
     * so observers must cast it.
     */
    public MutableLiveData<Object> enableNotifications(final Helper helper,
                                                    final OnboardingProfile profile) {
        final MutableLiveData<Object> result = new MutableLiveData<>();
        new Thread(() -> {
            Object response = accountApi.updateProfile(helper, profile);
            result.postValue(response);
        }).start();
        return result;
    }

}
