package cn.jalnevik.common.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (token, user id, phone, balance...), kept in SharedPreferences.
 * App.onCreate calls init before any screen reads them.
 */
public class Cfg {
    private static SharedPreferences sp;

    public static void init(Context ctx) {
        sp = ctx.getApplicationContext().getSharedPreferences("cfg", Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Stored as text, so getString reads it back.
     */
    public static void set(String key, int value) {
        set(key, String.valueOf(value));
    }
}
