/*
 * Creates a fresh ProfileFragment on each call, with no arguments.
 */
package com.lormetia.bmstores.features.profile;

import android.support.v4.app.Fragment;

public class ProfileFragmentFactory {
    public static Fragment create() {
        return new ProfileFragment();
    }
}
