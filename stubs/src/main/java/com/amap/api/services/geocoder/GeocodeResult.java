/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult of the Amap search SDK: the addresses
 * found for a forward-geocode query.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> list;

    GeocodeResult(List<GeocodeAddress> list) {
        this.list = list;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return list;
    }
}
