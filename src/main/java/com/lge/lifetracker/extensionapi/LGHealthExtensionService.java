/*
 * Runs as a queued background service that swaps data with a remote health app through intents and
 * a connector. onHandleIntent routes each intent by its action. Subscribe intents store the remote
 * component names in preferences, and transfer intents add an item to a process-wide cache and
 * then try to push every cached item through the connector. Notify intents call overridable hooks,
 * and info requests build a reply sent to the stored response handler. A failed connection or a
 * remote error schedules an alarm that sends a transfer intent again five minutes later. onCreate
 * must load the preferences and saved components first, since the handlers read them.
 */
package com.lge.lifetracker.extensionapi;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.lge.lifetracker.extensionapi.connector.AgentConnector;
import com.lge.lifetracker.extensionapi.data.ExtensionData;
import com.lge.lifetracker.extensionapi.data.GoalData;
import com.lge.lifetracker.extensionapi.data.Transferable;
import com.lge.lifetracker.extensionapi.exception.RetryException;
import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;
import com.lge.lifetracker.extensionapi.util.PrefUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses must be declared as services that answer the extension action in their own package,
 * or getMyServiceComponent throws when callers start a transfer or info request.
 */
public class LGHealthExtensionService extends IntentService {
    private static final String TAG = LGHealthExtensionService.class.getSimpleName();

    private static final String KEY_REPORTING_PERIOD = "key_reporting_period";
    /**
     * These timestamp keys only receive a Date string each time the matching hook runs, for later
     * inspection of the preferences.
     */
    private static final String KEY_LAST_REPORTING_CHANGED_TIME = "key_last_reporting_changed_time";
    private static final String KEY_LAST_UNIT_CHANGED_TIME = "key_last_unit_changed_time";
    private static final String KEY_LAST_PROFILE_CHANGED_TIME = "key_last_profile_changed_time";
    private static final String KEY_LAST_GOAL_ACHIEVED_TIME = "key_last_goal_achieved_time";
    private static final String KEY_LAST_APP_NOT_STANDBY_TIME = "key_last_app_not_standby_time";
    private static final String KEY_RETRY_TIME = "key_retry_time";
    /**
     * 5 * 60 * 1000 = 300,000 ms, the delay before a retry alarm fires.
     */
    private static final int RETRY_DELAY_MS = 5 * 60 * 1000;

    private static final String KEY_REMOTE_RESP_HANDLER = "key_remote_resp_handler";

    /**
     * Static, so queued items outlive each service instance while the process lives. They are lost
     * if the process dies. No sizeOf override is present, so each entry counts as 1 and the limit
     * of 1,048,576 is a count of items, not bytes.
     */
    private static LruCache<String, Transferable> sLruCache = new LruCache<String, Transferable>(1024 * 1024);
    private SharedPreferences mSharedPrefs;
    /**
     * Created lazily by getOrBindConnector and released in onDestroy, so each run of the service
     * gets the connector again.
     */
    AgentConnector serviceConnection;

    /**
     * All three components are loaded from preferences in onCreate and replaced by
     * handleSubscribe. A null field makes the matching send path give up early.
     */
    private ComponentName remoteResponseHandler;
    private ComponentName remoteDataServiceComponent;
    private ComponentName remoteTrackServiceComponent;

