/*
 * Sends a password reset request on a new thread and forwards the API's result object through a
 * fresh LiveData.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.AccountApi;
import com.lormetia.bmstores.network.request.PasswordResetRequest;
import com.lormetia.bmstores.network.response.PasswordResetResult;

public class ForgotPasswordViewModel extends ViewModel {

    AccountApi accountApi = AppComponent.Companion.getInstance().getAccountApi();

    /**
     * The form is passed unchanged to the account API. Whatever it returns, including null, is
     * posted.
     */
    public MutableLiveData<PasswordResetResult> requestPasswordReset(final PasswordResetRequest form) {
        final MutableLiveData<PasswordResetResult> result = new MutableLiveData<>();
        new Thread(() -> {
            PasswordResetResult resetResult = accountApi.resetPassword(form);
            result.postValue(resetResult);
        }).start();
        return result;
    }

}
