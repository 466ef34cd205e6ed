/*
 * Stand-in for com.amap.api.services.nearby.NearbyInfo of the Amap search SDK: a user found by a
 * nearby search, with its position and its distance in metres from the search's centre.
 */
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class NearbyInfo {
    private final String userID;
    private final LatLonPoint point;
    private final int distance;

    NearbyInfo(String userID, LatLonPoint point, int distance) {
        this.userID = userID;
        this.point = point;
        this.distance = distance;
    }

    public String getUserID() {
        return userID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public int getDistance() {
        return distance;
    }
}
