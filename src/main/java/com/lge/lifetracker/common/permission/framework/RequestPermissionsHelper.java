package com.lge.lifetracker.common.permission.framework;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.lge.lifetracker.ui.noticeui.PermissionGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helper class to use request permission API
 */
public class RequestPermissionsHelper {

  private static final String TAG = "RequestPermissionsHelper";
  private static final boolean DEBUG = true;
  /**
   * Name of the SharedPreferences file that maps each permission name to whether it was requested
   * before; getPermissionStatus reads it.
   */
  static final String PERMISSION_REQUEST_HISTORY_PREF = "request_history";

  public enum PermissionStatus {
    GRANTED,
    NOT_GRANTED,
    /**
     * Denied with "do not ask again"; the user has to change it in settings
     */
    NOT_GRANTED_FIXED
  }

  /**
   * Check if the context has a permission
   *
   * @param context context
   * @param perms   permission to check
   * @return true if all permissions are allowed by user, otherwise false
   */
  @TargetApi(Build.VERSION_CODES.M)
  public static boolean hasPermissions(Context context, String[] perms) {
    int permissionCheck;
    // The trace section is closed in finally on every return path, including the early returns.
    android.os.Trace.beginSection("hasPermission");
    try {

      // A null or empty array counts as not granted, so requestPermissionsIfNeeded with no
      // permissions still starts the request activity.
      if (perms == null) {
        return false;
      }

      if (perms.length <= 0) {
        return false;
      }

      for (String perm : perms) {
        permissionCheck = context.checkSelfPermission(perm);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    } finally {
      android.os.Trace.endSection();
    }
    return true;
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static PermissionStatus getPermissionStatus(Context context, String permission) {
    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      return PermissionStatus.GRANTED;
    }
    // shouldShowRequestPermissionRationale returns false both before the first request and after
    // "do not ask again", so this history tells the two cases apart and must be checked first.
    boolean requestedBefore = context.getSharedPreferences(PERMISSION_REQUEST_HISTORY_PREF,
        Context.MODE_PRIVATE).getBoolean(permission, false);
    if (!requestedBefore) {
      // I haven't asked for permission yet.
      return PermissionStatus.NOT_GRANTED;
    }

    // Once a permission has been requested before, context must be an Activity or this cast throws
    // ClassCastException.
    if (((Activity) context).shouldShowRequestPermissionRationale(permission)) {
      // I've already asked for permission before, however,
      // user denied this time but didn't enable "do not ask again"
      return PermissionStatus.NOT_GRANTED;
    }

    // User denied and also checked "do not ask again"
    // Go to settings and let user set permission manually.
    // Do not request by calling requestPermission. it won't be shown
    // and onRequestPermissionsResult will get result immediately without asking
    return PermissionStatus.NOT_GRANTED_FIXED;
  }

  /**
   * This method returns permissions not granted to context
   *
   * @param context permission checking context
   * @param perms   permissions to check
   * @return array of string that context does not have on runtime
   */
  @TargetApi(Build.VERSION_CODES.M)
  public static String[] filterOutGrantedPermissions(Context context, String[] perms) {
    // Always returns an array, empty for null or empty input, never null.
    ArrayList<String> ret = new ArrayList<>();
    if (perms != null && perms.length > 0) {
      for (String perm : perms) {
        // checkSelfPermission returns only GRANTED or DENIED, so this keeps every permission not
        // held.
        if (context.checkSelfPermission(perm) == PackageManager.PERMISSION_DENIED) {
          ret.add(perm);
        }
      }
    }
    String[] dest = new String[ret.size()];
    ret.toArray(dest);
    return dest;
  }

  /**
   * Check permissions are fixed or not.
   */
  public static boolean hasForceDeniedPermission(Context context, String[] permissions) {
    // Returns at the first fixed permission. It reaches getPermissionStatus, so the Activity
    // requirement applies here too.
    if (permissions == null) {
      return false;
    }
    if (permissions.length <= 0) {
      return false;
    }
    for (String permission : permissions) {
      PermissionStatus status = getPermissionStatus(context, permission);
      if (PermissionStatus.NOT_GRANTED_FIXED == status) {
        if (DEBUG) Log.d(TAG, permission + " is force denied.");
        return true;
      }
    }
    return false;
  }

  /**
   * Get permission group name of permission.
   *
   * @see PermissionGroup#getGroupOfPlatformPermission(String)
   */
  public static CharSequence getPermissionGroupName(Context context, String permission) {
    return PermissionGroup.getGroupOfPlatformPermission(permission);
  }

  /**
   * Use this method only when permission is fixed. This method does not check if
   * permission is fixed or not.
   *
   * @param context activity or application context
   * @return intent to ask user to change permission manually, aka go to settings screen
   */
  public static Intent intentForPermissionSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setData(Uri.parse("package:" + context.getPackageName()));
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  /**
   * If all permissions in array 'perms' are granted to this app,
   * this method has no effect.
   *
   * @return true if user should see request permission activity, otherwise false.
   */
  public static boolean requestPermissionsIfNeeded(
      Activity activity, String[] perms) {

    return requestPermissionsIfNeeded(activity, perms, new DefaultUiProvider());
  }

  public static boolean requestPermissionsIfNeeded(
      Activity activity, String[] perms,GuideUiProvider provider) {
    if (!hasPermissions(activity, perms)) {
      RequestPermissionsActivity.startForActivity(activity,perms,provider);
      return true;
    }
    return false;
  }

  public static IBinder requestPermissionsIfNeeded(Service service, String[] permissions) {
    return requestPermissionsIfNeeded(service,permissions,new DefaultUiProvider());
  }

  /**
   * Returns null when all permissions are held. Otherwise it returns a TempService binder whose
   * IService descriptor makes a binding client start the request activity.
   */
  public static IBinder requestPermissionsIfNeeded(Service service, String[] permissions,
                                                   GuideUiProvider provider) {
    if (!hasPermissions(service, permissions)) {
      return new TempService(service, permissions, provider);
    }
    return null;
  }

  /**
   * Use this method to bind to a service that may lack some permissions.
   * If the service reports missing permissions, the permission request activity
   * is started before binding to the real service.
   *
   * @param context context
   * @param service Intent must be explicit.
   * @param conn    This will be used for real service connection
   * @param flag    flags for binding.
   *
   * @return true if the system is in the process of bringing up a service that your client has
   * permission to bind.
   */
  public static boolean bindService(Context context,
                                    Intent service,
                                    ServiceConnection conn,
                                    int flag) {
    // This path binds the caller's intent and flags as given. The connection does the permission
    // check itself in onServiceConnected.
    if (conn instanceof PermissionSafeServiceConnection) {
      PermissionSafeServiceConnection p = (PermissionSafeServiceConnection) conn;
      p.setContext(context, service, flag);
      return context.bindService(service, conn, flag);
    }
    // Any other connection is wrapped: BindClient binds a temporary connection first and binds the
    // caller's connection only after the permission check.
    BindClient client = new BindClient(context,service,conn,flag);
    return client.bind();
  }

  private static class BindClient {
    private Context mContext;
    private Intent mIntent;
    private ServiceConnection mConn;
    private int mFlags;

    private BindClient(Context context,
                       Intent intent,
                       ServiceConnection serviceConnection,
                       int flags) {
      mContext = context;
      mIntent = intent;
      mConn = serviceConnection;
      mFlags = flags;
    }

    private boolean bind() {
      int flags = mFlags;
      // These flags apply only to the temporary bind; bindToRealService uses the caller's flags
      // unchanged.
      flags |= Context.BIND_AUTO_CREATE; // must be auto-create
      flags |= Context.BIND_ABOVE_CLIENT;
      Intent tempIntent = new Intent(mIntent);
      if (tempIntent.getComponent() == null) {
        throw new IllegalArgumentException("Intent " + mIntent + " is not explicit. Must be explicit.");
      }
      // The category keeps the temporary binding distinct from the later bind with the unmodified
      // intent, so each gets its own binder.
      tempIntent.addCategory(BindClient.class.getName());
      return mContext.bindService(tempIntent, createConnection(), flags);
    }

    private ServiceConnection createConnection() {
      return new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, IBinder iBinder) {
          try {
            boolean someDenied = IService.class.getName().equals(iBinder.getInterfaceDescriptor());
            if (someDenied) {
              if (DEBUG)
                Log.d(TAG, "Some permissions are not granted. Connected to " + name.toString());
              IService service = IService.Stub.asInterface(iBinder);
              if (service == null) {
                return;
              }
              final ComponentName activityName = service.getRequestPermissionActivityName();
              List<String> plist = service.getPermissions();
              String[] perms = new String[plist.size()];
              plist.toArray(perms);
              if (DEBUG) Log.d(TAG, "Starting permission request activity");
              RequestPermissionsActivity.startForBindService(mContext, activityName, perms,
                  new IClient.Stub() {
                    @Override
                    public void onPermissionGranted() throws RemoteException {
                      if (DEBUG) Log.d(TAG, "permission granted. binding to real service");
                      bindToRealService();
                    }

                    @Override
                    public void onPermissionDenied() throws RemoteException {
                      if (DEBUG) Log.d(TAG, "Some permissions are NOT granted.");
                      // On denial, the caller's connection gets onServiceDisconnected with the
                      // request activity's component name, not the service's.
                      mConn.onServiceDisconnected(activityName);
                      unbindFromTemporaryService();
                    }
                  }, iBinder);
            } else {
              if (DEBUG) Log.d(TAG, "All permissions granted.");
              bindToRealService();
            }
          } catch (RemoteException e) {
            // A RemoteException is only logged, and the caller's connection receives no callback.
            e.printStackTrace();
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
          mConn.onServiceDisconnected(componentName);
        }

        private void bindToRealService() {
          // Binding the real intent before dropping the temporary binding keeps the service bound
          // throughout, so it is not torn down in between.
          mContext.bindService(mIntent, mConn, mFlags);
          unbindFromTemporaryService();
        }

        private void unbindFromTemporaryService() {
          // this is the anonymous temporary connection passed to bindService in bind(), not the
          // caller's connection.
          mContext.unbindService(this);
        }
      };
    }
  }

  private static class TempService extends IService.Stub {
    private String[] mPermissions;
    private Context mContext;
    private Class<? extends RequestPermissionsActivity> mRequestPermissionActivity;
    private GuideUiProvider mUiProvider;

    private TempService(Context context, String[] permissions, GuideUiProvider uiProvider) {
      mContext = context;
      mPermissions = permissions;
      // The activity class is read once here; later changes in the provider are not seen.
      mRequestPermissionActivity = uiProvider.getRequestPermissionsActivity();
      mUiProvider = uiProvider;
    }

    @Override
    public List<String> getPermissions() throws RemoteException {
      return Arrays.asList(mPermissions);
    }

    @Override
    public ComponentName getRequestPermissionActivityName() throws RemoteException {
      return new ComponentName(mContext, mRequestPermissionActivity);
    }

    @Override
    public Bundle getUiProviderAsBundle() throws RemoteException {
      Bundle bundle = new Bundle();
      // The provider is passed by Serializable under this key, which the reading side must use
      // too.
      bundle.putSerializable("ui_provider",
          mUiProvider);
      return bundle;
    }
  }

}
