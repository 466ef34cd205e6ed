/*
 * Stand-in for com.amap.api.services.weather.WeatherSearchQuery of the Amap search SDK: the city
 * whose weather is asked for, and the kind of weather (live).
 */
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }

    String getCity() {
        return city;
    }
}
