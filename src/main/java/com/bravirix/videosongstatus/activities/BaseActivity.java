/*
 * Passes the result of a runtime permission request made with request code 52 to an overridable
 * hook, so subclasses only have to handle grant or denial of the first requested permission.
 */
package com.bravirix.videosongstatus.activities;

import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // result arrays are empty when the request was interrupted
        if (requestCode == 52 && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // Only index 0 is read, so for a multi-permission request the hook reports just the
            // first permission.
            onPermissionResult(granted, permissions[0]);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react.
     */
    public void onPermissionResult(boolean isGranted, String permission) {
    }
}
