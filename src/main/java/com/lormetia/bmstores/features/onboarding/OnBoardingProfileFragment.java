package com.lormetia.bmstores.features.onboarding;

import android.view.View;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.models.OnboardingProfile;

/**
 * Greets the shopper by the profile's name.
 */
public class OnBoardingProfileFragment extends OnBoardingStep {
    public static OnBoardingProfileFragment newInstance() {
        return new OnBoardingProfileFragment();
    }

    @Override
    void addViews(View view) {
        host().enableNextArrow(next);
    }

    /** A recreated host restores its profile after the views are made. */
    @Override
    public void onResume() {
        super.onResume();
        OnboardingProfile profile = host().getProfile();
        text.setText(getString(R.string.hello_name, profile.getFirstName(), profile.getLastName()));
    }

    @Override
    void onNext() {
        host().openStepTwo();
    }
}
