/*
 * Stand-in for com.amap.api.maps.UiSettings of the Amap 3D map SDK: the map's controls and
 * gestures, kept as settings (the stand-in map draws no controls and takes no gestures).
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true;
    private boolean scaleControls;
    private boolean rotateGestures = true;
    private boolean allGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }
}
