/*
 * Stand-in for EaseUI's EaseUI class (the Hyphenate UI kit, not served): init hands the options to
 * the in-memory EMClient stand-in.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI sInstance = new EaseUI();

    public static EaseUI getInstance() {
        return sInstance;
    }

    public boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }
}
