package com.lormetia.bmstores.bootstrap.analytics;

import timber.log.Timber;

/**
 * Logs the app's analytics events.
 */
public class Analytics {
    public void logEvent(Object event) {
        Timber.i("Analytics event %s", event);
    }
}
