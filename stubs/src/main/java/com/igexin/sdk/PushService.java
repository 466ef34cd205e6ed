/*
 * Stand-in for GeTui's PushService (com.igexin.sdk, not served): the push service the app declares
 * under its own class. GeTui's connection is not rebuilt, so it does nothing; what it would deliver
 * is started at the app's GTIntentService.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
