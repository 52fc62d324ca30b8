package com.lormetia.bmstores.features.storefinder;

import com.lormetia.bmstores.models.Address2;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders stores paired with their distances, nearest first.
 */
public class DistanceComparator implements Comparator<Pair<Address2, Double>> {
    @Override
    public int compare(Pair<Address2, Double> first, Pair<Address2, Double> second) {
        return Double.compare(first.getSecond(), second.getSecond());
    }
}
