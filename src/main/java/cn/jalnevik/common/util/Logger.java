/*
 * Debug logging under one fixed tag; a null message prints "null".
 */
package cn.jalnevik.common.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "wwk";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
