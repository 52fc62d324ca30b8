package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.models.HomeItem;
import com.lormetia.bmstores.models.Product;
import com.lormetia.bmstores.models.ProductPage;
import com.lormetia.bmstores.models.StockAvailabilityModel;
import com.lormetia.bmstores.network.request.BasketItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.lormetia.bmstores.data.repository.ApiClient.encode;

/**
 * Products, their stock, the basket and the favourites on the shop's server.
 */
@Singleton
public class ProductRepository {
    static final Type PRODUCTS = new TypeToken<List<Product>>() {}.getType();

    private final ApiClient api;

    @Inject
    public ProductRepository(ApiClient api) {
        this.api = api;
    }

    public List<Product> getProducts(int pageNumber) {
        return api.get("products?page=" + pageNumber, PRODUCTS);
    }

    public List<Product> findProducts(String query) {
        return api.get("products?q=" + encode(query), PRODUCTS);
    }

    public HomeItem.Entry getProductByCode(String code) {
        return api.get("products/" + encode(code) + "?variant=false", HomeItem.Entry.class);
    }

    /**
     * @param isVariant whether the code is a variant's, so that its product is found
     */
    public Product getProduct(String code, boolean isVariant) {
        return api.get("products/" + encode(code) + "?variant=" + isVariant, Product.class);
    }

    public Product getProductById(String productId) {
        return api.get("products/id/" + encode(productId), Product.class);
    }

    public Object lookupBarcode(String upc) {
        return api.get("products/barcode/" + encode(upc), Product.class);
    }

    public List<StockAvailabilityModel> getStock(String productCode) {
        return api.get("products/" + encode(productCode) + "/stock",
                new TypeToken<List<StockAvailabilityModel>>() {}.getType());
    }

    public ProductPage searchProducts(String searchText, int pageSize, int page, String orderBy,
                                      String direction, String filters) {
        return searchProductsFiltered(searchText, pageSize, page, orderBy, direction, filters, null);
    }

    /**
     * @param filters     comma-separated key:value pairs, keys brand or categoryId
     * @param joinFilters "OR" when any filter may match; else all must
     */
    public ProductPage searchProductsFiltered(String searchText, int pageSize, int page, String orderBy,
                                              String direction, String filters, String joinFilters) {
        return api.get("products/search?q=" + encode(searchText) + "&size=" + pageSize + "&page=" + page
                + "&orderBy=" + encode(orderBy) + "&direction=" + encode(direction)
                + "&filters=" + encode(filters) + "&joinFilters=" + encode(joinFilters), ProductPage.class);
    }

    /**
     * @return the whole basket after adding the item, or null when it was refused.
     */
    public Object save(BasketItem item) {
        return api.post("basket", item, new TypeToken<List<BasketItem>>() {}.getType());
    }

    public boolean syncBasket(BasketItem item) {
        return save(item) != null;
    }

    public List<Product> getFavourites(int pageNumber) {
        return api.get("favourites?page=" + pageNumber, PRODUCTS);
    }

    /**
     * @return whether the product is a favourite now, or null when the toggle failed.
     */
    public Boolean toggleFavourite(String productId) {
        Map<?, ?> answer = api.post("favourites/" + encode(productId), null, Map.class);
        return answer == null ? null : (Boolean) answer.get("favourite");
    }
}
