/*
 * Lets the user search for stores by keyword and sends the coordinates of the picked result back
 * to the activity that opened this screen. The start method opens it for a result. onCreate binds
 * the layout, wires the search box, back and clear buttons and an empty results list, then
 * observes the view model's search state through SearchStateObserver. Submitting a non-blank term
 * from the keyboard logs it and asks MapSearchViewModel to search. Picking a location finishes
 * with RESULT_OK and both coordinates as extras, and the back button finishes with
 * RESULT_CANCELED.
 */
package com.lormetia.bmstores.features.storefinder;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.bootstrap.analytics.events.search.SearchEvent;
import com.lormetia.bmstores.databinding.MapSearchBinding;
import com.lormetia.bmstores.gui.activities.BaseActivity;
import com.lormetia.bmstores.helpers.extensions.LiveDataUtils;
import com.lormetia.bmstores.listeners.LocationSelectionListener;
import com.lormetia.bmstores.lists.adapters.StoreListAdapter;
import com.lormetia.bmstores.utils.ActivityUtils;
import com.lormetia.bmstores.utils.AppUtils;

import java.util.ArrayList;

/**
 * Activity for searching for locations.
 */

public class MapSearchActivity extends BaseActivity<MapSearchViewModel> implements LocationSelectionListener {
    /**
     * Extra keys under which returnLocation stores the coordinates; the calling activity must read
     * the result intent with these same keys.
     */
    private static final String LATITUDE_RESULT_PARAM = "latitude";
    private static final String LONGITUDE_RESULT_PARAM = "longitude";
    StoreListAdapter storeListAdapter;
    MapSearchBinding binding;
    /**
     * Created along with the activity and given a reference to it; onCreate registers it on the
     * view model's search state.
     */
    private Observer<SearchState> searchStateObserver = new SearchStateObserver(this);

    /**
     * Starts the MapSearchActivity
     *
     * @param activity Parent activity that receives the result
     */
    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MapSearchActivity.class);
        // request code of the location search
        activity.startActivityForResult(intent, 339);
    }

    /**
     * Returns user selected location back to host activity.
     * Animates the closing of the activity.
     *
     * @param latitude  user selected latitude
     * @param longitude user selected longitude
     */
    final void returnLocation(Double latitude, Double longitude) {
        Intent returnLocation = new Intent();
        returnLocation.putExtra(LATITUDE_RESULT_PARAM, latitude);
        returnLocation.putExtra(LONGITUDE_RESULT_PARAM, longitude);
        // The result is set before finish so that it is delivered to the calling activity.
        setResult(Activity.RESULT_OK, returnLocation);
        finish();
        // Called after finish so it replaces the closing animation: the screen underneath gets no
        // animation (0) and this one slides out to the bottom.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * Logs the search and performs a search for locations.
     *
     * @param searchTerm The term to search for.
     */
    private void search(String searchTerm) {
        // Results do not come back from this call; they arrive later as a new value of the search
        // state that onCreate observes.
        getAnalytics().logEvent(new SearchEvent(searchTerm));
        viewModel.searchStores(searchTerm);
    }

    private void setupBackButton() {
        binding.backButton.setOnClickListener(view -> {
            // The keyboard is hidden first, then RESULT_CANCELED tells the caller that no location
            // was chosen.
            ActivityUtils.hideKeyboard(this, binding.searchInput);
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }

    private void setupSearchView() {
        binding.searchInput.setHint(R.string.store_search);
        binding.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // Only the keyboard's search action is handled, and it is consumed even when the term is
        // blank, so input like "  " does nothing; any other action returns false and keeps its
        // default handling.
        binding.searchInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchTerm = binding.searchInput.getText().toString();
                if (searchTerm.trim().length() > 0) {
                    ActivityUtils.hideKeyboard(MapSearchActivity.this, binding.searchInput);
                    search(searchTerm);
                }
                return true;
            }
            return false;
        });
        // Clear empties the input and hides its own button.
        binding.clearButton.setOnClickListener(view -> {
            binding.searchInput.setText("");
            binding.clearButton.setVisibility(View.GONE);
        });
    }

    private void setupResultsList() {
        binding.resultsList.setVisibility(View.VISIBLE);
        binding.resultsContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The adapter starts with an empty list and gets this activity passed twice.
        storeListAdapter = new StoreListAdapter(this, this, new ArrayList<>());
        binding.resultsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.resultsList.setAdapter(storeListAdapter);
    }

    @Override
    public void onLocationSelected(double latitude, double longitude) {
        returnLocation(latitude, longitude);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the setup methods below, because each of them dereferences
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_perform_search);
        AppUtils.setStatusBarColor(this, R.color.colorAccent, false);
        getActivityComponent().inject(this);
        viewModel = ViewModelProviders.of(this).get(MapSearchViewModel.class);
        setupSearchView();
        setupBackButton();
        // Sets up the view shown when a search finds nothing, with its action button hidden.
        binding.emptyView.icon.setImageResource(R.drawable.icon_search_no_results);
        binding.emptyView.message.setText(getString(R.string.no_locations));
        binding.emptyView.actionButton.setVisibility(View.GONE);
        setupResultsList();
        LiveDataUtils.observe(viewModel.getSearchState(), this, searchStateObserver);
        // Focuses the search box so the user can type at once.
        binding.searchInput.requestFocus();
    }

}
