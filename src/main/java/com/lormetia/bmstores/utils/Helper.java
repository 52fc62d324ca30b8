/*
 * Keeps three app settings in one private SharedPreferences file: the signed-in session as Gson
 * JSON, a features flag that defaults to true, and a base URL that falls back to a string
 * resource. Every write goes through apply. The data reaches disk asynchronously, but later reads
 * in the same process already see the new value.
 */
package com.lormetia.bmstores.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.models.Session;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's preferences: the signed-in session, the show-onboarding-features flag and the shop API's
 * base URL, which defaults to the api_base_url string.
 */
@Singleton
public class Helper {
    private static final String SESSION = "session";
    private static final String SHOW_ONBOARDING_FEATURES = "show_onboarding_features";
    private static final String BASE_URL = "base_url";

    private final SharedPreferences preferences;
    private final String defaultBaseUrl;

    @Inject
    public Helper(Context context) {
        preferences = context.getSharedPreferences("bm_preferences", Context.MODE_PRIVATE);
        defaultBaseUrl = context.getString(R.string.api_base_url);
    }

    /**
     * @return the signed-in session, or null when signed out.
     */
    public Session getSession() {
        // A missing key gives a null string, and Gson returns null for null input, so the
        // signed-out state reads as null.
        return new Gson().fromJson(preferences.getString(SESSION, null), Session.class);
    }

    public void setSession(Session session) {
        // Writing null removes the key, so a later getSession returns null.
        preferences.edit().putString(SESSION, session == null ? null : new Gson().toJson(session)).apply();
    }

    public boolean isShowOnboardingFeatures() {
        // Defaults to true, so the flag reads as set until something stores false.
        return preferences.getBoolean(SHOW_ONBOARDING_FEATURES, true);
    }

    public void setShowOnboardingFeatures(boolean show) {
        preferences.edit().putBoolean(SHOW_ONBOARDING_FEATURES, show).apply();
    }

    public String getBaseUrl() {
        return preferences.getString(BASE_URL, defaultBaseUrl);
    }

    public void setBaseUrl(String baseUrl) {
        preferences.edit().putString(BASE_URL, baseUrl).apply();
    }
}
