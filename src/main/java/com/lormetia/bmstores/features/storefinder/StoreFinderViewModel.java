/*
 * Keeps the store finder's nearest-store list in step with three inputs: the repository's search
 * results, the product with its stock availability per store, and the highlighted map position. A
 * MediatorLiveData watches all three through observer objects that are given this view model.
 * updateStoreList, which the static refreshStores runs, rebuilds the list from the current values
 * of the inputs. setHighlightedPosition starts a repository search near a point, and getStoreById
 * looks up a store in the latest successful results.
 */
package com.lormetia.bmstores.features.storefinder;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.bootstrap.search.StoreSearchRepository;
import com.lormetia.bmstores.bootstrap.search.StoreSearchResult;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.gui.widgets.StoreListItem;
import com.lormetia.bmstores.helpers.extensions.DistanceFormatter;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.StockAvailabilityModel;
import com.lormetia.bmstores.models.StoreAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel for managing the store list data being displayed in the store finder.
 */

public final class StoreFinderViewModel extends ViewModel {
    private final StoreSearchRepository storeSearchRepository;
    /**
     * Set in the constructor to the repository's search results LiveData, and also used as one of
     * the mediator's sources.
     */
    private LiveData<StoreSearchResult> availability;
    private final MutableLiveData<ProductWithAvailability> productWithAvailability;
    /**
     * Holds the combined output; it is null whenever any input is missing.
     */
    private final MediatorLiveData<List<StoreListItem>> storeListResult;
    private final MutableLiveData<LatLng> highlightedPosition;
    private final MutableLiveData<Boolean> favouriteStatus;
    public ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();

    /**
     * Builds the ten stores nearest to the highlighted position, each with the product's
     * availability there, or clears the list when any of the inputs is missing.
     */
    private void updateStoreList() {
        StoreSearchResult searchResult = this.storeSearchRepository.getSearchResults().getValue();
        // Any result that is not a Success, including null, skips to the end and clears the list.
        StoreSearchResult.Success success = searchResult instanceof StoreSearchResult.Success
                ? (StoreSearchResult.Success) searchResult : null;
        if (success != null) {
            Iterable<StoreAddress> stores = success.getStores();
            if (stores != null) {
                ProductWithAvailability product = this.productWithAvailability.getValue();
                if (product != null) {
                    LatLng position = this.highlightedPosition.getValue();
                    if (position != null) {
                        // The list is presized to the number of stores, or to 10 when the Iterable
                        // is not a Collection.
                        List<Pair<StoreAddress, Double>> storesWithDistance = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stores, 10));
                        for (StoreAddress store : stores) {
                            // Distance from each store to the highlighted position, computed with
                            // SphericalUtil on the sphere, in metres.
                            storesWithDistance.add(new Pair<>(store,
                                    SphericalUtil.computeDistanceBetween(new LatLng(store.getLatitude(), store.getLongitude()), position)));
                        }
                        // The pairs are sorted with DistanceComparator and only the first 10 are
                        // kept: 25 stores give 10 items, 4 stores give all 4.
                        List<Pair<StoreAddress, Double>> nearestStores = CollectionsKt.take(CollectionsKt.sortedWith(storesWithDistance, new DistanceComparator()), 10);
                        List<StoreListItem> items = new ArrayList<>();
                        for (Pair<StoreAddress, Double> storeWithDistance : nearestStores) {
                            StoreAddress store = storeWithDistance.getFirst();
                            StockAvailabilityModel stock = null;
                            // Linear scan for the first availability entry whose store id matches;
                            // later entries with the same id are ignored.
                            for (StockAvailabilityModel candidate : product.getStockAvailability()) {
                                if (Intrinsics.areEqual(candidate.getStoreId(), store.getStoreId())) {
                                    stock = candidate;
                                    break;
                                }
                            }
                            StoreAvailability storeAvailability;
                            // A store with no entry, or whose entry has a null availability, is
                            // shown as OUT_OF_STOCK.
                            if (stock == null || (storeAvailability = stock.getAvailability()) == null) {
                                storeAvailability = StoreAvailability.OUT_OF_STOCK;
                            }
                            items.add(new StoreListItem(store,
                                    DistanceFormatter.format(storeWithDistance.getSecond()),
                                    storeAvailability));
                        }
                        // setValue needs the main thread, which is where the mediator's source
                        // callbacks run.
                        this.storeListResult.setValue(items);
                        return;
                    }
                }
            }
        }
        // Observers of the list must therefore handle a null value as well as a list.
        this.storeListResult.setValue(null);
    }

    /**
     * Returns the first store with a matching id from the latest Success result, or null when
     * there is no Success or no match.
     */
    public final StoreAddress getStoreById(String storeId) {
        StoreSearchResult result = this.availability.getValue();
        if (result instanceof StoreSearchResult.Success) {
            for (StoreAddress store : ((StoreSearchResult.Success) result).getStores()) {
                if (Intrinsics.areEqual(store.getStoreId(), storeId)) {
                    return store;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Starts a repository search around the point; highlightedPosition itself is not written here.
     */
    public final void setHighlightedPosition(double latitude, double longitude) {
        this.storeSearchRepository.searchNear(latitude, longitude);
    }

    public final MutableLiveData<Boolean> getFavouriteStatus() {
        return favouriteStatus;
    }

    public final MutableLiveData<LatLng> getHighlightedPosition() {
        return highlightedPosition;
    }

    public final MediatorLiveData<List<StoreListItem>> getStoreList() {
        return storeListResult;
    }

    public final MutableLiveData<ProductWithAvailability> getProductWithAvailability() {
        return productWithAvailability;
    }

    public final LiveData<StoreSearchResult> getAvailability() {
        return availability;
    }

    public StoreFinderViewModel() {
        storeSearchRepository = AppComponent.Companion.getInstance().getStoreSearchRepository();
        availability = storeSearchRepository.getSearchResults();
        productWithAvailability = new MutableLiveData<>();
        storeListResult = new MediatorLiveData<>();
        highlightedPosition = new MutableLiveData<>();
        favouriteStatus = AppComponent.Companion.getInstance().getFavouritesManager().getFavouriteStatus();
        // Each source has its own observer object, so a change in any of the three inputs can
        // rebuild the list; the mediator follows its sources only while it has active observers.
        storeListResult.addSource(this.availability, new StoreResultsObserver(this));
        storeListResult.addSource(productWithAvailability, new ProductAvailabilityObserver(this));
        storeListResult.addSource(highlightedPosition, new HighlightedPositionObserver(this));
    }

    /**
     * A public static wrapper that lets other classes run the private updateStoreList on a given
     * view model.
     */
    public static final void refreshStores(StoreFinderViewModel model) {
        model.updateStoreList();
    }
}
