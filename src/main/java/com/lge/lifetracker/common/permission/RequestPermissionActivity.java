/*
 * Activity that reads a permission array from its launching intent and asks PermissionUtil to
 * request those permissions. If PermissionUtil reports that no request was made, the activity
 * closes at once.
 */
package com.lge.lifetracker.common.permission;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class RequestPermissionActivity extends Activity {
    private static final String TAG = RequestPermissionActivity.class.getSimpleName();
    private String[] permissions;
    private static final String PERMISSION_ARRAY = "permission_array";

    public RequestPermissionActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null) {
            this.permissions = this.getIntent().getStringArrayExtra("permission_array");
        }
        // A false result, which includes every call below API 23, finishes the activity straight
        // away.
        if (PermissionUtil.requestPermissionsIfNeeded(this, permissions)) {
            Log.d(TAG, "requestPermissionsIfNeeded");
        } else {
            this.finish();
        }
    }
}
