/*
 * Second step: lists stores as radio buttons, chosen near the device's last passive location, or
 * near fixed city centre coordinates when there is no location or permission is refused. Tapping a
 * store remembers it, saves it through the view model and turns next on. Skip saves the step with
 * null. Next sends a profile holding only the chosen store's id, parsed as an integer.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.OnboardingProfile;

import java.util.Collections;

/**
 * The shopper's store, picked among those near the device or else near the city centre.
 */
public class OnBoardingStepTwoFragment extends OnBoardingStep {
    static final double CITY_CENTRE_LATITUDE = 53.4084;
    static final double CITY_CENTRE_LONGITUDE = -2.9916;

    private LocalStoresViewModel viewModel;
    private StoreAddress store;

    public static OnBoardingStepTwoFragment newInstance() {
        return new OnBoardingStepTwoFragment();
    }

    @Override
    void addViews(View view) {
        text.setText(R.string.choose_store);
        viewModel = ViewModelProviders.of(this).get(LocalStoresViewModel.class);
        add(new Button(getContext()), getText(R.string.skip)).setOnClickListener(v -> host().saveSecondStep(null));
        // getLastKnownLocation returns null when no fix is cached, which also leads to the city
        // centre.
        Location location = null;
        try {
            location = ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (SecurityException e) {
            // No permission: the city centre serves.
        }
        viewModel.loadNearbyStores(location == null ? CITY_CENTRE_LATITUDE : location.getLatitude(),
                location == null ? CITY_CENTRE_LONGITUDE : location.getLongitude()).observe(this, stores -> {
            for (StoreAddress item : stores == null ? Collections.<StoreAddress>emptyList() : stores) {
                add(new RadioButton(getContext()), item.getName()).setOnClickListener(v -> {
                    store = item;
                    viewModel.saveStores(Collections.singletonList(item));
                    host().enableNextArrow(next);
                });
            }
        });
    }

    @Override
    void onNext() {
        // Next is turned on only after a store is tapped, so store is set by the time this runs. A
        // store id that is not a decimal integer makes parseInt throw NumberFormatException.
        host().saveSecondStep(new OnboardingProfile(null, null, Integer.parseInt(store.getStoreId()), null, null));
    }
}
