/*
 * Stand-in for com.amap.api.services.nearby.NearbySearch of the Amap search SDK (Amap's nearby
 * service can't be had here). The service's users are those of the data file plus those uploaded
 * during the run (an upload moves the user with that id). A search returns the users within the
 * radius of the centre, nearest first, each with its distance in metres (straight line, as the
 * route stand-in drives). Answers reach every added listener on the main looper with code 1000.
 */
package com.amap.api.services.nearby;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AmapData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearbySearch {

    public interface NearbyListener {
        void onUserInfoCleared(int rCode);

        void onNearbyInfoSearched(NearbySearchResult result, int rCode);

        void onNearbyInfoUploaded(int rCode);
    }

    public static class NearbyQuery {
        private LatLonPoint center;
        private int coordType;
        private int radius = 1000;
        private int timeRange = 1800;
        private NearbySearchFunctionType type;

        public void setCenterPoint(LatLonPoint center) {
            this.center = center;
        }

        public void setCoordType(int coordType) {
            this.coordType = coordType;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setTimeRange(int timeRange) {
            this.timeRange = timeRange;
        }

        public void setType(NearbySearchFunctionType type) {
            this.type = type;
        }
    }

    private static NearbySearch instance;
    private final List<NearbyListener> listeners = new ArrayList<>();

    public static synchronized NearbySearch getInstance(Context context) {
        if (instance == null) {
            instance = new NearbySearch();
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.listeners.clear();
            instance = null;
        }
    }

    public void addNearbyListener(NearbyListener listener) {
        listeners.add(listener);
    }

    /**
     * The query's timeRange, coordType and type are stored but never read here, so a user uploaded
     * at any time is still found, unlike Amap's service, which returns only users who uploaded
     * within the last timeRange seconds.
     */
    public void searchNearbyInfoAsyn(NearbyQuery query) {
        final List<NearbyInfo> list = new ArrayList<>();
        LatLonPoint c = query.center;
        if (c != null) {
            for (AmapData.User u : AmapData.USERS) {
                int d = (int) Math.round(AmapData.distance(c.getLatitude(), c.getLongitude(), u.lat, u.lng));
                if (d <= query.radius) {
                    list.add(new NearbyInfo(u.id, new LatLonPoint(u.lat, u.lng), d));
                }
            }
        }
        Collections.sort(list, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo a, NearbyInfo b) {
                return a.getDistance() - b.getDistance();
            }
        });
        AmapData.post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener l : new ArrayList<>(listeners)) {
                    l.onNearbyInfoSearched(new NearbySearchResult(list), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void uploadNearbyInfoAsyn(UploadInfo info) {
        AmapData.User user = null;
        for (AmapData.User u : AmapData.USERS) {
            if (u.id.equals(info.getUserID())) {
                user = u;
            }
        }
        if (user == null) {
            user = new AmapData.User();
            user.id = info.getUserID();
            AmapData.USERS.add(user);
        }
        user.lat = info.getPoint().getLatitude();
        user.lng = info.getPoint().getLongitude();
        AmapData.post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener l : new ArrayList<>(listeners)) {
                    l.onNearbyInfoUploaded(AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
