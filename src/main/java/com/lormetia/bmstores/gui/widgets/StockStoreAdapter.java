/*
 * Binds StockInfo rows into a RecyclerView. The list given to setStockInfo is kept, not copied,
 * and each tap flips the row's expanded flag in that shared object, redraws only that row, then
 * tells the ToggleListener.
 */
package com.lormetia.bmstores.gui.widgets;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.bmstores.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of stores with the product's availability; a tap expands or collapses a row's address.
 */
public class StockStoreAdapter extends RecyclerView.Adapter<StockStoreAdapter.RowHolder> {
    private final ToggleListener toggleListener;
    /**
     * Starts empty, so getItemCount is zero before the first setStockInfo.
     */
    private List<StockInfo> stockInfo = new ArrayList<>();

    public StockStoreAdapter(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setStockInfo(List<StockInfo> stockInfo) {
        // The caller's list is held by reference; changing it later without calling this again
        // leaves the rows out of date.
        this.stockInfo = stockInfo;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        StockInfo info = stockInfo.get(position);
        holder.name.setText(info.getStore().getName());
        holder.availability.setText(info.getAvailability().getShortTitle());
        holder.availability.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), info.getAvailability().getColor()));
        holder.address.setText(info.getStore().getLine1());
        // Only the address line hides when collapsed; name and availability always show.
        holder.address.setVisibility(info.getExpanded() ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind so it captures this row's info.
        holder.itemView.setOnClickListener(view -> {
            info.setExpanded(!info.getExpanded());
            // The position is read at click time, since the row may have moved since it was bound.
            notifyItemChanged(holder.getAdapterPosition());
            toggleListener.onToggle(info);
        });
    }

    @Override
    public int getItemCount() {
        return stockInfo.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView availability;
        final TextView address;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.storeName);
            availability = itemView.findViewById(R.id.storeAvailability);
            address = itemView.findViewById(R.id.storeAddress);
        }
    }
}
