/*
 * Backs a product details screen. Each load method starts a new thread that runs a task given this
 * view model and a fresh MutableLiveData, then returns that LiveData at once for the caller to
 * observe. The view model is registered on the app's favourite bus from construction until
 * onCleared, so favourite changes reach updateProductFlag during that window. productState holds
 * the screen state: selectProduct marks it loading and updateProductFlag edits it.
 */
package com.lormetia.bmstores.features.products;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.core.listeners.FavouriteListener;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.data.repository.StoreApi;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.Product;
import com.lormetia.bmstores.models.ProductVariant;
import com.lormetia.bmstores.models.StockAvailabilityModel;

import java.util.List;

public final class ProductDetailsViewModel extends ViewModel implements FavouriteListener {

    private final MutableLiveData<ProductState> productState = new MutableLiveData<>();
    public StoreApi storeRepository = AppComponent.Companion.getInstance().getStoreApi();
    public SessionStore sqliteHelper = AppComponent.Companion.getInstance().getSessionStore();
    public ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();
    private final AppComponent appComponent = AppComponent.Companion.getInstance();
    /**
     * Taken from the shared favourite bus, so every instance of this view model reads and writes
     * one in-stock value.
     */
    private final MutableLiveData<Boolean> inStock = AppComponent.Companion.getInstance().getFavouriteBus().getInStock();

    public ProductDetailsViewModel() {
        appComponent.getFavouriteBus().register(this);
    }

    public final MutableLiveData<Boolean> getInStock() {
        return inStock;
    }

    public final ProductRepository getProductRepository() {
        return this.productRepository;
    }

    public final SessionStore getSqliteHelper() {
        return this.sqliteHelper;
    }

    public final StoreApi getStoreRepository() {
        return this.storeRepository;
    }

    public final MutableLiveData<ProductState> getProductState() {
        return this.productState;
    }

    /**
     * Each call gets its own LiveData and thread, so repeated calls for one code run independently
     * and deliver to separate observers.
     */
    private MutableLiveData<ProductResult> fetchProduct(String code, boolean isVariant) {
        MutableLiveData<ProductResult> result = new MutableLiveData<>();
        new Thread(new LoadProductTask(this, isVariant, code, result)).start();
        return result;
    }

    public final MutableLiveData<ProductResult> loadProduct(Product product) {
        // A product whose isBaseProduct() is false is fetched as a variant; a base product is
        // fetched with isVariant false.
        return this.fetchProduct(product.getCode(), !product.isBaseProduct());
    }

    public final MutableLiveData<ProductResult> loadProductVariant(ProductVariant product) {
        return this.fetchProduct(product.getCode(), !product.isBaseProduct());
    }

    public final MutableLiveData<List<StoreAddress>> loadProductList(boolean isLiked) {
        MutableLiveData<List<StoreAddress>> result = new MutableLiveData<>();
        new Thread(new LoadProductListTask(this, result, isLiked)).start();
        return result;
    }

    public final void selectProduct(String productId) {
        // Loading is queued on productState before the task thread is created, so the task starts
        // only after the loading value has been posted.
        this.productState.postValue(ProductState.ProductLoading.INSTANCE);
        new Thread(new SelectProductTask(this, productId)).start();
    }

    @Override
    public void updateProductFlag(String productId, boolean value) {
        // Must run on the main thread, since setValue below requires it. Only a ProductLoaded
        // state whose product id equals productId is changed; null, loading or any other state is
        // left as is.
        ProductState current = this.productState.getValue();

        if (!(current instanceof ProductState.ProductLoaded)) {
            current = null;
        }

        ProductState.ProductLoaded state = (ProductState.ProductLoaded) current;
        if (state != null && productId.equals(state.getProduct().getId())) {
            state.getProduct().setFavourite(value);
            // The product was changed in place, so the same state object is set again to make
            // observers receive the new favourite flag.
            this.productState.setValue(state);
        }

    }

    public final MutableLiveData<List<StockAvailabilityModel>> loadStockAvailability(String productShortCode) {
        MutableLiveData<List<StockAvailabilityModel>> result = new MutableLiveData<>();
        new Thread(new LoadStockTask(this, result, productShortCode)).start();
        return result;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this the shared bus would keep a reference to a cleared view model and keep
        // calling it.
        this.appComponent.getFavouriteBus().unregister(this);
    }

    /**
     * Static accessor that hands the private appComponent field to code holding a view model
     * instance.
     */
    public static final AppComponent getAppComponent(ProductDetailsViewModel viewModel) {
        return viewModel.appComponent;
    }
}
