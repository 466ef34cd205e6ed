/*
 * Stand-in for com.amap.api.services.nearby.UploadInfo of the Amap search SDK: a user's position
 * sent to the nearby service.
 */
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class UploadInfo {
    private int coordType;
    private LatLonPoint point;
    private String userID;

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    LatLonPoint getPoint() {
        return point;
    }

    String getUserID() {
        return userID;
    }
}
