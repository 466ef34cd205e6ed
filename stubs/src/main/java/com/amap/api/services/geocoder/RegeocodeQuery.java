/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeQuery of the Amap search SDK: the point to
 * name, the radius in metres within which places are listed, and the coordinate type.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    LatLonPoint getPoint() {
        return point;
    }

    float getRadius() {
        return radius;
    }
}
