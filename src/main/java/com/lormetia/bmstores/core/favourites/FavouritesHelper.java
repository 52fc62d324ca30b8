/*
 * Sends a product's favourite toggle to ProductRepository on a new thread and passes the answer to
 * two kinds of listener. Those in listeners hear it on that worker thread. The flag listeners hear
 * it afterwards on the main thread, through mainHandler. Both lists are copy-on-write, so a
 * listener added or removed during a toggle neither throws nor changes the pass already running. A
 * listener must be removed as the same object it was added as.
 */
package com.lormetia.bmstores.core.favourites;

import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;

import com.lormetia.bmstores.data.repository.ProductRepository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Toggles favourites on the server and tells every registered listener. It is also the favourite
 * bus of the product screens, and the favourites manager that holds the shared favourite status.
 */
@Singleton
public class FavouritesHelper {
    private final ProductRepository productRepository;
    /**
     * Adding the same listener twice makes it hear each change twice, and one remove call takes
     * out only one copy.
     */
    private final List<FavouriteListener> listeners = new CopyOnWriteArrayList<>();
    private final List<com.lormetia.bmstores.core.listeners.FavouriteListener> flagListeners = new CopyOnWriteArrayList<>();
    /**
     * Every caller gets the same instance of this and of favouriteStatus, so all screens that read
     * them share one value.
     */
    private final MutableLiveData<Boolean> inStock = new MutableLiveData<>();
    private final MutableLiveData<Boolean> favouriteStatus = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public FavouritesHelper(ProductRepository productRepository) {
        this.productRepository = productRepository;
    }

    public void addListener(FavouriteListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FavouriteListener listener) {
        listeners.remove(listener);
    }

    public void register(com.lormetia.bmstores.core.listeners.FavouriteListener listener) {
        flagListeners.add(listener);
    }

    public void unregister(com.lormetia.bmstores.core.listeners.FavouriteListener listener) {
        flagListeners.remove(listener);
    }

    public MutableLiveData<Boolean> getInStock() {
        return inStock;
    }

    public MutableLiveData<Boolean> getFavouriteStatus() {
        return favouriteStatus;
    }

    /**
     * Toggles on a new thread; the listeners hear the new flag once the server has it.
     */
    public void toggleFavourite(final String productId) {
        new Thread(() -> {
            Boolean favourite = productRepository.toggleFavourite(productId);
            // A null answer is treated as no change, and no listener is told.
            if (favourite != null) {
                for (FavouriteListener listener : listeners) {
                    listener.setFavourite(productId, favourite);
                }
                // The flag listeners run only after the first loop has finished, and on the main
                // thread; favourite is captured by the posted lambda.
                mainHandler.post(() -> {
                    for (com.lormetia.bmstores.core.listeners.FavouriteListener listener : flagListeners) {
                        listener.updateProductFlag(productId, favourite);
                    }
                });
            }
        }).start();
    }
}
