package com.lge.lifetracker.common.permission.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

/**
 * Helper class to help you connect to a remote service that you don't know
 * if all the permissions are granted or not.
 *
 * Bind with {@link RequestPermissionsHelper#bindService(Context, Intent, ServiceConnection, int)}
 * so that the permission request activity is started when the remote service lacks permissions.
 *
 * <pre><code>
 * RequestPermissionsHelper.bindService(context, intent,
 *     new PermissionSafeServiceConnection() {
 *       public void onServiceConnectedWithAllPermissions(ComponentName name, IBinder binder) {
 *         // Connected to the real service
 *       }
 *
 *       public void onServiceConnectionFailed(ComponentName name) {
 *         // handle when permission is not granted
 *       }
 *     },
 *     Service.BIND_AUTO_CREATE);
 * </code></pre>
 */
public abstract class PermissionSafeServiceConnection implements ServiceConnection {

  private Context mContext;
  private Intent mIntent;
  private int mFlags;

  private static final String TAG = RequestPermissionsHelper.class.getSimpleName();
  private static final boolean DEBUG = true;

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    // Only RequestPermissionsHelper.bindService sets these fields, so a connection bound straight
    // through Context.bindService skips the permission check entirely.
    if (mContext == null || mIntent == null) {
      // skip permission checking
      onServiceConnectedWithAllPermissions(name, binder);
      return;
    }
    try {
      // A descriptor equal to IService's name means the binder is a TempService, which
      // requestPermissionsIfNeeded(Service, ...) returns when the service lacks permissions.
      boolean someDenied = IService.class.getName().equals(binder.getInterfaceDescriptor());
      if (someDenied) {
        if (DEBUG) Log.d(TAG, "Remote service lacks some permissions, thus connected to " + name.toString());

        IService service = IService.Stub.asInterface(binder);
        if (service == null) {
          // It is almost impossible to reach here
          return;
        }
        ComponentName requestPermissionActivity = service.getRequestPermissionActivityName();
        List<String> plist = service.getPermissions();
        String[] permissions = new String[plist.size()];
        plist.toArray(permissions);
        if (DEBUG) Log.d(TAG, "Starting permission request activity");
        startForBindService(name, binder, requestPermissionActivity, permissions);
      } else {
        if (DEBUG) Log.d(TAG, "Connected to the real service with all permissions granted");
        onServiceConnectedWithAllPermissions(name, binder);
      }
    } catch (RemoteException e) {
      // A remote that dies during the descriptor or IService calls surfaces as an unchecked
      // exception from this callback.
      throw new RuntimeException(e);
    }
  }

  private void startForBindService(ComponentName name, IBinder binder, ComponentName requestPermissionActivity,
                                   String[] permissions) {
    RequestPermissionsActivity.startForBindService(mContext, requestPermissionActivity, permissions,
        new IClient.Stub() {
          @Override
          public void onPermissionGranted() throws RemoteException {
            if (DEBUG) Log.d(TAG, "All permission granted by user. Now binding to real service");
            Intent intent = new Intent(mIntent);
            // The extra category makes this intent differ from the one first bound, so the system
            // treats it as a new binding rather than handing back the cached temporary binder.
            intent.addCategory(PermissionSafeServiceConnection.class.getName());
            // The same connection is reused, so the new binder goes through onServiceConnected and
            // its descriptor check again.
            mContext.bindService(intent, PermissionSafeServiceConnection.this, mFlags);
          }

          @Override
          public void onPermissionDenied() throws RemoteException {
            if (DEBUG) Log.d(TAG, "Some permissions are NOT granted. Giving up.");
            try {
              // Unbinding a connection that is no longer registered throws
              // IllegalArgumentException; it is ignored so onServiceConnectionFailed is still
              // called.
              mContext.unbindService(PermissionSafeServiceConnection.this);
            } catch (IllegalArgumentException e) {
              if (DEBUG) Log.w(TAG, "Error while unbinding, but ignoring.", e);
            }
            onServiceConnectionFailed(name);
          }
        },
        binder);
  }

  /**
   * Must be called before binding, or onServiceConnected skips the permission check.
   */
  void setContext(Context context, Intent intent, int flags) {
    mContext = context;
    mIntent = intent;
    mFlags = flags;
  }


  /**
   * Called when the ServiceConnection is connected to remote service
   * in which the application has all the permission declared by remote service granted.
   *
   * @see ServiceConnection#onServiceConnected(ComponentName, IBinder)
   */
  public abstract void onServiceConnectedWithAllPermissions(ComponentName name, IBinder binder);

  /**
   * Called when permissions required by the remote service are denied
   *
   * @see ServiceConnection#onServiceDisconnected(ComponentName)
   */
  public void onServiceConnectionFailed(ComponentName name) {
  }
}
