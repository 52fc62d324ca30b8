package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class OnBoardingStartFragment extends Fragment {
    public static OnBoardingStartFragment newInstance() {
        return new OnBoardingStartFragment();
    }
}