    /**
     * IntentService needs a worker thread name, so a subclass must pass one through this
     * constructor.
     */
    public LGHealthExtensionService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "onHandleIntent: " + intent);

        // A null intent or one without an action still flushes whatever is waiting in the cache,
        // so any restart of the service retries pending items.
        if (intent == null || intent.getAction() == null) {
            Log.i(TAG, "onHandleIntent: intent or getAction is null");
            transferData();
            return;
        }

        // Only the saved retry time is removed here; the alarm itself is left to AlarmManager. The
        // intent then goes on to normal dispatch by action.
        if (intent.getBooleanExtra("com.lge.lifetracker.api.extra.RETRY", false)) {
            clearRetryAlarm();
        }

        switch (intent.getAction()) {
            case "com.lge.lifetracker.api.action.SUBSCRIBE":
                handleSubscribe(intent);
                break;
            case "com.lge.lifetracker.api.action.TRANSFER_DATA":
                handleTransferData((Transferable) intent.getParcelableExtra("com.lge.lifetracker.api.extra.DATA"));
                break;
            case "com.lge.lifetracker.api.action.NOTIFY":
                handleNotification(intent);
                break;
            case "com.lge.lifetracker.api.action.REQUIRE_INFO":
                handleRequireInfo(intent);
                break;
            default:
                Log.d(TAG, "no handler for " + intent.getAction());
        }
    }

    private void handleSubscribe(Intent intent) {

        if (intent == null) {
            return;
        }

        // Each of the three components is optional. A missing extra leaves the stored value and
        // field as they are.
        ComponentName componentName = intent.getParcelableExtra("com.lge.lifetracker.api.extra.EXTRA_RESP_HANDLER_COMPONENT");
        // The comparison is against the persisted value, not the field, so a repeated subscribe
        // with the same component writes nothing.
        if (componentName != null && !componentName.equals(getComponent(mSharedPrefs, KEY_REMOTE_RESP_HANDLER))) {
            mSharedPrefs.edit().putString(KEY_REMOTE_RESP_HANDLER, componentName.flattenToShortString()).apply();
            remoteResponseHandler = componentName;
        }

        componentName = intent.getParcelableExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_SERVICE_COMPONENT");
        if (componentName != null && !componentName.equals(getComponent(mSharedPrefs, "key_remote_service"))) {
            mSharedPrefs.edit().putString("key_remote_service", componentName.flattenToShortString()).apply();
            remoteDataServiceComponent = componentName;
        }

        componentName = intent.getParcelableExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_TRACK_CONTROL_SERVICE_COMPONENT");

        if (componentName != null && !componentName.equals(getComponent(mSharedPrefs, "key_remote_track_service"))) {
            mSharedPrefs.edit().putString("key_remote_track_service", componentName.flattenToShortString()).apply();
            remoteTrackServiceComponent = componentName;
        }
    }

    private ComponentName getComponent(SharedPreferences prefs, String key) {
        String saved = prefs.getString(key, "");
        // An empty or absent preference means no component. Otherwise the short flattened form
        // written by handleSubscribe is parsed back.
        return "".equals(saved) ? null : ComponentName.unflattenFromString(saved);
    }

    private void handleTransferData(Transferable data) {
        Log.i(TAG, "handleTransferData: start");
        // The key is the item's hash code as text, so an item with hash 42 is stored under "42". A
        // later item with the same hash code replaces the earlier one. A retry intent re-adds its
        // item under the same key.
        sLruCache.put(String.valueOf(data.hashCode()), data);
        transferData();
    }

    private void transferData() {
        // Nothing is cached, so there is no need to connect.
        if (sLruCache.size() <= 0) {
            Log.w(TAG, "transferData: sLruCache is empty, do nothing...");
            return;
        }

        // Without a subscribed data service, items stay cached until a later call finds one.
        if (remoteDataServiceComponent == null) {
            Log.w(TAG, "transferData: remoteDataServiceComponent is null. need to subscribe");
            return;
        }

        AgentConnector connector;
        try {
            // If the connector cannot be obtained, items stay cached and a retry is scheduled for
            // five minutes later.
            connector = getOrBindConnector();
        } catch (RetryException e) {
            Log.w(TAG, "transferData: serviceConnection is null. need to try connect again...");
            setRetryAlarm(RETRY_DELAY_MS);
            return;
        }

        Log.i(TAG, "handleTransferData: start transfer");

        // transfer all available data
        Map<String, Transferable> all = sLruCache.snapshot();
        Set<String> keys = all.keySet();
        try {
            for (String key : keys) {
                Transferable value = all.get(key);
                // Only items that report SUCCESS leave the cache. Any other result keeps the item
                // for a later pass, but no alarm is set for it.
                if (value.transfer(connector) == Transferable.Result.SUCCESS) {
                    sLruCache.remove(key);
                } else {
                    Log.d(TAG, "transfer failed :\n" + value.getDescription());
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();

            // try again
            setRetryAlarm(RETRY_DELAY_MS);
        }
        Log.i(TAG, "handleTransferData: end transfer");
    }

    private void setRetryAlarm(long delay) {
        // With an empty cache there is nothing to retry, so no alarm and no stored time are set.
        if (sLruCache.size() > 0) {

            // Only the first cached item rides in the alarm intent. When it arrives,
            // handleTransferData re-adds it and then calls transferData, which sends every cached
            // item.
            Transferable first = sLruCache.snapshot().values().iterator().next();

            // For example, a current time of 1,000,000 ms and the standard delay give a retry at
            // 1,300,000 ms.
            long nextTime = System.currentTimeMillis() + delay;

            mSharedPrefs.edit().putLong(KEY_RETRY_TIME, nextTime).apply();
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC alarms do not wake the device, so a retry due while asleep runs at the next
            // wake-up. Reusing the same PendingIntent replaces any earlier retry alarm.
            alarmManager.set(AlarmManager.RTC, nextTime, getHandleNextCommandPendingIntent(this, first));

            Log.i(TAG, "Scheduling next retry at " + new Date(nextTime));
        }
    }

    /**
     * A fixed request code of 0 with FLAG_UPDATE_CURRENT keeps a single pending retry intent, and
     * each call overwrites its extras with the newest item. The explicit component is getClass(),
     * so the subclass actually running receives the retry.
     */
    private PendingIntent getHandleNextCommandPendingIntent(Context context, Transferable data) {
        return PendingIntent.getService(context, 0,
                new Intent("com.lge.lifetracker.api.action.TRANSFER_DATA")
                        .setComponent(new ComponentName(context, getClass()))
                        .putExtra("com.lge.lifetracker.api.extra.RETRY", true)
                        .putExtra("com.lge.lifetracker.api.extra.DATA", data),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void clearRetryAlarm() {
        mSharedPrefs.edit().remove(KEY_RETRY_TIME).apply();
    }

    private void handleNotification(Intent intent) {
        String typeStr = intent.getStringExtra("com.lge.lifetracker.api.extra.TYPE");

        // A missing type and a type unknown to this enum are both dropped with only a log line.
        if (TextUtils.isEmpty(typeStr)) {
            Log.d(TAG, "handleNotification: extra_type is null or empty");
            return;
        }

        ProtocolConstants.NotificationType type;
        try {
            type = ProtocolConstants.NotificationType.valueOf(typeStr);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "handleNotification: type is not supported in this extension-api. please update extension-api.");
            return;
        }

        Log.i(TAG, "handleNotification: " + typeStr);

        switch (type) {
            case GOAL_ACHIEVED:
                // The goal values are read as strings from a nested bundle. The goal type string
                // is mapped through GoalData's converter before the hook sees it.
                Bundle bundle = intent.getBundleExtra("com.lge.lifetracker.api.extra.DATA");
                GoalData data = new GoalData.Builder()
                        .calories(bundle.getString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_CALORIGAE"))
                        .steps(bundle.getString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_STEP"))
                        .distances(bundle.getString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_DISTANCE"))
                        .type(GoalData.getGoalTypeConverter(bundle.getString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_TYPE"))).build();
                onActivityGoalAchieved(data);
                break;
            case PROFILE_CHANGED:
                onUserProfileChanged();
                break;
            case REPORTING_PERIOD_CHANGED:
                // If the sender gives no period, 10 minutes (600,000 ms) is passed to the hook.
                long period = intent.getLongExtra("com.lge.lifetracker.api.extra.REPORTING_PERIOD", TimeUnit.MINUTES.toMillis(10));
                onReportingPeriodChanged(period);
                break;
            case UNIT_CHANGED:
                onDisplayUnitChanged();
                break;
            case APP_NOT_STANDBY:
                onAppNotStandBy();
                break;
            case PERMISSION_GRANTED:
                onPermissionGranted(intent);
                break;
            default:
                Log.d(TAG, "handleNotification: unknown type - " + type);
        }
    }

    private void onPermissionGranted(Intent intent) {

        // Below Lollipop (API 21) the granted URIs are ignored and nothing is stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "onPermissionGranted: below lollipop, do nothing.");
            return;
        }

        ArrayList<Uri> allowedUris = intent.getParcelableArrayListExtra("com.lge.lifetracker.api.extra.EXTRA_ALLOWED_URI");

        if(allowedUris == null || allowedUris.size() == 0) {
            Log.i(TAG, "onPermissionGranted: no uris");
            return;
        }

        Log.i(TAG, "try to add uri - " + allowedUris.get(0).getAuthority() + ", " + allowedUris.size());
        Set<String> set = new HashSet<>();
        for (Uri uri : allowedUris) {
            // Read and write access is persisted for each URI so it survives a device restart.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            set.add(uri.toString());
        }

        SharedPreferences prefs = PrefUtil.getSharedPreferences(this);
        // This stores into the PrefUtil preferences, not mSharedPrefs, and replaces any earlier
        // set instead of merging with it.
        prefs.edit().putStringSet("key_allowed_uri", set).apply();
    }

    /**
     * These protected hooks are the extension points for subclasses. Their defaults only log and
     * record a timestamp, so an override that skips super loses that record.
     */
    protected void onAppNotStandBy() {
        Log.i(TAG, "appNotStandby ");
        saveLastChangedTimeForDebug(KEY_LAST_APP_NOT_STANDBY_TIME);
    }

    protected void onActivityGoalAchieved(GoalData data) {
        Log.i(TAG, "onActivityGoalAchieved : " + data.toString());
        saveLastChangedTimeForDebug(KEY_LAST_GOAL_ACHIEVED_TIME);
    }

    protected void onUserProfileChanged() {
        Log.i(TAG, "onUserProfileChanged: ");
        saveLastChangedTimeForDebug(KEY_LAST_PROFILE_CHANGED_TIME);
    }

    protected void onReportingPeriodChanged(long interval) {
        Log.i(TAG, "onReportingPeriodChanged: " + interval);
        saveLastChangedTimeForDebug(KEY_LAST_REPORTING_CHANGED_TIME);
        // The period is stored under KEY_REPORTING_PERIOD so it can be read after this call
        // returns.
        mSharedPrefs.edit().putLong(KEY_REPORTING_PERIOD, interval).apply();
    }

    protected void onDisplayUnitChanged() {
        Log.i(TAG, "onDisplayUnitChanged: ");
        saveLastChangedTimeForDebug(KEY_LAST_UNIT_CHANGED_TIME);
    }

    private void saveLastChangedTimeForDebug(String key) {
        // The time is stored as a readable Date string, not milliseconds, so it cannot be compared
        // numerically.
        mSharedPrefs.edit().putString(key, new Date(System.currentTimeMillis()).toString()).apply();
    }

    private void handleRequireInfo(Intent intent) {
        String typeStr = intent.getStringExtra("com.lge.lifetracker.api.extra.TYPE");

        if (TextUtils.isEmpty(typeStr)) {
            Log.d(TAG, "handleRequireInfo: extra_type is null or empty");
            return;
        }

        ProtocolConstants.RequireInfoType type;
        try {
            type = ProtocolConstants.RequireInfoType.valueOf(typeStr);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "handleRequireInfo: type is not supported in this extension-api. please update extension-api.");
            return;
        }

        // Each reply carries the request type name so the receiver can match it to its request.
        // Only the extension info reply also carries the API version 5.
        switch (type) {
            case EXTENSION_INFO:
                List<ExtensionData> list = onDeviceInfoRequired();
                Intent response = new Intent();
                response.putExtra("com.lge.lifetracker.api.extra.API_VERSION", 5);
                response.putExtra("com.lge.lifetracker.api.extra.TYPE", ProtocolConstants.RequireInfoType.EXTENSION_INFO.name());
                // The list is copied because the extra needs an ArrayList. A null list from an
                // override is passed on as a null extra.
                response.putParcelableArrayListExtra("com.lge.lifetracker.api.extra.ACCESSORIES", (ArrayList) (list == null ? null : new ArrayList<ExtensionData>(list)));
                sendResponse(response);
                break;
            case DEBUG_INFO:
                String msg = onDebugInfoRequired();
                response = new Intent();
                response.putExtra("com.lge.lifetracker.api.extra.TYPE", ProtocolConstants.RequireInfoType.DEBUG_INFO.name());
                response.putExtra("com.lge.lifetracker.api.extra.EXTRA_DEBUG_MSG", msg);
                sendResponse(response);
                break;
            case DURATION_INFO:
                response = new Intent();
                response.putExtra("com.lge.lifetracker.api.extra.TYPE", ProtocolConstants.RequireInfoType.DURATION_INFO.name());
                // The duration reply carries nothing but its type.
                sendResponse(response);
                break;
            default:
                Log.d(TAG, "handleRequireInfo: unknown type - " + type);
        }
    }

    /**
     * This method is called when LG Health requires Extension information. Instead of sending a response
     * yourself, just return your information using {@link ExtensionData} list.
     *
     * @return {@link ExtensionData} list
     * @see ExtensionData
     */
    protected List<ExtensionData> onDeviceInfoRequired() {

        Log.i(TAG, "onDeviceInfoRequired: " + getPackageName() + "(api ver." + 5 + ")");
        // The default reports no accessories; subclasses override this to describe theirs.
        return new ArrayList<>();
    }

    /**
     * Send response to LG Health.
     */
    private void sendResponse(Intent intent) {
        if (remoteResponseHandler == null) {
            Log.w(TAG, "sendResponse: remoteResponseHandler is null. need to subscribe");
            return;
        }

        Intent data = new Intent("com.lge.lifetracker.api.action.RESPONSE_INFO");
        data.putExtra("com.lge.lifetracker.api.extra.PACKAGE", getPackageName());
        // The explicit component sends the reply only to the handler saved during subscribe.
        data.setComponent(remoteResponseHandler);
        // The caller's extras are merged after the package extra, so a caller extra with the same
        // key wins.
        data.putExtras(intent);

        startService(data);
    }

    /**
     * Provide your application's device state information for debugging purpose.
     * This will be called when LG Health require logging from Device.
     *
     * @return A state log string.
     */
    protected String onDebugInfoRequired() {
        StringBuilder sb = new StringBuilder();
        // The empty PackageInfo means a failed lookup still yields a report, with a null version
        // name and a version code of 0.
        PackageInfo packageInfo = new PackageInfo();

        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        sb.append("LGHealthApi Version: ").append(5).append('\n');
        sb.append("App Version: ").append(packageInfo.versionName).append('\n');
        sb.append("App Version code: ").append(packageInfo.versionCode).append('\n');
        sb.append("Make: ").append(Build.MANUFACTURER).append('\n');
        sb.append("Model: ").append(Build.MODEL).append('\n');
        sb.append("Release: ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("API: ").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("Subscriber Service : ").append(remoteResponseHandler).append('\n');
        sb.append("RemoteService : ").append(remoteDataServiceComponent).append('\n');
        sb.append("RemoteService : ").append(remoteTrackServiceComponent).append('\n');
        // The concrete component is only known after getMyServiceComponent has cached it; before
        // that the report shows "unknown".
        sb.append("MyService : ").append(mSharedPrefs.getString("concrete_component", "unknown")).append('\n');
        Log.i(TAG, sb.toString());
        return sb.toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The overridable getSharedPreferences is used here, so a subclass can change the store
        // every handler reads.
        mSharedPrefs = getSharedPreferences();
        // Restoring the components lets a fresh instance send without a new subscribe.
        remoteResponseHandler = getComponent(mSharedPrefs, KEY_REMOTE_RESP_HANDLER);
        remoteDataServiceComponent = getComponent(mSharedPrefs, "key_remote_service");
        remoteTrackServiceComponent = getComponent(mSharedPrefs, "key_remote_track_service");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IntentService stops itself once its queue is empty, so the connector is released after
        // each batch of work.
        tryUnbindConnector();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * AgentConnector.getInstance may throw RetryException, which transferData turns into a retry
     * alarm. On success the result is kept until onDestroy.
     */
    AgentConnector getOrBindConnector() throws RetryException {
        if (serviceConnection == null) {
            serviceConnection = AgentConnector.getInstance(getApplicationContext());
        }

        return serviceConnection;
    }

    private void tryUnbindConnector() {
        if (serviceConnection != null) {
            serviceConnection.unBind();
        }
    }

    protected SharedPreferences getSharedPreferences() {
        return LGHealthExtensionService.getSharedPreferences(this);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // The file name is fixed, so the static starters and every service instance in the app
        // share one store.
        return context.getSharedPreferences("lghealthservice", Context.MODE_PRIVATE);
    }

    public static void startTransfer(Context context, Intent intent) {
        startAction(context, "com.lge.lifetracker.api.action.TRANSFER_DATA", intent);
    }

    public static void startRequireInfo(Context context, Intent intent) {
        startAction(context, "com.lge.lifetracker.api.action.REQUIRE_INFO", intent);
    }

    /**
     * Only the extras of the given intent are copied. Its action and component are replaced by the
     * chosen action and this app's service.
     */
    private static void startAction(Context context, String action, Intent bundle) {
        Intent intent = new Intent(action);
        intent.setComponent(getMyServiceComponent(context));
        intent.putExtras(bundle);
        context.startService(intent);
    }

    private static ComponentName getMyServiceComponent(Context context) {
        SharedPreferences sharedPrefs = LGHealthExtensionService.getSharedPreferences(context);
        // The found component is cached under "concrete_component", so the package manager is
        // queried only until one is found.
        String flatten = sharedPrefs.getString("concrete_component", "");
        ComponentName component;
        if (!TextUtils.isEmpty(flatten)) {
            component = ComponentName.unflattenFromString(flatten);
        } else {
            Intent intent = new Intent("com.lge.lifetracker.api.LGHEALTH_EXTENSION_SERVICE");
            PackageManager pm = context.getPackageManager();
            // This looks for services that answer the extension action, and the loop keeps the
            // first one in this app's own package.
            List<ResolveInfo> services = pm.queryIntentServices(intent, 0);

            ComponentName found = null;
            for (ResolveInfo ri : services) {
                if (context.getPackageName().equals(ri.serviceInfo.packageName)) {
                    found = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
                    sharedPrefs.edit().putString("concrete_component", found.flattenToShortString()).apply();
                    Log.d(TAG, "getMyServiceComponent: " + found);
                    break;
                }
            }

            if (found != null) {
                component = found;
            } else {
                // No matching service in this package makes startTransfer and startRequireInfo
                // throw instead of starting anything.
                throw new RuntimeException("no service which extends LGHealthExtensionService");
            }
        }

        return component;
    }
}
