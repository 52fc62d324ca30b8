/*
 * Backs a product carousel. It syncs a basket item, loads a page of products, and stores a home
 * item. Each action runs on a new thread against the shared repository, API or session store, and
 * the two queries post their single result to a fresh LiveData.
 */
package com.lormetia.bmstores.features.home;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.ProductApi;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.models.HomeItem;
import com.lormetia.bmstores.models.Product;
import com.lormetia.bmstores.network.request.BasketItem;

import java.util.List;

public class ProductListCarouselViewModel extends ViewModel {

    ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();
    ProductApi productApi = AppComponent.Companion.getInstance().getProductApi();
    SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    /**
     * The LiveData is typed Object but always receives the Boolean success flag from the
     * repository.
     */
    public MutableLiveData<Object> syncBasket(BasketItem form) {
        final MutableLiveData<Object> result = new MutableLiveData<>();

        new Thread(() -> {
            boolean success = productRepository.syncBasket(form);
            result.postValue(success);
        }).start();
        return result;
    }

    public MutableLiveData<List<Product>> loadProducts(String viewAll, int pageNumber) {
        final MutableLiveData<List<Product>> result = new MutableLiveData<>();

        new Thread(() -> {
            // Page size is fixed at 10. For example, page 2 of a view-all list is requested as
            // (viewAll, 2, 10).
            List<Product> list = productApi.getProducts(viewAll, pageNumber, 10);
            result.postValue(list);
        }).start();
        return result;
    }

    /**
     * Runs on a new thread and reports no result, so callers cannot tell when or whether the item
     * was saved.
     */
    public void addToCart(HomeItem item){
        new Thread(() -> {
            productApi.saveHomeItem(sessionStore, item);
        }).start();
    }

}
