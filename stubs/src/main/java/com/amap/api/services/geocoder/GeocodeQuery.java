/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeQuery of the Amap search SDK: the name to
 * find and the city (name, city code or adcode; empty for all) to find it in.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    String getLocationName() {
        return locationName;
    }

    String getCity() {
        return city;
    }
}
