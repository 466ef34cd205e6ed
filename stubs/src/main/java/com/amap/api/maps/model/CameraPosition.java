/*
 * Stand-in for com.amap.api.maps.model.CameraPosition of the Amap 3D map SDK: where the map's
 * camera looks (target) and at which zoom.
 */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
