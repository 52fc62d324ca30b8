package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.core.AppComponent;

/**
 * Sends the profile to the server and, on its answer, opens the main screen.
 */
public class OnBoardingFinishFragment extends OnBoardingStep {
    private LiveData<Object> answer;

    public static OnBoardingFinishFragment newInstance() {
        return new OnBoardingFinishFragment();
    }

    @Override
    void addViews(View view) {
        text.setText(R.string.saving_choices);
        host().disablePrevArrow(prev);
    }

    /** Sends once; a recreated host restores its profile after the views are made. */
    @Override
    public void onResume() {
        super.onResume();
        if (answer == null) {
            answer = ViewModelProviders.of(this).get(OnboardingNotificationsViewModel.class).enableNotifications(
                    AppComponent.Companion.getInstance().getHelper(), host().getProfile());
            answer.observe(this, response -> host().openMain());
        }
    }
}
