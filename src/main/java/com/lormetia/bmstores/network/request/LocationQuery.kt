/*
 * Request carrying a latitude and longitude, both 0.0 unless set.
 */
package com.lormetia.bmstores.network.request

data class LocationQuery(val latitude: Double = 0.0, val longitude: Double = 0.0)
