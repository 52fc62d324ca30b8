/*
 * Maps the stock codes "1", "2" and "3" that Gson reads from JSON onto three stock levels, and
 * gives each level a string resource for its label and a color resource for display.
 */
package com.lormetia.bmstores.models;

import android.support.annotation.ColorRes;
import android.support.annotation.Keep;
import android.support.annotation.StringRes;

import com.lormetia.bmstores.R;
import com.google.gson.annotations.SerializedName;

import kotlin.NoWhenBranchMatchedException;

@Keep
public enum StoreAvailability {
    @SerializedName("1")
    AVAILABLE,
    @SerializedName("2")
    LIMITED,
    @SerializedName("3")
    OUT_OF_STOCK;

    @StringRes
    public int getTitle() {
        switch(this) {
            case AVAILABLE: return R.string.good_availability;
            case LIMITED: return R.string.limited_stock;
            case OUT_OF_STOCK: return R.string.currently_out_of_stock;
            // Unreachable while the enum has three constants; a constant added without a case here
            // fails at runtime instead of returning a resource.
            default: throw new NoWhenBranchMatchedException();
        }
    }

    @StringRes
    public int getShortTitle() {
        switch(this) {
            case OUT_OF_STOCK: { return R.string.out_of_stock; }
            // AVAILABLE and LIMITED have no shorter label, so they fall back to the full title.
            default: return getTitle();
        }
    }

    @ColorRes
    public int getColor() {
        switch(this) {
            case AVAILABLE: return R.color.stock_available;
            case LIMITED: return R.color.stock_limited;
            case OUT_OF_STOCK: return R.color.stock_none;
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
