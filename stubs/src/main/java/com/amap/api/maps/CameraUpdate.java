/*
 * Stand-in for com.amap.api.maps.CameraUpdate of the Amap 3D map SDK: a camera move, made by
 * CameraUpdateFactory, that gives the new camera position from the current one and the map's size.
 * Fitting bounds picks the largest zoom (3 to 19, 256-pixel Web Mercator tiles) at which the bounds
 * fit the map less the paddings, centred on the bounds.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int left, right, top, bottom;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, Float.isNaN(zoom) ? current.zoom : zoom);
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double w = Math.max(1, width - left - right);
        double h = Math.max(1, height - top - bottom);
        double lngFraction = (ne.longitude - sw.longitude) / 360;
        double latFraction = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
        double z = 19;
        if (lngFraction > 0) {
            z = Math.min(z, Math.log(w / 256 / lngFraction) / Math.log(2));
        }
        if (latFraction > 0) {
            z = Math.min(z, Math.log(h / 256 / latFraction) / Math.log(2));
        }
        return new CameraPosition(centre, (float) Math.max(3, z));
    }

    private static double mercatorY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }
}
