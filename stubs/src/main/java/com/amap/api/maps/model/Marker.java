/*
 * Stand-in for com.amap.api.maps.model.Marker of the Amap 3D map SDK: a marker the map holds.
 */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isVisible() {
        return options.visible;
    }
}
