package com.lormetia.bmstores.features.onboarding;

import android.view.View;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.models.StoreAddress;

/**
 * Shows the shopper's store, then goes on to the interests.
 */
public class OnBoardingSelectionFragment extends OnBoardingStep {
    public static OnBoardingSelectionFragment newInstance() {
        return new OnBoardingSelectionFragment();
    }

    @Override
    void addViews(View view) {
        host().enableNextArrow(next);
    }

    /** Reads the profile here, as a recreated host restores it after the views are made. */
    @Override
    public void onResume() {
        super.onResume();
        // A skipped store choice leaves -1, whatever store was chosen before.
        StoreAddress store = host().getProfile().getPreferredStoreId() == -1 ? null
                : AppComponent.Companion.getInstance().getCurrentStoreProvider().getCurrentStore();
        text.setText(store == null ? getString(R.string.no_store_chosen) : getString(R.string.your_store, store.getName()));
    }

    @Override
    void onNext() {
        host().openStepThree();
    }
}
