/*
 * Saves basket items and searches products through the product repository. Each call runs on a new
 * thread that posts the repository's return value into a fresh LiveData returned at once.
 */
package com.lormetia.bmstores.features.search;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.network.request.BasketItem;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.models.Product;

import java.util.List;

public class SearchProductViewModel extends ViewModel {
    ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();

    /**
     * The save result is typed as Object, so observers must cast it to whatever save returns; a
     * null result is posted unchanged.
     */
    public MutableLiveData<Object> addProduct(final BasketItem item) {

        // Save the item in the background.
        MutableLiveData<Object> productData = new MutableLiveData<>();
        Thread productRunnable = new Thread(() ->
                productData.postValue(productRepository.save(item)));

        productRunnable.start();
        return productData;
    }

    public MutableLiveData<List<Product>> searchProducts(final String query) {

        MutableLiveData<List<Product>> productData = new MutableLiveData<>();
        Thread productRunnable = new Thread(() ->
                productData.postValue(productRepository.findProducts(query)));

        productRunnable.start();
        return productData;
    }

}
