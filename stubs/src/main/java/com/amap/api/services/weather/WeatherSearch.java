/*
 * Stand-in for com.amap.api.services.weather.WeatherSearch of the Amap search SDK (Amap's web
 * service can't be had here): the live weather of the query's city (by name, city code or adcode)
 * from the data file, on the main looper with code 1000; a city the data file lacks gets no result
 * and code 1901 (invalid parameter).
 */
package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AmapData;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        AmapData.City city = query == null ? null : AmapData.findCity(query.getCity());
        final LocalWeatherLiveResult result = city == null ? null
                : new LocalWeatherLiveResult(new LocalWeatherLive(city.weather));
        AmapData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWeatherLiveSearched(result, result != null ? AMapException.CODE_AMAP_SUCCESS : 1901);
                }
            }
        });
    }
}
