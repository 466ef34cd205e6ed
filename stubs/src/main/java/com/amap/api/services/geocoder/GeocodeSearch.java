/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch of the Amap search SDK (Amap's web
 * service can't be had here). Reverse geocoding names a point after the nearest place of the data
 * file (its address, township, district, city and adcode) and lists the places within the query's
 * radius, nearest first; forward geocoding returns the cities and places whose name (or, for
 * places, address) contains the query, in the query's city when it names one. Results come on
 * the main looper with code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AmapData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final LatLonPoint pt = query.getPoint();
        AmapData.Place p = AmapData.nearestPlace(pt.getLatitude(), pt.getLongitude());
        final List<PoiItem> pois = new ArrayList<>();
        for (AmapData.Place q : AmapData.PLACES) {
            int d = (int) Math.round(AmapData.distance(pt.getLatitude(), pt.getLongitude(), q.lat, q.lng));
            if (d <= query.getRadius()) {
                PoiItem item = q.toPoiItem();
                item.setDistance(d);
                pois.add(item);
            }
        }
        Collections.sort(pois, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return a.getDistance() - b.getDistance();
            }
        });
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(p.district.city.province,
                p.district.city.name, p.district.name, p.township, p.district.adCode, p.formatAddress(), pois));
        AmapData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        String name = query.getLocationName();
        String city = query.getCity();
        final List<GeocodeAddress> list = new ArrayList<>();
        if (name != null && !name.isEmpty()) {
            for (AmapData.City c : AmapData.CITIES) {
                if (c.name.contains(name) && (city == null || city.isEmpty() || c.is(city))) {
                    list.add(new GeocodeAddress(c.adCode, new LatLonPoint(c.lat, c.lng)));
                }
            }
            for (AmapData.Place p : AmapData.PLACES) {
                if ((p.name.contains(name) || p.address.contains(name))
                        && (city == null || city.isEmpty() || p.district.city.is(city))) {
                    list.add(new GeocodeAddress(p.district.adCode, new LatLonPoint(p.lat, p.lng)));
                }
            }
        }
        final GeocodeResult result = new GeocodeResult(list);
        AmapData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
