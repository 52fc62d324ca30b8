package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class OnBoardingFinishFragment extends Fragment {
    public static OnBoardingFinishFragment newInstance() {
        return new OnBoardingFinishFragment();
    }
}
