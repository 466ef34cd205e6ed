/*
 * Stand-in for EasyHttp's HttpLog (com.zhouyou.http, not served): logs under the tag that
 * EasyHttp.debug(tag, on) sets, while that is on.
 */
package com.zhouyou.http.utils;

import android.util.Log;

public class HttpLog {
    private static String sTag = "EasyHttp";
    private static boolean sOn = true;

    public static void config(String tag, boolean on) {
        sTag = tag;
        sOn = on;
    }

    public static void e(String msg) {
        if (sOn) {
            Log.e(sTag, String.valueOf(msg));
        }
    }
}
