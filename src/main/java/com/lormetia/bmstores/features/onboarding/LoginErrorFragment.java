package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class LoginErrorFragment extends Fragment {
    public static LoginErrorFragment newInstance(String errorMessage) {
        return new LoginErrorFragment();
    }
}
