/*
 * Callback that receives a chosen location as a latitude and longitude pair.
 */
package com.lormetia.bmstores.listeners;

public interface LocationSelectionListener {
    void onLocationSelected(double latitude, double longitude);
}
