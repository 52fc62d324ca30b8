package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class OnBoardingStepThreeFragment extends Fragment {
    public static OnBoardingStepThreeFragment newInstance() {
        return new OnBoardingStepThreeFragment();
    }
}
