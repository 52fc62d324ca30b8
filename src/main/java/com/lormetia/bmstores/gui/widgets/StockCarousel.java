/*
 * Wraps a paged, snapping list of store stock rows together with a store finder panel, a
 * check-availability button and a loading spinner, and shows one of these at a time. Callers feed
 * it through setStockAvailability and setFavouriteStores. Each of those setters rebuilds the rows
 * with getStoresToShow, and updateVisibility then picks the layout and passes the rows to the
 * adapter. setLoading takes priority: while it is on, updateVisibility does nothing, so data
 * changes made during loading only appear once loading is turned off. The current store comes from
 * a provider fetched from ServiceLocator when the view is built.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.bootstrap.injection.ServiceLocator;
import com.lormetia.bmstores.bootstrap.store.CurrentStoreProvider;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.StockAvailabilityModel;
import com.lormetia.bmstores.models.StoreAvailability;
import com.lormetia.bmstores.utils.Helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

public final class StockCarousel extends FrameLayout {
    /**
     * Both helpers receive this view before initViews runs, so the view fields are still null
     * while they are being created.
     */
    private final CarouselCallbacks carouselCallbacks = new CarouselCallbacks(this);
    private final AdapterHandler adapterHandler = new AdapterHandler(this);

    private List<StockAvailabilityModel> stockAvailability;
    private List<? extends StoreAddress> favouriteStores;

    public Helper mBMCache;

    private CarouselListener listener;

    public RecyclerView recyclerView;
    public View recyclerViewWrapper;
    public View storeFinderWrapper;
    public Button viewAllStoresButton;
    public Button checkAvailabilityButton;
    public TextView stockAvailabilityDisclaimer;
    public Button checkOtherStoresButton;
    public CircleIndicator2 storeCountIndicator;
    public ProgressBar loadingSpinner;

    private boolean loading;

    /**
     * Field initializers run after the superclass constructor and before initViews, so the
     * provider is already set when initViews first calls updateVisibility.
     */
    private final CurrentStoreProvider storeSource = ServiceLocator.getComponent().getCurrentStoreProvider();

    public StockCarousel(Context context) {
        super(context);
        initViews(context);
    }

    public StockCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StockCarousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view, finds the child views, and wires the click listeners and
     * the adapter. It ends with updateVisibility, which shows the store finder because no stock
     * data has been set yet.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_stock_carousel, this, true);
        checkOtherStoresButton = findViewById(R.id.buttonViewAllStores);
        storeCountIndicator = findViewById(R.id.storeCountIndicator);
        checkAvailabilityButton = findViewById(R.id.buttonCheckAvailability);
        storeFinderWrapper = findViewById(R.id.store_finder_wrapper);
        Button buttonStoreFinder = findViewById(R.id.buttonStoreFinder);
        loadingSpinner = findViewById(R.id.loadingSpinner);
        viewAllStoresButton = findViewById(R.id.buttonViewAllStores);
        viewAllStoresButton.setOnClickListener(new ViewAllClickListener(this));
        checkAvailabilityButton.setOnClickListener(new CheckAvailabilityClickListener(this));
        buttonStoreFinder.setOnClickListener(new StoreFinderClickListener(this));
        recyclerViewWrapper = findViewById(R.id.carouselWrapper);
        recyclerView = findViewById(R.id.stockRecyclerView);
        StockCarouselAdapter adapter = new StockCarouselAdapter(new StoreClickListener(this), new FavouriteClickListener(this));
        recyclerView.setAdapter(adapter);
        // The snap helper makes the list move one store page at a time, and the indicator uses the
        // same helper to follow the page that is current.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        storeCountIndicator.attachToRecyclerView(recyclerView, snapHelper);
        stockAvailabilityDisclaimer = findViewById(R.id.stock_availability_disclaimer);

        // Registering the indicator's observer on the adapter keeps the number of dots in step
        // whenever setStores changes the adapter's data.
        RecyclerView.AdapterDataObserver dataSetObserver = storeCountIndicator.getAdapterDataObserver();
        adapter.registerAdapterDataObserver(dataSetObserver);
        adapter.setHandler(adapterHandler);
        updateVisibility();
    }

    // Accessors for the click and handler classes that work on this carousel.
    public static final CarouselCallbacks getCarouselCallbacks(StockCarousel carousel) {
        return carousel.carouselCallbacks;
    }

    /**
     * Chooses the layout from the result of getStoresToShow. The whole method is skipped while
     * loading, so it cannot overwrite the spinner-only state set by refreshLoadingState.
     */
    private final void updateVisibility() {
        if (loading) return;

        // Three-state flag: null means no stock list has been set, true means stock data exists
        // but there are no stores to show, and false means there are rows to show.
        Boolean shouldCheck;

        loadingSpinner.setVisibility(View.GONE);
        List<StockStoreItem> stores = getStoresToShow();
        if(stores != null) {
            shouldCheck = stores.isEmpty();
        }
        else shouldCheck = null;

        // No stock data yet: offer the store finder instead.
        if (shouldCheck == null) {

            recyclerViewWrapper.setVisibility(View.GONE);
            checkAvailabilityButton.setVisibility(View.GONE);
            storeFinderWrapper.setVisibility(View.VISIBLE);
            return;

        }
        // Stock data exists, but there are no favourites and no current store, so the availability
        // check is offered instead.
        if (shouldCheck == true) {
            recyclerViewWrapper.setVisibility(View.GONE);
            checkAvailabilityButton.setVisibility(View.VISIBLE);
            storeFinderWrapper.setVisibility(View.GONE);
            return;
        }

        if (shouldCheck == false) {
            recyclerViewWrapper.setVisibility(View.VISIBLE);
            checkAvailabilityButton.setVisibility(View.GONE);
            storeFinderWrapper.setVisibility(View.GONE);
            // The adapter is refreshed only when there are rows to show. The instanceof check
            // skips the update if some other adapter type is on the recycler view.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            StockCarouselAdapter stockAdapter = adapter instanceof StockCarouselAdapter ? (StockCarouselAdapter)adapter : null;
            if (stockAdapter != null) stockAdapter.setStores(stores);
        }
    }


    /**
     * Returns null when no stock data has been set.
     */
    public static final List getCarouselStores(StockCarousel carousel) {
        return carousel.getStoresToShow();
    }

    /**
     * Loading hides all three panels and shows only the spinner. Clearing it hands control back to
     * updateVisibility, which hides the spinner again.
     */
    private final void refreshLoadingState() {
        if (loading) {
            recyclerViewWrapper.setVisibility(View.GONE);
            checkAvailabilityButton.setVisibility(View.GONE);
            storeFinderWrapper.setVisibility(View.GONE);
            loadingSpinner.setVisibility(View.VISIBLE);
        } else {
            updateVisibility();
        }
    }

    // Favourite stores in order, preceded by the current store when it is not a favourite.
    private final List<StockStoreItem> getStoresToShow() {
        // Example: favourites A and B with current store C give the rows C (RECENTLY_VIEWED), A, B
        // (FAVOURITE). If the current store is A, the rows are just A and B. Returns null only
        // when stockAvailability is null; a null favourites list is allowed.
        List<StockAvailabilityModel> stock = stockAvailability;

        if (stock != null) {
            ArrayList<StoreAddress> stockToShow = new ArrayList<>();
            StoreAddress currentStore = storeSource.getCurrentStore();
            // Favourite store ids, used both to avoid adding the current store twice and to tag
            // each row. The list stays empty when favouriteStores is null.
            ArrayList<String> favourites = new ArrayList<>();
            List<? extends StoreAddress> fave = favouriteStores;

            if (fave != null) {
                favourites = new ArrayList<>(fave.size());
                Iterator<? extends StoreAddress> faveIterator = fave.iterator();
                while (faveIterator.hasNext()) {
                    favourites.add(faveIterator.next().getStoreId());
                }
                stockToShow.addAll(fave);
            }

            if (currentStore != null && !favourites.contains(currentStore.getStoreId())) {
                stockToShow.add(0, currentStore);
            }

            ArrayList<StockStoreItem> result = new ArrayList<>(stockToShow.size());

            // For each store, the whole stock list is scanned, and the first model whose store id
            // equals the store's id is kept. Two null ids also count as a match.
            for (StoreAddress store : stockToShow) {
                StockAvailabilityModel storeAvailability = null;
                Iterator<StockAvailabilityModel> stockIterator = stock.iterator();

                while(stockIterator.hasNext()) {
                    StockAvailabilityModel model = stockIterator.next();
                    String modelStoreId = model.getStoreId();
                    if (modelStoreId == null ? store.getStoreId() == null : modelStoreId.equals(store.getStoreId())) {
                        storeAvailability = model;
                        break;
                    }
                }

                // A store with no matching model, or with a model whose availability is null, is
                // shown as OUT_OF_STOCK.
                StoreAvailability availability = storeAvailability != null ? storeAvailability.getAvailability() : null;
                if (availability == null) {
                    availability = StoreAvailability.OUT_OF_STOCK;
                }

                StoreTag tag = favourites.contains(store.getStoreId()) ? StoreTag.FAVOURITE : StoreTag.RECENTLY_VIEWED;
                result.add(new StockStoreItem(store, availability, tag));
            }

            return result;
        } else {
            return null;
        }
    }

    public final Button getCheckAvailabilityButton() {
        return checkAvailabilityButton;
    }

    public final Button getCheckOtherStoresButton() {
        return checkOtherStoresButton;
    }

    /**
     * Unchecked cast of the wildcard list; the same list object is returned, not a copy.
     */
    public final List<StoreAddress> getFavouriteStores() {
        return (List<StoreAddress>) favouriteStores;
    }

    public final CarouselListener getListener() {
        return listener;
    }

    public final ProgressBar getLoadingSpinner() {
        return loadingSpinner;
    }

    public final Helper getMBMCache() {
        return mBMCache;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final View getRecyclerViewWrapper() {
        return recyclerViewWrapper;
    }

    public final List<StockAvailabilityModel> getStockAvailability() {
        return stockAvailability;
    }

    public final TextView getStockAvailabilityDisclaimer() {
        return stockAvailabilityDisclaimer;
    }

    public final CircleIndicator2 getStoreCountIndicator() {
        return storeCountIndicator;
    }

    public final View getStoreFinderWrapper() {
        return storeFinderWrapper;
    }

    public final Button getViewAllStoresButton() {
        return viewAllStoresButton;
    }

    /**
     * The view setters only replace the field. The adapter, indicator and click listeners wired in
     * initViews stay attached to the views found there.
     */
    public final void setCheckAvailabilityButton(Button checkAvailabilityButton) {
        this.checkAvailabilityButton = checkAvailabilityButton;
    }

    public final void setCheckOtherStoresButton(Button checkOtherStoresButton) {
        this.checkOtherStoresButton = checkOtherStoresButton;
    }

    /**
     * Setting favourites rebuilds the rows at once, unless loading is on.
     */
    public final void setFavouriteStores(List<? extends StoreAddress> value) {
        this.favouriteStores = value;
        this.updateVisibility();
    }

    public final void setListener(CarouselListener listener) {
        this.listener = listener;
    }

    /**
     * Turning loading off re-runs updateVisibility, which applies any stock or favourite changes
     * made in the meantime.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        this.refreshLoadingState();
    }

    public final void setLoadingSpinner(ProgressBar loadingSpinner) {
        this.loadingSpinner = loadingSpinner;
    }

    public final void setMBMCache(Helper mBMCache) {
        this.mBMCache = mBMCache;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void setRecyclerViewWrapper(View recyclerViewWrapper) {
        this.recyclerViewWrapper = recyclerViewWrapper;
    }

    /**
     * Passing null here brings back the store finder panel, as long as loading is off.
     */
    public final void setStockAvailability(List<StockAvailabilityModel> stockAvailability) {
        this.stockAvailability = stockAvailability;
        this.updateVisibility();
    }

    public final void setStockAvailabilityDisclaimer(TextView stockAvailabilityDisclaimer) {
        this.stockAvailabilityDisclaimer = stockAvailabilityDisclaimer;
    }

    public final void setStoreCountIndicator(CircleIndicator2 storeCountIndicator) {
        this.storeCountIndicator = storeCountIndicator;
    }

    public final void setStoreFinderWrapper(View storeFinderWrapper) {
        this.storeFinderWrapper = storeFinderWrapper;
    }

    public final void setViewAllStoresButton(Button viewAllStoresButton) {
        this.viewAllStoresButton = viewAllStoresButton;
    }
}
