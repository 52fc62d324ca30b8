/*
 * Checks the three store finder view models against the ShopApi rule's server. MapSearchViewModel
 * posts Results, Empty or Error through searchState. StoreDetailsViewModel covers lookups,
 * availability checks and saving. StoreFinderViewModel combines position, product availability and
 * stores into a sorted list. LiveData values are polled with waitFor where they arrive in the
 * background, and read straight after setValue where they are set on the test thread.
 */
package com.lormetia.bmstores.features.storefinder;

import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.gui.widgets.StoreListItem;
import com.lormetia.bmstores.models.StoreAddress;
import com.lormetia.bmstores.models.StoreAvailability;
import com.lormetia.bmstores.models.StoreDetails;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import static com.lormetia.bmstores.ShopApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreViewModelsTest {
    @Rule
    public ShopApi api = new ShopApi();

    @Test
    public void mapSearchPostsResultsEmptyOrError() {
        MapSearchViewModel viewModel = new MapSearchViewModel(RuntimeEnvironment.getApplication());
        viewModel.searchStores("Speke");
        // The state starts null, so any value means the first search has finished.
        ShopApi.waitFor(() -> viewModel.getSearchState().getValue() != null);
        SearchState.Results results = (SearchState.Results) viewModel.getSearchState().getValue();
        assertEquals("105", results.getResults().get(0).getStoreId());

        viewModel.searchStores("Nowhere");
        // Empty is a singleton, so an identity check is enough.
        ShopApi.waitFor(() -> viewModel.getSearchState().getValue() == SearchState.Empty.INSTANCE);

        // With the server stopped the request fails, and the view model reports that as an Error
        // state.
        api.server.stop();
        viewModel.searchStores("Speke");
        ShopApi.waitFor(() -> viewModel.getSearchState().getValue() instanceof SearchState.Error);
    }

    @Test
    public void storeDetailsStoresAvailabilityAndSave() {
        StoreDetailsViewModel viewModel = new StoreDetailsViewModel();
        assertEquals("Speke Retail Park", await(viewModel.getStoreDetails("105")).getName());
        // false lists all twelve stores; true keeps the nine holding stock, which leaves out 108.
        assertEquals(12, await(viewModel.getStores(false)).size());
        List<String> inStock = await(viewModel.getStores(true)).stream().map(StoreAddress::getStoreId).collect(Collectors.toList());
        assertEquals(9, inStock.size());
        assertFalse(inStock.contains("108"));

        // With the check on, 101 is in stock and 102 is not, and stockState follows each answer;
        // with it off, the answer is true even for 102.
        assertTrue(await(viewModel.checkStoreAvailability(true, "101")));
        assertEquals(StockState.IN_STOCK, viewModel.getStockState().getValue());
        assertFalse(await(viewModel.checkStoreAvailability(true, "102")));
        assertEquals(StockState.OUT_OF_STOCK, viewModel.getStockState().getValue());
        assertTrue(await(viewModel.checkStoreAvailability(false, "102")));

        viewModel.saveStoreDetails(new StoreDetails("105", "Speke Retail Park", "Speke Boulevard", null));
        // Saving runs later and ends by marking the store a favourite; after that its row reads
        // back from STORE_DETAILS.
        ShopApi.waitFor(() -> Boolean.TRUE.equals(viewModel.getFavouriteStatus().getValue()));
        assertEquals("105", viewModel.getSqliteHelper().readAll(SessionStore.STORE_DETAILS, StoreDetails.class).get(0).getStoreId());
    }

    @Test
    public void storeFinderListsTheTenNearestStoresWithAvailability() {
        StoreFinderViewModel viewModel = new StoreFinderViewModel();
        // The empty observer keeps getStoreList active, so its value is computed as the inputs are
        // set below.
        viewModel.getStoreList().observeForever(items -> { });
        viewModel.setHighlightedPosition(53.40, -2.98);
        ShopApi.waitFor(() -> viewModel.getAvailability().getValue() != null);
        // Position and availability alone leave the list unset; it also needs a product with
        // availability.
        assertNull(viewModel.getStoreList().getValue());
        assertEquals("Speke Retail Park", viewModel.getStoreById("105").getName());
        assertNull(viewModel.getStoreById("999"));

        ProductRepository products = AppComponent.Companion.getInstance().getProductRepository();
        // setValue runs on the test thread, so the list is recomputed at once and can be read
        // without waiting.
        viewModel.getProductWithAvailability().setValue(new ProductWithAvailability(
                products.getProduct("100001", false), products.getStock("100001")));
        viewModel.getHighlightedPosition().setValue(new LatLng(53.40, -2.98));
        List<StoreListItem> items = viewModel.getStoreList().getValue();
        // Ten of the twelve stores are listed, nearest first, with 101 at 0.4 mi.
        assertEquals(10, items.size());
        assertEquals("101", items.get(0).getStore().getStoreId());
        assertEquals("0.4 mi", items.get(0).getDistance());
        // Availability is taken per store from the stock of 100001: the three nearest are
        // available, limited and out of stock.
        assertEquals(StoreAvailability.AVAILABLE, items.get(0).getAvailability());
        assertEquals(StoreAvailability.LIMITED, items.get(1).getAvailability());
        assertEquals(StoreAvailability.OUT_OF_STOCK, items.get(2).getAvailability());
        // Distances must not decrease; the number is the text before the space, so "0.4 mi" gives
        // 0.4.
        for (int i = 1; i < items.size(); i++) {
            assertTrue(Double.parseDouble(items.get(i - 1).getDistance().split(" ")[0])
                    <= Double.parseDouble(items.get(i).getDistance().split(" ")[0]));
        }
    }
}
