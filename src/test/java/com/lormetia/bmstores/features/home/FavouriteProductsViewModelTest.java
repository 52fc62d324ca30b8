/*
 * Robolectric test that signs in and marks two products as favourites through the repository. It
 * then drives the view model through its states: empty on the first load, loading on reload,
 * updating on a repeated page load, and loaded once each request completes. The loaded helper runs
 * the main looper until the state is LoadedState and returns its products, so every step waits for
 * the server reply before checking.
 */
package com.lormetia.bmstores.features.home;

import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.models.Product;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavouriteProductsViewModelTest {
    @Rule
    public ShopApi api = new ShopApi();

    private List<Product> loaded(FavouriteProductsViewModel viewModel) {
        // waitFor idles the main looper on each poll so that posted state values are delivered,
        // and it fails after ten seconds.
        ShopApi.waitFor(() -> viewModel.getState().getValue() instanceof FavouritesState.LoadedState);
        return ((FavouritesState.LoadedState) viewModel.getState().getValue()).getProducts();
    }

    @Test
    public void loadsReloadsAndTogglesFavourites() {
        api.logIn();
        FavouriteProductsViewModel viewModel = new FavouriteProductsViewModel();
        viewModel.getProductRepository().toggleFavourite("p1");
        viewModel.getProductRepository().toggleFavourite("p3");
        viewModel.loadPage(1);
        // This check, and the ones after reload and the second loadPage, read the state straight
        // after the call, before the looper runs, so they see the value set at call time.
        assertSame(FavouritesState.EmptyState.INSTANCE, viewModel.getState().getValue());
        loaded(viewModel);
        viewModel.reload();
        assertSame(FavouritesState.LoadingState.INSTANCE, viewModel.getState().getValue());
        List<Product> products = loaded(viewModel);
        assertEquals("p1", products.get(0).getId());
        assertEquals("p3", products.get(1).getId());

        viewModel.loadPage(1);
        assertTrue(viewModel.getState().getValue() instanceof FavouritesState.UpdatingState);
        loaded(viewModel);

        // Unmarking p1 must show up in the reloaded list and in the repository, leaving p3 as the
        // only favourite.
        viewModel.toggleFavourite(products.get(0));
        ShopApi.waitFor(() -> !loaded(viewModel).get(0).getFavourite());
        assertTrue(loaded(viewModel).get(1).getFavourite());
        assertEquals(1, viewModel.getProductRepository().getFavourites(1).size());
        assertEquals("p3", viewModel.getProductRepository().getFavourites(1).get(0).getId());
    }
}
