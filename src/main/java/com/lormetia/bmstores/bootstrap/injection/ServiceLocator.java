package com.lormetia.bmstores.bootstrap.injection;

import com.lormetia.bmstores.core.AppComponent;

/**
 * Gives views that cannot be injected the app's component.
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static AppComponent getComponent() {
        return AppComponent.Companion.getInstance();
    }
}
