/*
 * Stand-in for com.amap.api.maps.AMap of the Amap 3D map SDK (a renderer, which can't run here).
 * It keeps what it is given: the camera position, the markers and polylines (getMarkers and
 * getPolylines let a run or test read them), the UI settings and display switches. Each
 * moveCamera or animateCamera sets the camera at once and then, on the main looper, calls the
 * camera listener's onCameraChange and onCameraChangeFinish with the new position, as a map does
 * when a move ends.
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraListener;
    private boolean buildings;
    private boolean indoorMap;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    boolean destroyed;

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The markers on the map, without those removed (stand-in only: lets a run or test read the map). */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The polylines on the map, without those removed (stand-in only). */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void showBuildings(boolean enabled) {
        buildings = enabled;
    }

    public void showIndoorMap(boolean enabled) {
        indoorMap = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }
}
