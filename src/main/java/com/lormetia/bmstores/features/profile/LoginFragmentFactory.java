/*
 * Hands the profile feature the onboarding login fragment through its newInstance factory.
 */
package com.lormetia.bmstores.features.profile;

import android.support.v4.app.Fragment;

import com.lormetia.bmstores.features.onboarding.LoginFragment;

public class LoginFragmentFactory {
    public static Fragment create() {
        return LoginFragment.newInstance();
    }
}
