/*
 * Static helper that subscribes an observer to a LiveData for the lifetime of the given lifecycle
 * owner by passing both straight to LiveData.observe.
 */
package com.lormetia.bmstores.helpers.extensions;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    public static <T> void observe(LiveData<T> liveData, LifecycleOwner owner, Observer<T> observer) {
        liveData.observe(owner, observer);
    }
}
