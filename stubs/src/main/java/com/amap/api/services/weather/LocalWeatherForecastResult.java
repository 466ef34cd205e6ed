/*
 * Stand-in for com.amap.api.services.weather.LocalWeatherForecastResult of the Amap search SDK:
 * the type that WeatherSearch.OnWeatherSearchListener names; the app asks for no forecast.
 */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
