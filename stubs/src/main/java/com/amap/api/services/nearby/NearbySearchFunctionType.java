/*
 * Stand-in for com.amap.api.services.nearby.NearbySearchFunctionType of the Amap search SDK: how a
 * nearby search measures distance.
 */
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
    DRIVING_DISTANCE_SEARCH
}
