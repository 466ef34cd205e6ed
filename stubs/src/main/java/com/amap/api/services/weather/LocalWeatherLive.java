/*
 * Stand-in for com.amap.api.services.weather.LocalWeatherLive of the Amap search SDK: a city's
 * weather now, as text (e.g. 多云).
 */
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String weather;

    LocalWeatherLive(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }
}
