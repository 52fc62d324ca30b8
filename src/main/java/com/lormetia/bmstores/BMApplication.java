/*
 * Sets up logging and builds the app's Dagger component when the process starts. It then stores
 * the component in AppComponent.Companion, so ServiceLocator and other code that cannot be
 * injected can reach it. Planting only when no tree exists keeps each log line from printing
 * twice.
 */
package com.lormetia.bmstores;

import android.app.Application;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.core.AppModule;
import com.lormetia.bmstores.core.DaggerAppComponent;

import timber.log.Timber;

public class BMApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        AppComponent.Companion.setInstance(appComponent);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
