/*
 * Runs a multi-step onboarding flow in one fragment container. It keeps one OnboardingProfile that
 * the step callbacks fill in order: names from saveProfile, a preferred store from saveSecondStep,
 * then categories and communication preferences from saveThirdStep. Each step shows the next
 * fragment. The profile is written to the saved-instance bundle as Gson JSON and read back on
 * restore, so it survives recreation. Back presses go to the current fragment first, and activity
 * results are forwarded to it.
 */
package com.lormetia.bmstores.features.onboarding;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.gui.activities.BaseActivity;
import com.lormetia.bmstores.gui.activities.IntroductionActivity;
import com.lormetia.bmstores.gui.activities.MainActivity;
import com.lormetia.bmstores.models.OnboardingProfile;
import com.lormetia.bmstores.navigation.OnBoardingView;
import com.google.gson.Gson;

public class OnBoardingActivity extends BaseActivity implements OnBoardingView {

    /**
     * Shared across steps and fragments via getProfile. It stays null until saveProfile or
     * restoreProfile sets it.
     */
    private OnboardingProfile profile;

    public static void start(Context context) {
        Intent starter = new Intent(context, OnBoardingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_no_bottom_navigation);
        // Only a fresh start adds the first fragment, because the fragment manager restores the
        // existing ones after recreation.
        if (savedInstanceState == null) {
            showFragment(OnBoardingStartFragment.newInstance(), false, false);
        }
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void openIntroduction() {
        Intent i = new Intent(this, IntroductionActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void openMain() {
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this task's activities, so back from the main screen
        // does not reopen onboarding. The activity is not finished explicitly.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    @Override
    public void openStepTwo() {
        showFragment(OnBoardingStepTwoFragment.newInstance(), true, true);
    }

    @Override
    public void openStepThree() {
        showFragment(OnBoardingStepThreeFragment.newInstance(), true, true);
    }

    @Override
    public OnboardingProfile getProfile() {
        return profile;
    }

    @Override
    public void saveProfile(OnboardingProfile formData) {
        // Creates the profile on first use and keeps an existing one, so fields set earlier
        // survive when this step is repeated.
        if (profile == null)
            profile = new OnboardingProfile();
        profile.setFirstName(formData.getFirstName());
        profile.setLastName(formData.getLastName());

        showFragment(OnBoardingProfileFragment.newInstance(), true, true);
    }

    /**
     * profile must already be set by saveProfile or restoreProfile. Null formData stores -1 and
     * still moves on to the selection step.
     */
    @Override
    public void saveSecondStep(final OnboardingProfile formData) {
        // -1 marks that no selection was made
        profile.setPreferredStoreId(formData == null ? -1 : formData.getPreferredStoreId());
        showFragment(OnBoardingSelectionFragment.newInstance(), true, true);
    }

    @Override
    public void saveThirdStep(final OnboardingProfile formData) {
        // Unlike step two, formData must be non-null here, and profile must already exist.
        profile.setCategories(formData.getCategories());
        profile.setCommunicationPreferences(formData.getCommunicationPreferences());
        showFragment(OnBoardingFinishFragment.newInstance(), true, true);
    }

    /**
     * The four arrow methods each set clickable, enabled and the matching drawable together, so an
     * arrow looks active only when it accepts taps.
     */
    @Override
    public void disableNextArrow(ImageView nextArrow) {
        nextArrow.setClickable(false);
        nextArrow.setEnabled(false);
        nextArrow.setImageResource(R.drawable.icon_rightarrow_onboarding);
    }

    @Override
    public void enableNextArrow(ImageView nextArrow) {
        nextArrow.setClickable(true);
        nextArrow.setEnabled(true);
        nextArrow.setImageResource(R.drawable.icon_rightarrow_onboarding_active);
    }

    @Override
    public void disablePrevArrow(ImageView prevArrow) {
        prevArrow.setClickable(false);
        prevArrow.setEnabled(false);
        prevArrow.setImageResource(R.drawable.icon_leftarrow_onboarding);
    }

    @Override
    public void enablePrevArrow(ImageView prevArrow) {
        prevArrow.setClickable(true);
        prevArrow.setEnabled(true);
        prevArrow.setImageResource(R.drawable.icon_leftarrow_onboarding_active);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The default back action runs only when the current fragment is not a BackPressHandler or
        // returns false from consumeBackPress.
        if (!(fragment instanceof BackPressHandler) || !((BackPressHandler) fragment).consumeBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Implemented by onboarding fragments that want the first chance at a back press. Returning
     * true stops the activity from going back.
     */
    public interface BackPressHandler {
        boolean consumeBackPress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment that getCurrentFragment returns.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void restoreProfile(OnboardingProfile profile) {
        // Replaces the profile wholesale with the given one, then shows the resume fragment.
        this.profile = profile;
        showFragment(OnBoardingResumeFragment.newInstance(), true, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null profile is stored as the JSON text "null", which Gson reads back as null.
        outState.putString("USER_PROFILE", new Gson().toJson(profile));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is checked first, so bundles without a saved profile leave the current field
        // unchanged.
        if (savedInstanceState != null && savedInstanceState.containsKey("USER_PROFILE")) {
            profile = new Gson().fromJson(savedInstanceState.getString("USER_PROFILE"), OnboardingProfile.class);
        }
    }
}
