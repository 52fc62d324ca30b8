package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class LoginFragment extends Fragment {
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }
}
