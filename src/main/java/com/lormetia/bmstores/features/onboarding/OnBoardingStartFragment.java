/*
 * First onboarding step: it takes the shopper's first and last names, or offers to resume a
 * profile already saved on the account. It uses its own layout, disables the previous arrow, and
 * turns next on only while both name fields hold text. Next saves a profile with only the names
 * set. Back opens the introduction.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.ViewModelProviders;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.features.profile.ProfileViewModel;
import com.lormetia.bmstores.models.OnboardingProfile;

/**
 * The shopper's names, or the account's saved profile to resume. Back returns to the introduction.
 */
public class OnBoardingStartFragment extends OnBoardingStep
        implements TextWatcher, OnBoardingActivity.BackPressHandler {
    private EditText firstName;
    private EditText lastName;

    public static OnBoardingStartFragment newInstance() {
        return new OnBoardingStartFragment();
    }

    @Override
    int layout() {
        return R.layout.fragment_onboarding_start;
    }

    @Override
    void addViews(View view) {
        host().disablePrevArrow(prev);
        firstName = view.findViewById(R.id.firstName);
        lastName = view.findViewById(R.id.lastName);
        firstName.addTextChangedListener(this);
        lastName.addTextChangedListener(this);
        // The resume button is added only when the loaded profile is non-null. It is appended to
        // the step's views and hands that profile to the host.
        ViewModelProviders.of(this).get(ProfileViewModel.class).loadProfile(AppComponent.Companion.getInstance().getHelper())
                .observe(this, profile -> {
                    if (profile != null) {
                        add(new Button(getContext()), getText(R.string.resume_profile))
                                .setOnClickListener(v -> host().restoreProfile(profile));
                    }
                });
    }

    @Override
    void onNext() {
        // The store id starts at -1, which the selection step reads as no store chosen. Categories
        // and preferences stay null for the later steps to fill.
        host().saveProfile(new OnboardingProfile(firstName.getText().toString(),
                lastName.getText().toString(), -1, null, null));
    }

    @Override
    public void afterTextChanged(Editable changed) {
        // length counts characters, so a name made only of spaces still turns next on.
        if (firstName.length() > 0 && lastName.length() > 0) {
            host().enableNextArrow(next);
        } else {
            host().disableNextArrow(next);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean consumeBackPress() {
        host().openIntroduction();
        return true;
    }
}
