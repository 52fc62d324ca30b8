package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class OnBoardingProfileFragment extends Fragment {
    public static OnBoardingProfileFragment newInstance() {
        return new OnBoardingProfileFragment();
    }
}
