package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.utils.AppUtils;

import java.util.Collections;

/**
 * Shows the results of a search, or the empty view when there are none; an error is told in a
 * snackbar too.
 */
public class SearchStateObserver implements Observer<SearchState> {
    private final MapSearchActivity activity;

    public SearchStateObserver(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SearchState state) {
        boolean found = state instanceof SearchState.Results;
        activity.storeListAdapter.setItems(found ? ((SearchState.Results) state).getResults() : Collections.emptyList());
        activity.binding.resultsList.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.binding.emptyView.root.setVisibility(found ? View.GONE : View.VISIBLE);
        if (state instanceof SearchState.Error) {
            AppUtils.showSnackbar(activity, ((SearchState.Error) state).getError().getMessage(), R.color.colorAccent);
        }
    }
}
