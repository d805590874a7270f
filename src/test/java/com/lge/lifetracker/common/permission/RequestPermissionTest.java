/*
 * Tests the two outcomes of a location permission request that passes through a calling activity
 * and a separate request activity. The caller, lacking the permission, finishes and opens the
 * request screen. A grant makes the request screen start the caller again, while a denial only
 * finishes it. openRequest stores the request screen's controller in a field so each test can
 * pause and resume it after delivering the result.
 */
package com.lge.lifetracker.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lge.lifetracker.common.permission.framework.RequestPermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionTest {
    /**
     * A single permission, handed to the caller in the "permission_array" extra.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_FINE_LOCATION};

    private RequestPermissionsActivity openRequest() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RequestPermissionActivity.class)
                .putExtra("permission_array", PERMS);
        RequestPermissionActivity caller = Robolectric.buildActivity(RequestPermissionActivity.class, in).setup().get();
        // The caller finishes at once because the permission is not yet held.
        assertTrue(caller.isFinishing());
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the tests can look for the restart after a pause and resume
        // and an idle of the main looper.
        controller = Robolectric.buildActivity(RequestPermissionsActivity.class, next).setup();
        return controller.get();
    }

    private ActivityController<RequestPermissionsActivity> controller;

    @Test
    public void grantedRequestRestartsTheCaller() {
        RequestPermissionsActivity request = openRequest();
        assertEquals(PERMS[0], shadowOf(request).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is made in the shadow before the result is delivered, so the caller that
        // starts again finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode,
                PERMS, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        Intent restarted = shadowOf(request).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), restarted.getComponent().getClassName());
        assertTrue(request.isFinishing());
        // The caller, started again, holds its permissions now and closes at once.
        assertTrue(Robolectric.buildActivity(RequestPermissionActivity.class, restarted).setup().get().isFinishing());
    }

    @Test
    public void denialEndsTheRequestWithoutRestartingTheCaller() {
        RequestPermissionsActivity request = openRequest();
        int code = shadowOf(request).getLastRequestedPermission().requestCode;
        request.onRequestPermissionsResult(code, PERMS, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(request.isFinishing());
        // Drains every activity the request screen started, and none may be the caller; an intent
        // with no component compares as null.
        for (Intent i; (i = shadowOf(request).getNextStartedActivity()) != null; ) {
            assertNotEquals(RequestPermissionActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        }
    }
}
