/*
 * Stand-in for com.amap.api.maps.MapView of the Amap 3D map SDK (a renderer, which can't run
 * here): a plain view, inflatable from XML, that draws no tiles and holds the AMap that keeps the
 * camera, markers and polylines it is given. The activity forwards its life cycle to it; after
 * onDestroy the map calls no more listeners.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xDC));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroyed = true;
    }
}
