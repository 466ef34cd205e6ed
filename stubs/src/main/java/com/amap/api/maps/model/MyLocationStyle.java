/*
 * Stand-in for com.amap.api.maps.model.MyLocationStyle of the Amap 3D map SDK: how the map's
 * my-location layer shows the device (kept as settings; the stand-in map draws no layer).
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private boolean showMyLocation = true;
    private int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
