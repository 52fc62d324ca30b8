/*
 * Runs product repository calls off the main thread for product list screens. Each method creates
 * a new MutableLiveData, starts a new thread that posts the repository's return value into it, and
 * returns the LiveData at once. Nothing is cached or shared between calls, so every call makes a
 * fresh repository request. The caller must observe the returned LiveData to get the result, which
 * is posted as is, null included.
 */
package com.lormetia.bmstores.features.products;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.network.request.BasketItem;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.models.HomeItem;
import com.lormetia.bmstores.models.ProductPage;

public class ProductListViewModel extends ViewModel {
    ProductRepository productRepository = AppComponent.Companion.getInstance().getProductRepository();


    public MutableLiveData<Object> saveProduct(BasketItem entry) {
        MutableLiveData<Object> productListData = new MutableLiveData<>();

        // postValue is needed because the value is set from the worker thread; observers receive
        // it later on the main thread.
        Thread productRunnable = new Thread(() ->
                productListData.postValue(productRepository.save(entry)));

        productRunnable.start();

        return productListData;
    }

    public MutableLiveData<HomeItem.Entry> loadProductsByCode(final String code) {

        MutableLiveData<HomeItem.Entry> productListData = new MutableLiveData<>();

        Thread productRunnable = new Thread(() ->
                productListData.postValue(productRepository.getProductByCode(code)));

        productRunnable.start();

        return productListData;
    }

    public MutableLiveData<ProductPage> searchProducts(
            final String searchText, final int pageSize, final int page, final String orderBy,
            final String direction, final String filters) {

        MutableLiveData<ProductPage> productListData = new MutableLiveData<>();

        Thread productRunnable = new Thread(() ->
                productListData.postValue(productRepository.searchProducts(
                        searchText, pageSize, page, orderBy, direction, filters)));

        productRunnable.start();

        return productListData;
    }

    /**
     * Works like searchProducts but also hands joinFilters to the repository's filtered search;
     * all seven arguments are forwarded unchanged.
     */
    public MutableLiveData<ProductPage> searchProductsFiltered(
            final String searchText, final int pageSize, final int page, final String orderBy,
            final String direction, final String filters, final String joinFilters) {

        MutableLiveData<ProductPage> productListData = new MutableLiveData<>();

        Thread productRunnable = new Thread(() ->
                productListData.postValue(productRepository.searchProductsFiltered(
                        searchText, pageSize, page, orderBy, direction, filters, joinFilters)));

        productRunnable.start();

        return productListData;
    }

}
