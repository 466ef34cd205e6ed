/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeResult of the Amap search SDK: the address
 * found for a reverse-geocode query.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
