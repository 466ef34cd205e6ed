/*
 * Asks the user for the permissions passed in by the Xiaomi receiver and, when any is granted,
 * asks the push permission manager to request its permissions again, then closes itself.
 */
package com.jalnevik.push.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.jalnevik.push.PushPermissionManager;

public class XiaoMiPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23, or with every permission granted, there is nothing to ask and it finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = getIntent();
            // The permissions extra must be present, since the loop reads its length directly.
            String[] permissions = intent.getStringArrayExtra("permissions");
            for(int i=0;i<permissions.length;i++){
                if(checkSelfPermission(permissions[i])!= PackageManager.PERMISSION_GRANTED){
                    // The whole array is requested as soon as one permission is missing.
                    requestPermissions(permissions,1);
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code 1 used in onCreate; results with other codes leave the activity
        // open.
        if(requestCode==1){
            boolean permissionGranted=false;
            // Any single grant counts: for two permissions where one is denied and one granted the
            // flag is true, while an empty result array leaves it false.
            for(int i=0;i<grantResults.length;i++){
                if(grantResults[i]==PackageManager.PERMISSION_GRANTED){
                    permissionGranted=true;
                }
            }
            if(permissionGranted){
                Log.w("PermissionActivity","Permissions granted:");
                PushPermissionManager.getInstance(getApplicationContext()).requestPermissions();
            }
            finish();
        }
    }
}
