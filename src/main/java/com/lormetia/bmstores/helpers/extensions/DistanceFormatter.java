package com.lormetia.bmstores.helpers.extensions;

import java.util.Locale;

public final class DistanceFormatter {
    private static final double METRES_PER_MILE = 1609.344;

    private DistanceFormatter() {
    }

    /**
     * @return the distance in miles with one decimal, e.g. 1609 metres give "1.0 mi"
     */
    public static String format(double metres) {
        return String.format(Locale.UK, "%.1f mi", metres / METRES_PER_MILE);
    }
}
