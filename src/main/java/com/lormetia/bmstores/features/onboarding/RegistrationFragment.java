package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class RegistrationFragment extends Fragment {
    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }
}
