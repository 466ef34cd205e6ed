package com.jalnevik.push.platform;

/**
 * The push platforms whose receivers hand pushes to PushRouter.
 */
public enum PushPlatform {
    JIGUANG, GETUI, HUAWEI, XIAOMI
}
