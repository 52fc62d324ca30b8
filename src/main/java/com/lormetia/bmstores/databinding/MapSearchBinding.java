/*
 * Holds references to the store search screen's views, found by id in the constructor after
 * LayoutBinding has set up the root. The empty state is wrapped in EmptyView, which keeps its own
 * root so callers can show or hide the whole block. Its icon, message and action button are looked
 * up only within that block.
 */
package com.lormetia.bmstores.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.bmstores.R;

/**
 * Binding of fragment_perform_search, the store search screen.
 */
public class MapSearchBinding extends LayoutBinding {
    public final View backButton;
    public final EditText searchInput;
    public final View clearButton;
    public final View resultsContainer;
    public final RecyclerView resultsList;
    public final EmptyView emptyView;

    public MapSearchBinding(DataBindingComponent component, View root) {
        super(component, root);
        backButton = root.findViewById(R.id.backButton);
        searchInput = root.findViewById(R.id.searchInput);
        clearButton = root.findViewById(R.id.clearButton);
        resultsContainer = root.findViewById(R.id.resultsContainer);
        resultsList = root.findViewById(R.id.resultsList);
        // The emptyView id must exist in the layout. Its children are searched only under it, so
        // an id that also appears elsewhere in the layout resolves to the copy inside the empty
        // state.
        emptyView = new EmptyView(root.findViewById(R.id.emptyView));
    }

    /**
     * Shown instead of the results when a search finds nothing.
     */
    public static final class EmptyView {
        public final View root;
        public final ImageView icon;
        public final TextView message;
        public final Button actionButton;

        EmptyView(View emptyView) {
            root = emptyView;
            icon = emptyView.findViewById(R.id.icon);
            message = emptyView.findViewById(R.id.message);
            actionButton = emptyView.findViewById(R.id.actionButton);
        }
    }
}
