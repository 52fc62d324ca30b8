/*
 * Fetches the account summary and the More-screen menu through ApiClient. Each gives null when the
 * call fails or returns an error status, and both send the token of the session that ApiClient's
 * own Helper holds.
 */
package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.models.AccountProfile;
import com.lormetia.bmstores.models.MenuSection;
import com.lormetia.bmstores.utils.Helper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The account summary and the menu of the More screen.
 */
@Singleton
public class MoreApi {
    private final ApiClient api;

    @Inject
    public MoreApi(ApiClient api) {
        this.api = api;
    }

    public AccountProfile getAccountProfile(Helper helper) {
        return api.get("account", AccountProfile.class);
    }

    public MenuSection getMenu() {
        return api.get("menu", MenuSection.class);
    }
}
