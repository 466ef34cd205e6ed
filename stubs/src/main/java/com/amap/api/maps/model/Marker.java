/*
 * Stand-in for com.amap.api.maps.model.Marker of the Amap 3D map SDK: a marker the map holds until
 * it is removed.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;

    /** map is the list of the AMap's markers, which remove() takes this marker out of. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void remove() {
        map.remove(this);
    }
}
