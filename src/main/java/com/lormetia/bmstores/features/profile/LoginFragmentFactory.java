package com.lormetia.bmstores.features.profile;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class LoginFragmentFactory {
    public static Fragment create() {
        return new Fragment();
    }
}
