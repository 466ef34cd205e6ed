/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions of the Amap 3D map SDK: how a marker looks
 * and where it stands, given to AMap.addMarker.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    boolean visible = true;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
