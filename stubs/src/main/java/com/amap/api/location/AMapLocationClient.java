/*
 * Stand-in for com.amap.api.location.AMapLocationClient of the Amap location SDK (a device: there
 * is no GPS or network positioning here). The device stands where a run or test puts it with
 * setDevicePosition, by default at the first place of the stand-ins' data file; a fix carries the
 * city, district and adcode of the nearest place of that file. startLocation reports a fix to the
 * listener on the main looper, then one every interval unless the option asks for a single fix,
 * until stopLocation or onDestroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AmapData;

public class AMapLocationClient {
    private static double deviceLat = AmapData.PLACES.get(0).lat;
    private static double deviceLng = AmapData.PLACES.get(0).lng;

    /** Moves the device; the next fix of every client reports the new position. */
    public static void setDevicePosition(double lat, double lng) {
        deviceLat = lat;
        deviceLng = lng;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean queued;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            queued = false;
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
            if (started && !queued && !option.onceLocation && option.interval > 0) {
                queued = handler.postDelayed(this, option.interval);
            } else if (!queued) {
                started = false;
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        queued = handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        queued = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation loc = new AMapLocation(deviceLat, deviceLng);
        if (option.needAddress) {
            AmapData.Place p = AmapData.nearestPlace(deviceLat, deviceLng);
            loc.city = p.district.city.name;
            loc.district = p.district.name;
            loc.adCode = p.district.adCode;
        }
        return loc;
    }
}
