/*
 * Shows a paged tour of app features, with an optional title from the "screen_title" extra and a
 * skip button. The next button uses the "from" extra to clear the show-features preference and
 * continue to the main screen or to onboarding. Helper preferences are injected in onCreate before
 * the button listeners can use them.
 */
package com.lormetia.bmstores.features.onboarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.databinding.ActivityOnboardingFeatureBinding;
import com.lormetia.bmstores.gui.activities.BaseActivity;
import com.lormetia.bmstores.gui.activities.MainActivity;
import com.lormetia.bmstores.ui.adapters.OnboardingPagerAdapter;
import com.lormetia.bmstores.utils.AppComponentProvider;
import com.lormetia.bmstores.utils.Helper;

import javax.inject.Inject;

public class OnboardingFeaturesActivity extends BaseActivity implements AppComponentProvider {

    private ActivityOnboardingFeatureBinding binding;

    /**
     * Injected by getComponent().inject(this). It is null until that call and is read only in the
     * next-button listener.
     */
    @Inject
    Helper preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding_feature);
        // Runs after the binding is set and before the listeners that use preferences are
        // attached.
        getComponent().inject(this);

        setupTitle();
        setupSkipButton();
        setupPager();
        setupNextButton();
    }

    private void setupNextButton() {
        binding.nextButton.setOnClickListener(view -> {
            // Without a "from" extra the next button does nothing.
            if (getIntent().hasExtra("from")){
                Bundle extras = getIntent().getExtras();
                int startPoint = extras.getInt("from");
                // Cleared for every value of "from", even one that matches neither case below, in
                // which case the screen stays open.
                preferences.setShowOnboardingFeatures(false);

                // 11 continues to the main screen, 12 to the on-boarding flow
                switch (startPoint){
                    case 11:
                        MainActivity.launch(OnboardingFeaturesActivity.this);
                        overridePendingTransition(0,0);
                        finish();
                        break;

                    case 12:
                         OnBoardingActivity.start(OnboardingFeaturesActivity.this);
                         overridePendingTransition(0,0);
                        finish();
                        break;
                }
            }
        });
    }

    private void setupSkipButton() {
        // The skip behaviour lives in OnboardingSkipListener, which gets this activity.
        binding.header.skipButton.setOnClickListener(new OnboardingSkipListener(this));
    }

    private void setupTitle() {
        // The default title in the layout stays unless the extra is present.
        if (getIntent().hasExtra("screen_title")) {
            binding.header.titleText.setText(getIntent().getExtras().getString("screen_title"));
        }
    }

    private void setupPager() {
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        // The indicator is bound after the adapter is set so it can read the pager's pages.
        binding.pageIndicator.setViewPager(binding.viewPager);
    }
}
