/*
 * Feeds a RecyclerView with store search results. Each row is inflated from item_store_search and
 * shows the store's name and first address line. A tap on a row passes that store's latitude and
 * longitude to the location listener. The adapter keeps the list given to its constructor and
 * edits it in place, so setItems changes the caller's list as well.
 */
package com.lormetia.bmstores.lists.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.listeners.LocationSelectionListener;
import com.lormetia.bmstores.models.StoreSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per store found; a tap gives the store's location to the listener.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {
    private final LayoutInflater inflater;
    private final LocationSelectionListener listener;
    private final List<StoreSearchItem> items;

    public StoreListAdapter(Context context, LocationSelectionListener listener, List<StoreSearchItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // The list is kept, not copied, so it must be mutable for setItems to clear and refill it.
        this.items = items;
    }

    public void setItems(List<? extends StoreSearchItem> stores) {
        items.clear();
        items.addAll(stores);
        // All rows are redrawn, since no finer change events are computed.
        notifyDataSetChanged();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(inflater.inflate(R.layout.item_store_search, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        StoreSearchItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.address.setText(item.getLine1());
        // Holders are reused for other positions, so the click listener is set again on every
        // bind, and the lambda captures this row's item.
        holder.itemView.setOnClickListener(view -> listener.onLocationSelected(item.getLatitude(), item.getLongitude()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        StoreViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.storeName);
            address = itemView.findViewById(R.id.storeAddress);
        }
    }
}
