package com.lormetia.bmstores.features.onboarding;

import android.view.View;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.models.Address2;

/**
 * Shows the shopper's store, then goes on to the interests.
 */
public class OnBoardingSelectionFragment extends OnBoardingStep {
    public static OnBoardingSelectionFragment newInstance() {
        return new OnBoardingSelectionFragment();
    }

    @Override
    void addViews(View view) {
        Address2 store = AppComponent.Companion.getInstance().getCurrentStoreProvider().getCurrentStore();
        text.setText(store == null ? getString(R.string.no_store_chosen) : getString(R.string.your_store, store.getName()));
        host().enableNextArrow(next);
    }

    @Override
    void onNext() {
        host().openStepThree();
    }
}
