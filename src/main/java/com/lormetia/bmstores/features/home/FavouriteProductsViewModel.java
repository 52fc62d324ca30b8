package com.lormetia.bmstores.features.home;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.core.favourites.FavouriteListener;
import com.lormetia.bmstores.core.favourites.FavouritesHelper;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.ProductApi;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.models.Product;

/**
 * Holds the favourites list state and follows favourite changes through the favourites helper. It
 * registers itself as a listener in the constructor and unregisters in onCleared.
 */
public final class FavouriteProductsViewModel extends ViewModel implements FavouriteListener {

    public SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    public ProductApi productApi = AppComponent.Companion.getInstance().getProductApi();

    public ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();

    private final AppComponent dataManager = AppComponent.Companion.getInstance();
    private final MutableLiveData<FavouritesState> state = new MutableLiveData<>();

    public final ProductRepository getProductRepository() {
        return productRepository;
    }

    public final MutableLiveData<FavouritesState> getState() {
        return state;
    }

    /**
     * Shows an interim state, then loads the page on a new thread. LoadingState is left as it is.
     * LoadedState becomes UpdatingState with the same products. Anything else, including no value
     * yet, becomes EmptyState.
     */
    public final void loadPage(final int pageNumber) {
        FavouritesState initialState = state.getValue();
        if (!FavouritesState.LoadingState.INSTANCE.equals(initialState)) {
            if (initialState instanceof FavouritesState.LoadedState) {
                state.setValue(new FavouritesState.UpdatingState(((FavouritesState.LoadedState) initialState).getProducts()));
            } else {
                state.setValue(FavouritesState.EmptyState.INSTANCE);
            }
        }

        Thread backgroundThread = new Thread(new LoadPageTask(this, pageNumber));
        backgroundThread.start();
    }

    /**
     * LoadingState must be set before loadPage, so loadPage keeps it instead of switching to
     * Updating or Empty.
     */
    public final void reload() {
        state.setValue(FavouritesState.LoadingState.INSTANCE);
        loadPage(1);
    }

    public final void toggleFavourite(Product product) {
        AppComponent appComponent = dataManager;
        // Kotlin default-argument call: mask 2 leaves the omitted argument at its default
        FavouritesHelper.toggleFavourite(appComponent.getFavouritesHelper(), product.getId(), null, 2, null);
    }

    /**
     * Uses postValue, so it can run off the main thread. Only LoadedState and UpdatingState are
     * changed; any other state ignores the change.
     */
    @Override
    public void setFavourite(String productId, boolean isFavourite) {
        MutableLiveData<FavouritesState> target;
        FavouritesState nextState;
        FavouritesState currentState = state.getValue();
        if (currentState instanceof FavouritesState.LoadedState) {
            nextState = ((FavouritesState.LoadedState) currentState).toggleFavourite(productId);
            target = state;
        } else if (currentState instanceof FavouritesState.UpdatingState) {
            nextState = ((FavouritesState.UpdatingState) currentState).toggleFavourite(productId);
            target = state;
        } else {
            return;
        }
        target.postValue(nextState);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        dataManager.getFavouritesHelper().removeListener(this);
    }

    public FavouriteProductsViewModel(){
        // Paired with removeListener in onCleared, so the helper does not keep calling a cleared
        // ViewModel.
        dataManager.getFavouritesHelper().addListener(this);
    }
}
