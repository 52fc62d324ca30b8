package com.lormetia.bmstores.utils;

import com.lormetia.bmstores.core.AppComponent;

/**
 * Gives its implementer the app's component.
 */
public interface AppComponentProvider {
    default AppComponent getComponent() {
        return AppComponent.Companion.getInstance();
    }
}
