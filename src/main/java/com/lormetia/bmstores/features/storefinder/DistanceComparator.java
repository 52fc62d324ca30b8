/*
 * Compares only the Double distances via Double.compare, so stores at equal distance tie; a null
 * distance throws on unboxing.
 */
package com.lormetia.bmstores.features.storefinder;

import com.lormetia.bmstores.models.StoreAddress;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders stores paired with their distances, nearest first.
 */
public class DistanceComparator implements Comparator<Pair<StoreAddress, Double>> {
    @Override
    public int compare(Pair<StoreAddress, Double> first, Pair<StoreAddress, Double> second) {
        return Double.compare(first.getSecond(), second.getSecond());
    }
}
