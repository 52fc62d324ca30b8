package com.lormetia.bmstores.features.onboarding;

import android.support.v4.app.Fragment;

// PLACEHOLDER: to be replaced by the real step.
public class OnBoardingResumeFragment extends Fragment {
    public static OnBoardingResumeFragment newInstance() {
        return new OnBoardingResumeFragment();
    }
}
