package com.lormetia.bmstores.features.onboarding;

/**
 * Greets the shopper whose profile came from the server, as the profile step does.
 */
public class OnBoardingResumeFragment extends OnBoardingProfileFragment {
    public static OnBoardingResumeFragment newInstance() {
        return new OnBoardingResumeFragment();
    }
}
