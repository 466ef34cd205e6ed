/*
 * Stand-in for com.amap.api.maps.model.Polyline of the Amap 3D map SDK: a line the map holds until
 * it is removed.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> map;

    /** map is the list of the AMap's lines, which remove() takes this line out of. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    public void remove() {
        map.remove(this);
    }
}
