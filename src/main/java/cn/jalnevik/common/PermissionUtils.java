package cn.jalnevik.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions by request code: 3 is the phone call, 6 the location.
 */
public class PermissionUtils {
    public static final int CODE_CALL_PHONE = 3;
    public static final int CODE_LOCATION = 6;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private static String[] permissionsOf(int requestCode) {
        switch (requestCode) {
            case CODE_CALL_PHONE:
                return new String[]{Manifest.permission.CALL_PHONE};
            case CODE_LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            default:
                return null;
        }
    }

    /**
     * Calls the grant at once when every permission of the code is held, otherwise asks for the
     * missing ones; the answer comes back through requestPermissionsResult.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String[] permissions = permissionsOf(requestCode);
        if (activity == null || permissions == null) {
            return;
        }
        boolean held = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                held = false;
            }
        }
        if (held) {
            grant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Calls the grant when the answer to one of these codes granted everything asked for.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (permissionsOf(requestCode) == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
