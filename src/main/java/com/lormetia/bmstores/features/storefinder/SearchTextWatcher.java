/*
 * Watches the search field of MapSearchActivity through its binding; only the after-change
 * callback acts.
 */
package com.lormetia.bmstores.features.storefinder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the search field holds text.
 */
public class SearchTextWatcher implements TextWatcher {
    private final MapSearchActivity activity;

    public SearchTextWatcher(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Visibility follows the text length after each edit, e.g. deleting the last character
        // gives length 0 and hides the button.
        activity.binding.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
