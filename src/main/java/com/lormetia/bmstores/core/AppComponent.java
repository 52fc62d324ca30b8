/*
 * Dagger builds this component from AppModule and from the classes' own @Inject constructors.
 * Because the component is @Singleton, it keeps one instance of each singleton-scoped class for as
 * long as it lives. The getters hand those shared instances to code that cannot be injected, and
 * the inject methods fill the injected members of the objects passed in. BMApplication builds the
 * component once in onCreate and stores it in Companion.
 */
package com.lormetia.bmstores.core;

import com.lormetia.bmstores.bootstrap.search.StoreSearchRepository;
import com.lormetia.bmstores.bootstrap.store.CurrentStoreProvider;
import com.lormetia.bmstores.core.favourites.FavouritesHelper;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.AccountApi;
import com.lormetia.bmstores.data.repository.CategoryApi;
import com.lormetia.bmstores.data.repository.LifestyleApi;
import com.lormetia.bmstores.data.repository.MoreApi;
import com.lormetia.bmstores.data.repository.NotificationService;
import com.lormetia.bmstores.data.repository.ProductApi;
import com.lormetia.bmstores.data.repository.ProductRepository;
import com.lormetia.bmstores.data.repository.StoreApi;
import com.lormetia.bmstores.features.onboarding.OnboardingFeaturesActivity;
import com.lormetia.bmstores.features.storefinder.MapSearchActivity;
import com.lormetia.bmstores.utils.BMPushNotificationsService;
import com.lormetia.bmstores.utils.Helper;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app's component: one of each repository and store, for the whole app.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    AccountApi getAccountApi();

    ProductApi getProductApi();

    ProductRepository getProductRepository();

    StoreApi getStoreApi();

    CategoryApi getCategoryApi();

    LifestyleApi getLifestyleApi();

    MoreApi getMoreApi();

    NotificationService getNotificationService();

    SessionStore getSessionStore();

    Helper getHelper();

    FavouritesHelper getFavouritesHelper();

    /**
     * getFavouritesHelper, getFavouriteBus and getFavouritesManager all return the
     * singleton-scoped FavouritesHelper, so the three give the same object.
     */
    FavouritesHelper getFavouriteBus();

    FavouritesHelper getFavouritesManager();

    StoreSearchRepository getStoreSearchRepository();

    CurrentStoreProvider getCurrentStoreProvider();

    void inject(OnboardingFeaturesActivity activity);

    void inject(MapSearchActivity activity);

    void inject(BMPushNotificationsService service);

    /**
     * Holds the component that BMApplication creates.
     */
    final class Companion {
        /**
         * Stays null until BMApplication.onCreate calls setInstance, so a read before then gets
         * null.
         */
        private static AppComponent instance;

        private Companion() {
        }

        public static AppComponent getInstance() {
            return instance;
        }

        public static void setInstance(AppComponent component) {
            instance = component;
        }
    }
}
