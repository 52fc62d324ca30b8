/*
 * Gives Dagger the application as the Context, so SessionStore opens its database with a context
 * that lives as long as the app.
 */
package com.lormetia.bmstores.core;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }
}
