/*
 * Skip simulates a tap on the tour's next button, so it does whatever that button's listener does.
 * The activity must still hold a view with that id.
 */
package com.lormetia.bmstores.features.onboarding;

import android.view.View;

import com.lormetia.bmstores.R;

/**
 * Skipping the tour goes where next goes.
 */
public class OnboardingSkipListener implements View.OnClickListener {
    private final OnboardingFeaturesActivity activity;

    public OnboardingSkipListener(OnboardingFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.nextButton).performClick();
    }
}
