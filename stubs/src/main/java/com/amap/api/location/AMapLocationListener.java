/*
 * Stand-in for com.amap.api.location.AMapLocationListener of the Amap location SDK: receives the
 * location client's fixes.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
