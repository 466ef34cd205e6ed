/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch of the Amap search SDK (Amap's web
 * service can't be had here). Searches the places of the data file: by keyword (in the name,
 * address or type; empty for any), by category ("a|b|c", matching any level of a place's type), in
 * the query's city when it names one, and within the bound's circle when one is set. Distances
 * are measured from the bound's centre, or else from the query's location; a bound sorts by
 * distance unless told not to. The first page of the query's page size comes to the listener on
 * the main looper with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AmapData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private LatLonPoint location;

        public Query(String query, String ctgr) {
            this(query, ctgr, "");
        }

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Query q = query;
        LatLonPoint from = bound != null ? bound.center : q.location;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (AmapData.Place p : AmapData.PLACES) {
            if (q.query != null && !q.query.isEmpty()
                    && !p.name.contains(q.query) && !p.address.contains(q.query) && !p.type.contains(q.query)) {
                continue;
            }
            if (q.ctgr != null && !q.ctgr.isEmpty() && !p.hasType(q.ctgr)) {
                continue;
            }
            if (q.city != null && !q.city.isEmpty() && !p.district.city.is(q.city)) {
                continue;
            }
            PoiItem item = p.toPoiItem();
            if (from != null) {
                item.setDistance((int) Math.round(AmapData.distance(from.getLatitude(), from.getLongitude(), p.lat, p.lng)));
            }
            if (bound == null || item.getDistance() <= bound.radius) {
                found.add(item);
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(0, Math.min(q.pageSize, found.size()))));
        AmapData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
