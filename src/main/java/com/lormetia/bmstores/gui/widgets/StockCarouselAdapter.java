/*
 * Feeds the stock carousel's RecyclerView from a private list of StockStoreItem pages. setStores
 * replaces the whole list and then tells the optional AdapterHandler, and each bound page stores
 * its item as a view tag for the shared store and favourite listeners to read back.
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
 * One page per store: its name, its tag and the product's availability there.
 */
public class StockCarouselAdapter extends RecyclerView.Adapter<StockCarouselAdapter.PageHolder> {
    /**
     * Shared by every page; it finds the store from the clicked view's tag, not from a position.
     */
    private final StoreClickListener storeClickListener;
    private final FavouriteClickListener favouriteClickListener;
    /**
     * Owned by the adapter: items are copied in, so later changes to the caller's list do not
     * show.
     */
    private final List<StockStoreItem> stores = new ArrayList<>();
    /**
     * Null until setHandler is called; setStores then skips the notice.
     */
    private AdapterHandler handler;

    public StockCarouselAdapter(StoreClickListener storeClickListener, FavouriteClickListener favouriteClickListener) {
        this.storeClickListener = storeClickListener;
        this.favouriteClickListener = favouriteClickListener;
    }

    public void setHandler(AdapterHandler handler) {
        this.handler = handler;
    }

    public void setStores(List<StockStoreItem> items) {
        stores.clear();
        stores.addAll(items);
        // The handler runs after the list is swapped, so a scroll it makes targets the new pages.
        notifyDataSetChanged();
        if (handler != null) {
            handler.onStoresChanged();
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_store, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        StockStoreItem item = stores.get(position);
        holder.name.setText(item.getStore().getName());
        holder.tag.setText(item.getTag().getTitle());
        holder.availability.setText(item.getAvailability().getTitle());
        holder.availability.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), item.getAvailability().getColor()));
        // Tags are set on every bind because recycled views keep the previous item's tag.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(storeClickListener);
        holder.favourite.setTag(item);
        holder.favourite.setOnClickListener(favouriteClickListener);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView tag;
        final TextView availability;
        final View favourite;

        PageHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.storeName);
            tag = itemView.findViewById(R.id.storeTag);
            availability = itemView.findViewById(R.id.storeAvailability);
            favourite = itemView.findViewById(R.id.favouriteButton);
        }
    }
}
