/*
 * Holds one store's stock status, read by Gson from the store_id and stock_status keys, and passes
 * it between Android components as a Parcelable. writeToParcel writes the store id and then the
 * status name, and the creator reads them back in that same order.
 */
package com.lormetia.bmstores.models

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class StockAvailabilityModel(
        @Expose @SerializedName("store_id") val storeId: String,
        @Expose @SerializedName("stock_status") val availability: StoreAvailability
) : Parcelable {

    companion object {
        /**
         * Android looks up this static field by name to rebuild instances from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<StockAvailabilityModel?> = StockAvailabilityModelCreator()
    }

    class StockAvailabilityModelCreator : Parcelable.Creator<StockAvailabilityModel?> {
        override fun createFromParcel(parcel: Parcel): StockAvailabilityModel? {
            // The reads must match the write order, and a null string or an unknown status name
            // throws here.
            return StockAvailabilityModel(
                    parcel.readString()!!,
                    StoreAvailability.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<StockAvailabilityModel?> {
            // Every slot starts as null, which is why the creator uses a nullable element type.
            return Array(size) { null }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeId)
        // The enum is stored by name and restored with valueOf
        parcel.writeString(availability.name)
    }
}
