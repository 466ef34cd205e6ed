package com.jalnevik.wwk.util;

import cn.jalnevik.common.ui.Cfg;

/**
 * Keeps each push platform's registration id in Cfg, under "push_id_" + the platform's name.
 */
public class PushHandler {
    public static void register(String manufacturer, String registerId) {
        Cfg.set("push_id_" + manufacturer, registerId);
    }
}
