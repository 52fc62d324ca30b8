/*
 * Drives the onboarding, login, store-lookup and profile view models against the ShopApi rule's
 * server, one screen's calls per test. Calls that return a result are unwrapped with await. Calls
 * that return nothing are checked with waitFor, which polls the session store or current store
 * until the effect shows. Tests that need a signed-in user call api.logIn first, and the profile
 * tests read back through the AppComponent helper what the view model wrote. NameLookups stands in
 * for the geocoder's name lookups so that localStores gets addresses without a lookup service.
 */
package com.lormetia.bmstores.features.onboarding;

import android.location.Address;
import android.location.Geocoder;

import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.api.request.PasswordChangeRequest;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.features.profile.*;
import com.lormetia.bmstores.models.*;
import com.lormetia.bmstores.network.request.*;
import com.lormetia.bmstores.network.response.PasswordResetResult;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lormetia.bmstores.ShopApi.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Signing in, onboarding and the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingViewModelsTest {
    /**
     * Rule whose server answers the view models' requests; its EMAIL, PASSWORD, await and waitFor
     * are imported statically above.
     */
    @Rule
    public ShopApi api = new ShopApi();
    AppComponent app = AppComponent.Companion.getInstance();
    ProfileViewModel profiles = new ProfileViewModel();

    /** Answers name lookups, which ShadowGeocoder leaves to a service that never answers. */
    @Implements(className = "android.location.Geocoder$SynchronousGeocoder")
    public static class NameLookups {
        /**
         * Static because Robolectric creates shadow instances itself, so the test can only feed
         * them through shared state; it stays null until localStores sets it.
         */
        static List<Address> answers;

        @Implementation
        protected List<Address> getResults() {
            return answers;
        }
    }

    @Test
    public void createAccount() {
        // A fresh address can register, but EMAIL already has an account, so a second registration
        // with it reports false.
        assertTrue(await(new CreateAccountViewModel().createAccount("new@example.com")));
        assertFalse(await(new CreateAccountViewModel().createAccount(EMAIL)));
    }

    @Test
    public void forgotPassword() {
        // Reset succeeds for the known EMAIL and reports failure for an address the server doesn't
        // know.
        assertTrue(await(new ForgotPasswordViewModel().requestPasswordReset(new PasswordResetRequest(EMAIL))).getSuccess());
        assertFalse(await(new ForgotPasswordViewModel().requestPasswordReset(new PasswordResetRequest("x@y.z"))).getSuccess());
    }

    @Test
    @Config(shadows = NameLookups.class)
    public void localStores() {
        LocalStoresViewModel vm = new LocalStoresViewModel();
        List<StoreAddress> near = await(vm.loadNearbyStores(53.381, -2.946));
        // Nearest first: from 53.381, -2.946 the first two stores are 104, then 112.
        assertEquals(asList("104", "112"), asList(near.get(0).getStoreId(), near.get(1).getStoreId()));
        api.logIn();
        assertEquals("103", await(vm.fetchStore(new LocationQuery(53.446, -2.992))).getStoreId());
        vm.saveStores(near);
        // saveStores returns nothing and completes later, so the test polls until the first saved
        // store becomes the current store.
        waitFor(() -> near.get(0).equals(app.getCurrentStoreProvider().getCurrentStore()));
        Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication());
        Address place = new Address(Locale.UK);
        place.setAddressLine(0, "14 Lark Lane");
        // Both lookups get this two-address list; reverseGeocode reduces it to an address line,
        // while geocodeAddress hands back the whole list.
        NameLookups.answers = asList(place, place);
        // Reverse lookups read the shadow's own list and name lookups go through NameLookups, so
        // both are fed the same addresses.
        shadowOf(geocoder).setFromLocation(NameLookups.answers);
        assertEquals("14 Lark Lane", await(vm.reverseGeocode(geocoder, 53.381, -2.946)));
        assertEquals(NameLookups.answers, await(vm.geocodeAddress(geocoder, "L17")));
    }

    @Test
    public void login() {
        LoginViewModel vm = new LoginViewModel();
        assertNotNull(await(vm.login(new LoginRequest(EMAIL, PASSWORD))).getToken());
        // A rejected login still yields a Session rather than an error: the first three fields are
        // null and the last carries the message.
        assertEquals(new Session(null, null, null, "Wrong email or password"), await(vm.login(new LoginRequest(EMAIL, "x"))));
    }

    @Test
    public void onboardingProfile() {
        api.logIn();
        OnboardingProfile profile = new OnboardingProfile("Ann", "Lee", 103, asList("c1"), asList("email", "sms"));
        // enableNotifications hands back the profile it stored, and loadProfile then reads the
        // same profile, so the write reaches the helper's store.
        assertEquals(profile, await(new OnboardingNotificationsViewModel().enableNotifications(app.getHelper(), profile)));
        assertEquals(profile, await(profiles.loadProfile(app.getHelper())));
    }

    @Test
    public void subCategories() {
        // Exactly these two come back, both carrying c1, the id that was asked for, as their third
        // value.
        assertEquals(asList(new Category("c4", "Hoses", "c1"), new Category("c5", "Garden Lighting", "c1")),
                await(new SubCategoriesViewModel().loadSubCategories("c1")));
    }

    @Test
    public void profilePreferencesAndStats() {
        api.logIn();
        // No profile has been saved for this user yet, so loadProfile yields null.
        assertNull(await(profiles.loadProfile(app.getHelper())));
        OnboardingProfile profile = new OnboardingProfile("Ann", "Lee", 101, asList("c1", "c2"), asList("email"));
        assertEquals(profile, await(profiles.updateProfile(app.getHelper(), profile)));
        assertEquals(asList("c1", "c2"), ((Map<?, ?>) await(profiles.loadPreferences())).get("categories"));
        // The expected value is 2.0 because the map holds a Double, and assertEquals would fail
        // against an Integer 2.
        assertEquals(2.0, ((Map<?, ?>) await(profiles.loadStats())).get("orders"));
    }

    @Test
    public void profileAddresses() {
        api.logIn();
        // syncProfile returns nothing, so the test waits for two addresses to reach the session
        // store.
        profiles.syncProfile();
        waitFor(() -> app.getSessionStore().count(SessionStore.ADDRESSES) == 2);
        List<StoreAddress> addresses = await(profiles.loadAddresses(true));
        assertEquals("Work", addresses.get(1).getName());
        profiles.saveAddresses(addresses.subList(1, 2));
        // Saving also runs later, so the reload is polled until it sees a single address.
        waitFor(() -> await(profiles.loadAddresses(true)).size() == 1);
        // loadAddresses(false) still returns the original pair, so it does not read the list that
        // saveAddresses just stored.
        assertEquals(addresses, await(profiles.loadAddresses(false)));
    }

    @Test
    public void profileOrdersAndClearSession() {
        api.logIn();
        profiles.refreshOrders();
        waitFor(() -> app.getSessionStore().count(SessionStore.ORDERS) == 2);
        // clearSession empties the stored orders and drops the helper's session.
        profiles.clearSession();
        waitFor(() -> app.getSessionStore().count(SessionStore.ORDERS) == 0);
        assertNull(app.getHelper().getSession());
    }

    @Test
    public void changePassword() {
        api.logIn();
        ChangePasswordViewModel vm = new ChangePasswordViewModel();
        // The old password must match: "x" is refused, while PASSWORD is accepted with the same
        // new password.
        assertFalse(((PasswordResetResult) await(vm.changePassword(new PasswordChangeRequest("x", "Secret4")))).getSuccess());
        assertTrue(((PasswordResetResult) await(vm.changePassword(new PasswordChangeRequest(PASSWORD, "Secret4")))).getSuccess());
    }
}
