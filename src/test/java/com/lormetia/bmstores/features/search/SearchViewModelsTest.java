/*
 * Exercises the search-side view models against the ShopApi rule's server: brands, categories,
 * product search and basket, search history, product list filtering and barcode lookup. Each
 * call's result is taken with await. Basket and history calls run after api.logIn.
 * searchDataWithAndWithoutHistory needs syncSearchData to run before each loadSearchResults.
 */
package com.lormetia.bmstores.features.search;

import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.api.response.SearchResult;
import com.lormetia.bmstores.features.products.ProductListViewModel;
import com.lormetia.bmstores.gui.fragments.BarcodeReaderViewModel;
import com.lormetia.bmstores.models.*;
import com.lormetia.bmstores.network.request.BasketItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.lormetia.bmstores.ShopApi.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SearchViewModelsTest {
    @Rule
    public ShopApi api = new ShopApi();

    @Test
    public void brandInitialsAndSort() {
        SearchBrandsViewModel vm = new SearchBrandsViewModel();
        List<Brand> brands = asList(new Brand("bose"), new Brand("Acme"), new Brand("3M"), new Brand("Bose"));
        // Initials ignore case and appear once each, and 3M falls under '#'.
        assertEquals(asList('#', 'A', 'B'), await(vm.getBrandInitials(brands)));
        // Sorted ignoring case: 3M, Acme, then bose ahead of Bose.
        assertEquals(asList(brands.get(2), brands.get(1), brands.get(0), brands.get(3)), await(vm.sortBrands(brands)));
    }

    @Test
    public void categories() {
        // Matching is on the name and ignores case, so Garden and Garden Lighting come back but
        // Hoses, another child of c1, does not.
        assertEquals(asList(new Category("c1", "Garden", null), new Category("c5", "Garden Lighting", "c1")),
                await(new SearchCategoriesViewModel().searchCategories("garden")));
    }

    @Test
    public void addAndSearchProducts() {
        api.logIn();
        SearchProductViewModel vm = new SearchProductViewModel();
        // addProduct returns the basket after the add; for the unknown code 999 it returns null.
        assertEquals(asList(new BasketItem("100001", 1)), await(vm.addProduct(new BasketItem("100001", 1))));
        assertNull(await(vm.addProduct(new BasketItem("999", 1))));
        assertEquals("Garden Gnome", await(vm.searchProducts("garden")).get(1).getName());
    }

    @Test
    public void searchDataWithAndWithoutHistory() {
        SearchViewModel vm = new SearchViewModel();
        List<String> popular = asList("garden hose", "kettle", "solar lights");
        await(vm.syncSearchData());
        // Signed out, the result holds the popular searches and an empty history.
        assertEquals(new SearchResult(popular, asList()), await(vm.loadSearchResults()));
        api.logIn();
        // A signed-in search for kettle is recorded and shows up as history after the next sync.
        await(new SearchProductViewModel().searchProducts("kettle"));
        await(vm.syncSearchData());
        assertEquals(new SearchResult(popular, asList("kettle")), await(vm.loadSearchResults()));
    }

    @Test
    public void productList() {
        api.logIn();
        ProductListViewModel vm = new ProductListViewModel();
        assertEquals(asList(new BasketItem("100004", 2)), await(vm.saveProduct(new BasketItem("100004", 2))));
        assertEquals(new HomeItem.Entry("100003", "Cast Iron Skillet"), await(vm.loadProductsByCode("100003")));
        // With the ChefCo brand filter the page reports a total of 2, and the skillet is the first
        // product returned.
        ProductPage page = await(vm.searchProducts("", 1, 2, "price", "desc", "brand:ChefCo"));
        assertEquals("Cast Iron Skillet", page.getProducts().get(0).getName());
        assertEquals(2, page.getTotal());
        String filters = "brand:Acme,categoryId:c2";
        // Joined with OR the two filters give two products; with null they match none, so the
        // default join is not a union.
        assertEquals(2, await(vm.searchProductsFiltered("", 9, 1, null, null, filters, "OR")).getTotal());
        assertEquals(0, await(vm.searchProductsFiltered("", 9, 1, null, null, filters, null)).getTotal());
    }

    @Test
    public void barcodes() {
        BarcodeReaderViewModel vm = new BarcodeReaderViewModel();
        assertEquals("Kettle 1.7L", ((Product) await(vm.lookupBarcode("5000000000004"))).getName());
        // An unknown barcode yields null rather than a product.
        assertNull(await(vm.lookupBarcode("123")));
    }
}
