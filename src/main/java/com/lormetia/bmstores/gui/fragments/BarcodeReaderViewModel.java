/*
 * Looks up a UPC through the product repository on a worker thread and delivers the result to
 * observers through LiveData.
 */
package com.lormetia.bmstores.gui.fragments;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.repository.ProductRepository;

public class BarcodeReaderViewModel extends ViewModel {

    ProductRepository api = AppComponent.Companion.getInstance().getProductRepository();

    /**
     * Each call returns a fresh LiveData at once, and it holds no value until the posted result
     * arrives.
     */
    public MutableLiveData<Object> lookupBarcode(String upc) {
        final MutableLiveData<Object> data = new MutableLiveData<>();

        new Thread(() -> {
            // lookup runs off the main thread, result is posted back
            data.postValue(api.lookupBarcode(upc));
        }).start();

        return data;
    }

}
