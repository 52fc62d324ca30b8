/*
 * Loads the account profile and the menu section for the "more" screen. Each load runs on its own
 * new thread through the shared MoreApi and returns a fresh LiveData.
 */
package com.lormetia.bmstores.features.more;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.MoreApi;
import com.lormetia.bmstores.models.AccountProfile;
import com.lormetia.bmstores.models.MenuSection;
import com.lormetia.bmstores.utils.Helper;

public class MoreViewModel extends ViewModel {

    MoreApi moreApi = AppComponent.Companion.getInstance().getMoreApi();

    /**
     * The caller's Helper is handed straight to the API call. The profile is posted as returned.
     */
    public MutableLiveData<AccountProfile> loadAccount(final Helper helper){

        final MutableLiveData<AccountProfile> data = new MutableLiveData<>();
        new Thread(() -> {
            AccountProfile profile = moreApi.getAccountProfile(helper);
            data.postValue(profile);
        }).start();
        return data;
    }

    /**
     * Needs no input. Each call makes a new request rather than reusing an earlier result.
     */
    public MutableLiveData<MenuSection> loadMenu(){
        final MutableLiveData<MenuSection> data = new MutableLiveData<>();
        new Thread(() -> {
            MenuSection menu = moreApi.getMenu();
            data.postValue(menu);
        }).start();
        return data;
    }

}
