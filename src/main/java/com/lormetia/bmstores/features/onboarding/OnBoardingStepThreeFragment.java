/*
 * Third step: switches for contact by email and by push, plus a checkbox for each top level
 * category loaded from SubCategoriesViewModel. Each control's listener adds its value to, or
 * removes it from, the list it belongs to. Next sends copies of both lists in a profile with no
 * names and store -1.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.gui.widgets.BMSwitchWidget;
import com.lormetia.bmstores.models.Category;
import com.lormetia.bmstores.models.OnboardingProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopper's top level categories and the ways the shop may contact them.
 */
public class OnBoardingStepThreeFragment extends OnBoardingStep {
    private final List<String> categories = new ArrayList<>();
    private final List<String> preferences = new ArrayList<>();

    public static OnBoardingStepThreeFragment newInstance() {
        return new OnBoardingStepThreeFragment();
    }

    @Override
    void addViews(View view) {
        text.setText(R.string.interests);
        // The lists belong to the fragment and outlive its views. They are emptied here before
        // new, unchecked controls are added.
        categories.clear();
        preferences.clear();
        choice(new BMSwitchWidget(getContext()), getText(R.string.email), preferences, "email");
        choice(new BMSwitchWidget(getContext()), getText(R.string.by_push), preferences, "push");
        ViewModelProviders.of(this).get(SubCategoriesViewModel.class).loadSubCategories(null).observe(this, items -> {
            // A null answer adds no categories. Next is still turned on, so the step can be
            // finished with nothing chosen.
            for (Category category : items == null ? new ArrayList<Category>() : items) {
                choice(new CheckBox(getContext()), category.getName(), categories, category.getId());
            }
        });
        host().enableNextArrow(next);
    }

    private void choice(CompoundButton button, CharSequence label, List<String> chosen, String value) {
        add(button, label).setOnCheckedChangeListener((box, checked) -> {
            if (checked) {
                chosen.add(value);
            } else {
                chosen.remove(value);
            }
        });
    }

    @Override
    void onNext() {
        host().saveThirdStep(new OnboardingProfile(null, null, -1, new ArrayList<>(categories),
                new ArrayList<>(preferences)));
    }
}
