package com.lormetia.bmstores.data.repository;

import android.location.Address;
import android.location.Geocoder;

import com.lormetia.bmstores.api.request.PasswordChangeRequest;
import com.lormetia.bmstores.data.local.AddressDao;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.OnboardingProfile;
import com.lormetia.bmstores.models.Session;
import com.lormetia.bmstores.network.request.LocationQuery;
import com.lormetia.bmstores.network.request.LoginRequest;
import com.lormetia.bmstores.network.request.PasswordResetRequest;
import com.lormetia.bmstores.network.response.PasswordResetResult;
import com.lormetia.bmstores.utils.Helper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The shopper's account on the shop's server: log in, create, passwords, profile and addresses.
 * The helper arguments name the preferences whose session the calls run under.
 */
@Singleton
public class AccountApi {
    private static final Type ADDRESSES = new TypeToken<List<StoreAddress>>() {}.getType();

    private final ApiClient api;

    @Inject
    public AccountApi(ApiClient api) {
        this.api = api;
    }

    /**
     * @return the new session, or a session whose message gives the reason the login was refused.
     */
    public Session login(LoginRequest form) {
        return api.postForAnswer("account/login", form, Session.class);
    }

    public boolean createAccount(String emailAddress) {
        return api.post("account/create", Collections.singletonMap("email", emailAddress), Map.class) != null;
    }

    public PasswordResetResult resetPassword(PasswordResetRequest form) {
        return api.postForAnswer("account/password/reset", form, PasswordResetResult.class);
    }

    /**
     * @return a PasswordResetResult that tells success and gives the server's message.
     */
    public Object changePassword(PasswordChangeRequest request) {
        return api.postForAnswer("account/password/change", request, PasswordResetResult.class);
    }

    /**
     * @return the profile kept on the server, or null when the account has none.
     */
    public OnboardingProfile getProfile(Helper helper) {
        return api.get("account/profile", OnboardingProfile.class);
    }

    /**
     * @return the profile as the server stored it, or null when it was refused.
     */
    public Object updateProfile(Helper helper, OnboardingProfile profile) {
        return api.put("account/profile", profile, OnboardingProfile.class);
    }

    public Object getStats() {
        return api.get("account/stats", Map.class);
    }

    public Object getPreferences() {
        return api.get("account/preferences", Map.class);
    }

    /**
     * Stores the account's addresses from the server in the session store.
     */
    public void sync(SessionStore store) {
        List<StoreAddress> addresses = api.get("account/addresses", ADDRESSES);
        if (addresses != null) {
            new AddressDao(store).save(addresses);
        }
    }

    /**
     * @return the session with the store nearest to the location.
     */
    public Session fetchStore(LocationQuery locationQuery) {
        return api.post("account/store", locationQuery, Session.class);
    }

    public String getAddress(Geocoder geocoder, double latitude, double longitude) {
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }

    public List<Address> getAddresses(Geocoder geocoder, String cityCode) {
        try {
            return geocoder.getFromLocationName(cityCode, 5);
        } catch (IOException e) {
            return null;
        }
    }
}
