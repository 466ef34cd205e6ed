/*
 * Stand-in for EasyHttp's CacheMode (com.zhouyou.http, not served): the stand-in caches nothing, so
 * the one mode the app sets is the only one.
 */
package com.zhouyou.http.cache.model;

public enum CacheMode {
    NO_CACHE
}
