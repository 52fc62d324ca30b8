/*
 * Runs account, store and notification calls for profile screens on new threads. Methods that
 * return a MutableLiveData post the call's return value into it, null included. The void methods
 * start their work and return with no completion or failure signal, so callers cannot tell when
 * clearing, saving, syncing or refreshing has finished. The app component's sessionStore is passed
 * to the address, sync and order calls, so they all use the same local session.
 */
package com.lormetia.bmstores.features.profile;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.AddressDao;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.AccountApi;
import com.lormetia.bmstores.data.repository.NotificationService;
import com.lormetia.bmstores.data.repository.StoreApi;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.OnboardingProfile;
import com.lormetia.bmstores.utils.Helper;

import java.util.List;

public class ProfileViewModel extends ViewModel {
    AccountApi profileRepository = AppComponent.Companion.getInstance().getAccountApi();
    StoreApi orderRepository = AppComponent.Companion.getInstance().getStoreApi();
    SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();
    NotificationService sessionRepository = AppComponent.Companion.getInstance().getNotificationService();


    /**
     * helper is captured by the lambda and used on the worker thread, so it must stay valid after
     * this method returns.
     */
    public MutableLiveData<OnboardingProfile> loadProfile(Helper helper) {

        MutableLiveData<OnboardingProfile> entryData = new MutableLiveData<>();

        Thread onboardingRunnable = new Thread(() ->
                entryData.postValue(profileRepository.getProfile(helper)));

        onboardingRunnable.start();

        return entryData;
    }

    public MutableLiveData<Object> updateProfile(Helper helper, OnboardingProfile profile) {

        MutableLiveData<Object> entryData = new MutableLiveData<>();
        Thread onboardingRunnable = new Thread(() ->
                entryData.postValue(profileRepository.updateProfile(helper, profile)));

        onboardingRunnable.start();

        return entryData;
    }


    public MutableLiveData<List<StoreAddress>> loadAddresses(boolean useCache) {

        MutableLiveData<List<StoreAddress>> entryData = new MutableLiveData<>();

        Thread addressRunnable = new Thread(() ->
                entryData.postValue(orderRepository.getAddresses(sessionStore, useCache)));

        addressRunnable.start();

        return entryData;
    }


    /**
     * Returns as soon as the thread starts, before the clear has run.
     */
    public void clearSession() {
        Thread notificationRunnable = new Thread(() -> sessionRepository.clear());

        notificationRunnable.start();
    }

    public void saveAddresses(List<StoreAddress> addressList) {

        // A new AddressDao is built over the shared sessionStore on each call; two quick calls run
        // on separate threads with no ordering between them.
        Thread addressRunnable = new Thread(() ->
                new AddressDao(sessionStore).save(addressList));

        addressRunnable.start();
    }

    public void syncProfile() {

        Thread profileRunnable = new Thread(() ->
                profileRepository.sync(sessionStore));

        profileRunnable.start();
    }

    /**
     * Typed as Object, so the observer must cast the posted value to whatever getStats returns.
     */
    public MutableLiveData<Object> loadStats() {

        MutableLiveData<Object> entryData = new MutableLiveData<>();

        Thread dashboardRunnable = new Thread(() ->
                entryData.postValue(profileRepository.getStats()));

        dashboardRunnable.start();

        return entryData;
    }

    public MutableLiveData<Object> loadPreferences() {

        MutableLiveData<Object> entryData = new MutableLiveData<>();

        Thread preferencesRunnable = new Thread(() ->
                entryData.postValue(profileRepository.getPreferences()));

        preferencesRunnable.start();

        return entryData;
    }

    /**
     * Returns as soon as the thread starts; no result is passed back.
     */
    public void refreshOrders() {

        Thread profileRunnable = new Thread(() ->
                orderRepository.refreshOrders(sessionStore));

        profileRunnable.start();
    }
}
