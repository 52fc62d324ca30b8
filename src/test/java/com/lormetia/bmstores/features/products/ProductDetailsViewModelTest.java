/*
 * Checks ProductDetailsViewModel against the ShopApi rule's server: direct product and variant
 * loads, the productState stream that selectProduct feeds, and the stock and store lookups that
 * also set inStock. Direct results come back through await. The state stream is collected by an
 * observer and polled with waitFor because its updates arrive later.
 */
package com.lormetia.bmstores.features.products;

import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.Product;
import com.lormetia.bmstores.models.ProductVariant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lormetia.bmstores.ShopApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsViewModelTest {
    @Rule
    public ShopApi api = new ShopApi();

    private final ProductDetailsViewModel viewModel = new ProductDetailsViewModel();

    @Test
    public void loadsProductsAndVariants() {
        // The stub product carries little more than an id and the code 100001; the loaded product
        // comes back wrapped in Found with its full name.
        Product hose = ((ProductResult.Found) await(viewModel.loadProduct(new Product("p1", "100001", null, null, true, false, null)))).getProduct();
        assertEquals("Garden Hose 30m", hose.getName());
        // A variant loads the same way, and the result is the variant itself rather than its base
        // product.
        Product blue = ((ProductResult.Found) await(viewModel.loadProductVariant(new ProductVariant("100001-2", null, false)))).getProduct();
        assertEquals("100001-2", blue.getCode());
        assertFalse(blue.isBaseProduct());
        // An unknown code gives NotFound rather than an exception or null.
        assertTrue(await(viewModel.loadProduct(new Product("p9", "999", null, null, true, false, null))) instanceof ProductResult.NotFound);
    }

    @Test
    public void selectedProductFollowsItsFavouriteFlagOnly() {
        api.logIn();
        List<ProductState> states = new ArrayList<>();
        // observeForever records every posted state in order without needing a lifecycle owner.
        viewModel.getProductState().observeForever(states::add);
        viewModel.selectProduct("p2");
        // selectProduct posts ProductLoading, then ProductLoaded with the product.
        ShopApi.waitFor(() -> states.size() == 2);
        assertEquals(ProductState.ProductLoading.INSTANCE, states.get(0));
        assertEquals("Solar Lights 10 Pack", ((ProductState.ProductLoaded) states.get(1)).getProduct().getName());

        // Toggling another product's favourite must leave p2's state alone; only the p2 toggle
        // adds a third state.
        AppComponent.Companion.getInstance().getFavouritesHelper().toggleFavourite("p5");
        AppComponent.Companion.getInstance().getFavouritesHelper().toggleFavourite("p2");
        ShopApi.waitFor(() -> states.size() == 3);
        // Waiting until both toggles reach the favourites store gives any stray state from p5 time
        // to appear before the count is checked.
        ShopApi.waitFor(() -> viewModel.getProductRepository().getFavourites(1).size() == 2);
        assertEquals(3, states.size());
        assertTrue(((ProductState.ProductLoaded) states.get(2)).getProduct().getFavourite());
    }

    @Test
    public void loadsStockAndStores() {
        // Six store entries for 100001 set inStock true; the empty list for an unknown code sets
        // it false.
        assertEquals(6, await(viewModel.loadStockAvailability("100001")).size());
        assertTrue(viewModel.getInStock().getValue());
        assertTrue(await(viewModel.loadStockAvailability("999")).isEmpty());
        assertFalse(viewModel.getInStock().getValue());

        // With false all twelve stores come back; after one store is saved, true yields just the
        // saved list.
        assertEquals(12, await(viewModel.loadProductList(false)).size());
        StoreAddress liked = new StoreAddress("104", "Wavertree", null, 53.396, -2.93);
        viewModel.getStoreRepository().saveStores(viewModel.getSqliteHelper(), Collections.singletonList(liked));
        assertEquals(Collections.singletonList(liked), await(viewModel.loadProductList(true)));
    }
}
