/*
 * Serves the home screen: home items, featured products and cart count. Each method runs its call
 * to the shared product API or repository on its own new thread and returns a new LiveData that
 * receives one postValue. loadHome reads cached items or fetches remote ones and stores them
 * through the session store.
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

import java.util.List;

public class HomeViewModel extends ViewModel {
    ProductApi homeApi = AppComponent.Companion.getInstance().getProductApi();

    ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();

    SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    /**
     * Replaced on every loadHome call and not read by any method shown here.
     */
    private MutableLiveData<List<HomeItem>> homeItems = new MutableLiveData<>();

    public HomeViewModel() {

    }

    public MutableLiveData<List<HomeItem>> loadHome(final boolean localOnly) {
        // Builds a new LiveData each time, so observers of an earlier call never see this call's
        // result.
        final MutableLiveData<List<HomeItem>> data = homeItems = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            List<HomeItem> response;
            // When localOnly is true, only the session store is read and no fetch or save happens.
            if (localOnly) {
                response = homeApi.getLocalHomeItems(sessionStore);
            } else {
                response = homeApi.fetchHomeItems();
                // Fetched items are saved before they are posted, so the save has finished when
                // observers get the list. The boolean result of the save is ignored.
                homeApi.saveHomeItems(sessionStore, response);
            }
            data.postValue(response);
        });
        backgroundThread.start();
        return data;
    }

    /**
     * Posts the boolean result of the save, so the caller can tell whether the items were stored.
     */
    public MutableLiveData<Boolean> saveHomeItems(final List<HomeItem> items) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            boolean hasSaved = homeApi.saveHomeItems(sessionStore, items);
            result.postValue(hasSaved);
        });
        backgroundThread.start();
        return result;
    }

    public MutableLiveData<List<Product>> loadFeaturedProducts() {
        final MutableLiveData<List<Product>> data = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            // Always asks the repository for page 1; there is no paging here.
            List<Product> list = productRepository.getProducts(1);
            data.postValue(list);
        });
        backgroundThread.start();
        return data;
    }

    public MutableLiveData<Integer> getCartCount() {
        final MutableLiveData<Integer> data = new MutableLiveData<>();
        Thread backgroundThread = new Thread(() -> {
            // The count comes from the session store through the API and is posted as an Integer.
            data.postValue(homeApi.getCartCount(sessionStore));
        });
        backgroundThread.start();
        return data;
    }
}
