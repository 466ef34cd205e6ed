/*
 * Stand-in for JPush's JCommonService (cn.jpush.android, not served): the service the app declares
 * so JPush can run under the app's own class. JPush's connection is not rebuilt, so it does nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
