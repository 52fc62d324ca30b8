/*
 * Robolectric tests for the main screen's view models, each run against the local shop API server
 * that the ShopApi rule starts. Each test builds its view models directly and reads their LiveData
 * results with await, which runs the main looper until a value arrives. Where a value only changes
 * after a later write, waitFor keeps calling await until the new value shows up.
 */
package com.lormetia.bmstores.features.home;

import android.arch.lifecycle.LiveData;

import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.features.lifestyle.*;
import com.lormetia.bmstores.features.more.MoreViewModel;
import com.lormetia.bmstores.models.*;
import com.lormetia.bmstores.network.request.BasketItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.lormetia.bmstores.ShopApi.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/** The main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelsTest {
    @Rule
    public ShopApi api = new ShopApi();

    @Test
    public void highlights() {
        // Searching for Garden gives the two categories whose parent is c1, in this order; the
        // comparison uses the data class's field-by-field equals.
        assertEquals(asList(new Category("c4", "Hoses", "c1"), new Category("c5", "Garden Lighting", "c1")),
                await(new HighlightsViewModel().searchHighlights("Garden")));
    }

    @Test
    public void homeItemsFeaturedAndCartCount() {
        HomeViewModel home = new HomeViewModel();
        // The first call's LiveData is awaited only after a second call, so the test checks that
        // both calls give the same items, and that loadHome(true) agrees as well.
        LiveData<List<HomeItem>> first = home.loadHome(false);
        List<HomeItem> items = await(home.loadHome(false));
        assertEquals(items, await(first));
        assertEquals(items, await(home.loadHome(true)));
        assertTrue(await(home.saveHomeItems(items.subList(1, 2))));
        assertFalse(await(home.saveHomeItems(null)));
        assertEquals("Kitchen and play", await(home.loadHome(true)).get(0).getTitle());
        assertEquals("Kettle 1.7L", await(home.loadFeaturedProducts()).get(3).getName());
        // Every home item goes through addToCart via a method reference. Inside waitFor, each poll
        // calls await on a fresh getCartCount result until the count reaches 2.
        items.forEach(new ProductListCarouselViewModel()::addToCart);
        waitFor(() -> await(home.getCartCount()) == 2);
    }

    @Test
    public void notifications() {
        NotificationsViewModel vm = new NotificationsViewModel();
        // The second notification is added with a null id. After n1 is deleted, the test checks
        // that the one left has gained a non-null id.
        vm.addNotification(new Notification("n1", "Sale", null, false, null));
        vm.addNotification(new Notification(null, "New store", null, false, null));
        waitFor(() -> await(vm.loadNotifications()).size() == 2);
        vm.deleteNotification("n1");
        waitFor(() -> await(vm.loadNotifications()).size() == 1);
        assertNotNull(await(vm.loadNotifications()).get(0).getId());
    }

    @Test
    public void carousel() {
        api.logIn();
        ProductListCarouselViewModel vm = new ProductListCarouselViewModel();
        // With the session stored by api.logIn, a known product code syncs as true and an unknown
        // code as false.
        assertEquals(true, await(vm.syncBasket(new BasketItem("100002", 2))));
        assertEquals(false, await(vm.syncBasket(new BasketItem("999", 1))));
        assertEquals("Garden Gnome", await(vm.loadProducts(null, 1)).get(5).getName());
    }

    @Test
    public void articlesAndCategories() {
        LifestyleMainViewModel vm = new LifestyleMainViewModel();
        assertEquals("a3", await(vm.loadArticles(1, "Garden", null)).get(1).getId());
        assertEquals("a2", await(vm.loadArticles(1, null, "lc2")).get(0).getId());
        assertEquals("Tips and Tricks", await(vm.loadCategories()).get(1).getName());
    }

    @Test
    public void articleDetails() {
        // The awaited value is cast to LifestyleArticle before its body is read.
        LifestyleArticle article = (LifestyleArticle) await(new LifestyleDetailsViewModel().loadDetails("a2"));
        assertEquals("Descale the kettle, season the skillet.", article.getBody());
    }

    @Test
    public void moreAccountAndMenu() {
        api.logIn();
        MoreViewModel vm = new MoreViewModel();
        // loadAccount takes the app's Helper; with the session stored by api.logIn it yields the
        // shopper's email and name.
        assertEquals(new AccountProfile(EMAIL, "Sam", "Shopper"), await(vm.loadAccount(AppComponent.Companion.getInstance().getHelper())));
        assertEquals(new MenuSection("More", asList("Store finder", "My account", "Help")), await(vm.loadMenu()));
    }
}
