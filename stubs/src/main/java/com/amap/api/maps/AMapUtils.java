/*
 * Stand-in for com.amap.api.maps.AMapUtils of the Amap 3D map SDK: the straight-line distance in
 * metres between two points (haversine formula).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AmapData;

public class AMapUtils {

    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) AmapData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
