package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class OnBoardingSelectionFragment extends Fragment {
    public static OnBoardingSelectionFragment newInstance() {
        return new OnBoardingSelectionFragment();
    }
}
