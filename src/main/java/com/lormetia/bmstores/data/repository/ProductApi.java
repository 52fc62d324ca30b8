package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.HomeItem;
import com.lormetia.bmstores.models.Notification;
import com.lormetia.bmstores.models.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.lormetia.bmstores.data.repository.ApiClient.encode;

/**
 * Home items and product lists from the server, with the local copies of home items, the basket and
 * notifications.
 */
@Singleton
public class ProductApi {
    private final ApiClient api;

    @Inject
    public ProductApi(ApiClient api) {
        this.api = api;
    }

    public List<HomeItem> fetchHomeItems() {
        return api.get("home", new TypeToken<List<HomeItem>>() {}.getType());
    }

    public List<HomeItem> getLocalHomeItems(SessionStore store) {
        return store.readAll(SessionStore.HOME_ITEMS, HomeItem.class);
    }

    /**
     * @return false when there was nothing to save.
     */
    public boolean saveHomeItems(SessionStore store, List<HomeItem> items) {
        if (items == null) {
            return false;
        }
        store.replaceAll(SessionStore.HOME_ITEMS, items);
        return true;
    }

    /**
     * Puts the item in the local basket.
     */
    public void saveHomeItem(SessionStore store, HomeItem item) {
        store.insert(SessionStore.BASKET, item.getId(), item);
    }

    public int getCartCount(SessionStore store) {
        return store.count(SessionStore.BASKET);
    }

    public List<Notification> getNotifications(SessionStore store) {
        return store.readAll(SessionStore.NOTIFICATIONS, Notification.class);
    }

    /**
     * @param viewAll the category whose products are listed, or null for all
     */
    public List<Product> getProducts(String viewAll, int pageNumber, int pageSize) {
        return api.get("products?category=" + encode(viewAll) + "&page=" + pageNumber + "&size=" + pageSize,
                ProductRepository.PRODUCTS);
    }
}
