/*
 * Stand-in for com.amap.api.services.route.BusRouteResult of the Amap search SDK: the type that
 * RouteSearch.OnRouteSearchListener names; the app asks for no such route.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
