/*
 * Keeps a favourites list screen's state in one LiveData and moves it through loading, empty,
 * updating and loaded values. loadPage runs on the main thread, picks an interim state from the
 * current one, then hands the page load to a LoadPageTask on a new thread. The view model
 * registers itself with the shared favourites helper when it is built and unregisters in
 * onCleared. While registered, the helper can call setFavourite, which rewrites the current loaded
 * or updating state with that product toggled.
 */
package com.lormetia.bmstores.features.home;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.core.favourites.FavouriteListener;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.ProductApi;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.models.Product;

public final class FavouriteProductsViewModel extends ViewModel implements FavouriteListener {

    public SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    public ProductApi productApi = AppComponent.Companion.getInstance().getProductApi();

    public ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();

    private final AppComponent appComponent = AppComponent.Companion.getInstance();
    /**
     * The single source of screen state. It is written with setValue on the main thread and with
     * postValue from setFavourite.
     */
    private final MutableLiveData<FavouritesState> state = new MutableLiveData<>();

    public final ProductRepository getProductRepository() {
        return productRepository;
    }

    public final MutableLiveData<FavouritesState> getState() {
        return state;
    }

    /**
     * Must run on the main thread because it calls setValue. Example: if the state is LoadedState
     * with products P, it becomes UpdatingState(P); if the state is null or EmptyState, it becomes
     * EmptyState.
     */
    public final void loadPage(final int pageNumber) {
        FavouritesState initialState = state.getValue();
        // LoadingState is left in place, so a reload keeps showing the full loading state instead
        // of being replaced by EmptyState.
        if (!FavouritesState.LoadingState.INSTANCE.equals(initialState)) {
            if (initialState instanceof FavouritesState.LoadedState) {
                state.setValue(new FavouritesState.UpdatingState(((FavouritesState.LoadedState) initialState).getProducts()));
            } else {
                state.setValue(FavouritesState.EmptyState.INSTANCE);
            }
        }

        // A new thread is started on every call, with nothing here to stop two page loads from
        // running at once.
        Thread backgroundThread = new Thread(new LoadPageTask(this, pageNumber));
        backgroundThread.start();
    }

    public final void reload() {
        // Setting LoadingState first makes the following loadPage(1) skip its interim-state step.
        state.setValue(FavouritesState.LoadingState.INSTANCE);
        loadPage(1);
    }

    public final void toggleFavourite(Product product) {
        appComponent.getFavouritesHelper().toggleFavourite(product.getId());
    }

    /**
     * Uses postValue, so the helper may call it from any thread. If the state is null, loading or
     * empty, nothing changes.
     */
    @Override
    public void setFavourite(String productId, boolean isFavourite) {
        FavouritesState nextState;
        FavouritesState currentState = state.getValue();
        if (currentState instanceof FavouritesState.LoadedState) {
            nextState = ((FavouritesState.LoadedState) currentState).toggleFavourite(productId);
        } else if (currentState instanceof FavouritesState.UpdatingState) {
            nextState = ((FavouritesState.UpdatingState) currentState).toggleFavourite(productId);
        } else {
            return;
        }
        state.postValue(nextState);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with the addListener call in the constructor, so the helper stops calling a
        // cleared view model.
        appComponent.getFavouritesHelper().removeListener(this);
    }

    public FavouriteProductsViewModel(){
        appComponent.getFavouritesHelper().addListener(this);
    }
}
