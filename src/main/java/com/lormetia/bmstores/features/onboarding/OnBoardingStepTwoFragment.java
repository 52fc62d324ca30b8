package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class OnBoardingStepTwoFragment extends Fragment {
    public static OnBoardingStepTwoFragment newInstance() {
        return new OnBoardingStepTwoFragment();
    }
}
