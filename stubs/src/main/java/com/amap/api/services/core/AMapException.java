/*
 * Stand-in for com.amap.api.services.core.AMapException of the Amap search SDK: the result code
 * that the search stand-ins hand their listeners on success.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
