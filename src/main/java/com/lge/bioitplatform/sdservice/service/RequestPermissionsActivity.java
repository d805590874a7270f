/*
 * Runs a permission request on behalf of a service and reports the outcome as a broadcast. A
 * service calls startForService, which puts the permission list and an api number into an intent
 * and opens this activity in a new task. onCreate reads both into fields and asks only for the
 * permissions not yet held. When the system answers, onRequestPermissionsResult sends at most one
 * of three broadcasts, each carrying the same api number so the receiver can match it to its
 * request, and then closes without animation.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// This is just a code runner taking care of calling requestPermissions() upon request through an intent
public class RequestPermissionsActivity extends Activity {

    private final static String TAG =
            RequestPermissionsActivity.class.getSimpleName() + "::";

    /**
     * Request code for the single request this activity makes; the result handler logs it but
     * never branches on it.
     */
    private static final int PERMISSIONS_REQUEST_ALL_PERMISSIONS = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";

    private int mApi;
    private String[] mPermissions;

    public static void startForService(Service service, String[] permissions,
            Class<? extends RequestPermissionsActivity>  activityClass, int api) {
        final Intent intent = new Intent(service, activityClass);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra("extra_api", api);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // A Service is not an activity context, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK or the platform throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    public RequestPermissionsActivity() {
        mApi = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        mPermissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        mApi = intent.getIntExtra("extra_api", 0);

        // A recreated activity, for example after rotation, gets a non-null bundle, so a request
        // already in flight is not issued a second time.
        if (savedInstanceState == null) {
            DataLogger.info(TAG + "[onCreate] requestPermissions api:"+mApi);
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions,
            int[] grantResults) {
        DataLogger.info(TAG + "[onRequestPermissionsResult] reqCode:"+reqCode);
        if(isAllGranted(permissions, grantResults)){
            final Intent i = new Intent("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED");
            i.putExtra("extra_api",mApi);
            sendBroadcast(i);
            DataLogger.info(TAG + "[onRequestPermissionsResult] All Granted!!!  mApi : "+mApi);
        }else{
            // A denied permission for which shouldShowRequestPermissionRationale is false can no
            // longer be asked for with a dialog, so it counts as fixed. A denial with the
            // rationale flag true counts as retryable.
            int not_granted_fixed_cnt = 0;
            int not_granted_cnt = 0;
            for (String permission : permissions) {
                if(checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
                    if(shouldShowRequestPermissionRationale(permission)){
                        not_granted_cnt++;
                        DataLogger.info(TAG + "[onRequestPermissionsResult]permission : "+permission+" not_granted:"+not_granted_cnt);
                    }else{
                        not_granted_fixed_cnt++;
                        DataLogger.info(TAG + "[onRequestPermissionsResult]permission : "+permission+" not_granted_fixed:"+not_granted_fixed_cnt);
                    }
                }
            }
            // Fixed denials take priority. For example, one retryable denial and one fixed denial
            // give counts 1 and 1, and only NOT_GRANTED_FIXED is sent. If both counts stay 0, no
            // broadcast is sent at all.
            if(not_granted_fixed_cnt > 0) {
                final Intent i = new Intent("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED");
                i.putExtra("extra_api", mApi);
                sendBroadcast(i);
                DataLogger.info(TAG + "[onRequestPermissionsResult] Not Granted Fixed!!!  mApi : "+mApi);
            }else if(not_granted_cnt > 0){
                final Intent i = new Intent("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED");
                i.putExtra("extra_api", mApi);
                sendBroadcast(i);
                DataLogger.info(TAG + "[onRequestPermissionsResult] Not Granted!!!  mApi : "+mApi);
            }
        }
        // Every branch ends here, so the activity never stays on screen after the answer.
        finish();
        // make sure that activity transition and animation duration is "0"
        overridePendingTransition(0,0);
    }

    private boolean isAllGranted(String[] permissions, int[] grantResults){
        // The platform delivers empty results when the request is interrupted, and that counts as
        // not granted. The loop in the else branch then usually finds no permissions and sends
        // nothing.
        if(grantResults.length == 0) return false;
        // Only denials of permissions listed in mPermissions cause failure. The request is always
        // a subset of that list, so in practice any denial returns false.
        for(int i=0;i<permissions.length;i++){
            if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                if(isPermissionRequired(permissions[i])){
                    return false;
                }
            }
        }
        return true;
    }

    private String[] getRequiredPermissions() {
        return mPermissions;
    }

    private boolean isPermissionRequired(String permissions) {
        final String[] permissionsToLoad = getRequiredPermissions();
        final List<String> list = Arrays.asList(permissionsToLoad);
        return list.contains(permissions);
    }

    private void requestPermissions() {
        final List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
                DataLogger.info(TAG + "[requestPermissions] permission" + permission +
                        " unsatisfied. adding.");
            }
        }

        // Callers must check the permissions before starting this activity. If every permission is
        // already held, it throws instead of broadcasting.
        if (permissionsToRequest.size() == 0) {
            throw new RuntimeException("Request permission activity was called even though all " +
                    "permissions are satisfied.");
        } else {
            DataLogger.info(TAG + "[requestPermissions] real request permission");
            // Only the missing permissions are requested, so the result arrays cover just that
            // subset.
            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    PERMISSIONS_REQUEST_ALL_PERMISSIONS);
        }
    }
}
