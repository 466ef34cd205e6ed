package com.jalnevik.push;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnevik.push.platform.XiaoMiPermissionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks again, through XiaoMiPermissionActivity, for the runtime permissions the push SDKs need and
 * the app does not hold yet. It keeps nothing but the application context, so getInstance makes one
 * for the context it is given.
 */
public class PushPermissionManager {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Context context;

    private PushPermissionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushPermissionManager getInstance(Context context) {
        return new PushPermissionManager(context);
    }

    public void requestPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("permissions", missing.toArray(new String[0]));
        intent.setComponent(new ComponentName(context.getPackageName(), XiaoMiPermissionActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
