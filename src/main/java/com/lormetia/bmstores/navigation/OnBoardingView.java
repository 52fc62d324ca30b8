package com.lormetia.bmstores.navigation;

import android.widget.ImageView;

import com.lormetia.bmstores.models.OnboardingProfile;

/**
 * The onboarding screen, as its steps drive it; it keeps the profile the steps fill in.
 */
public interface OnBoardingView {
    void goBack();

    void openIntroduction();

    void openMain();

    void openStepTwo();

    void openStepThree();

    OnboardingProfile getProfile();

    void saveProfile(OnboardingProfile formData);

    void saveSecondStep(OnboardingProfile formData);

    void saveThirdStep(OnboardingProfile formData);

    void restoreProfile(OnboardingProfile profile);

    void disableNextArrow(ImageView nextArrow);

    void enableNextArrow(ImageView nextArrow);

    void disablePrevArrow(ImageView prevArrow);

    void enablePrevArrow(ImageView prevArrow);
}
