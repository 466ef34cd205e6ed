/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeAddress of the Amap search SDK: one address
 * found by forward geocoding, with its adcode and point.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String adcode;
    private final LatLonPoint point;

    GeocodeAddress(String adcode, LatLonPoint point) {
        this.adcode = adcode;
        this.point = point;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
