/*
 * Keeps the persisted list of registered extension components and delivers protocol intents to
 * them as explicit service starts. The list lives in private shared preferences under "sources".
 * The singleton loads it once into a CopyOnWriteArrayList, and after that addSource updates both
 * memory and disk. Every send goes through sendIntent, which targets one component and, for
 * packages whose stored API version is below 3, drops NOTIFY and REQUIRE_INFO intents whose TYPE
 * names an enum constant declared after END_OF_VERSION_1_TYPE. The static helpers build the
 * intents and route them to every source or to one package, and the same preferences file also
 * holds per-package versions and the reporting period.
 */
package com.lge.lifetracker.extension;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;
import com.lge.lifetracker.extensionapi.internal.ProtocolConstants.NotificationType;
import com.lge.lifetracker.extensionapi.internal.ProtocolConstants.RequireInfoType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ExtensionAppManager {
    private static final String PREFERENCE_NAME = "extension_app_manager";
    private static final String BROADCAST_DURATION = "preference_boardcast_duration";
    private static final String TAG = ExtensionConstant.TAG;
    /**
     * Created lazily by getInstance; the first caller's context supplies the application context
     * and preferences that every later caller shares.
     */
    private static ExtensionAppManager sInstance;
    private final Context mApplicationContext;
    private final SharedPreferences mSharedPrefs;
    // flattened component names ("package/class") of registered extension apps
    private List<String> mSources;
    /**
     * 5 seconds and 10 minutes expressed in milliseconds, that is 5,000 and 600,000.
     */
    public static final long APP_ENTERING_TIMING = TimeUnit.SECONDS.toMillis(5);
    public static final long APP_EXITING_TIMING = TimeUnit.MINUTES.toMillis(10);

    public static ExtensionAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExtensionAppManager(context);
        }
        return sInstance;
    }

    private ExtensionAppManager(Context context) {
        mApplicationContext = context.getApplicationContext();
        mSharedPrefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Loaded only here; afterwards memory is the source of truth and addSource writes it back,
        // so this instance never re-reads the preference.
        mSources = loadSourcesList();
    }

    // init() enqueues the register job in order to check for new extension apps
    public void init() {
        ExtensionAppRegisterService.startRegister(mApplicationContext);
    }

    private List<String> loadSourcesList() {
        Set<String> registered = mSharedPrefs.getStringSet("sources", new HashSet<>());
        // A CopyOnWriteArrayList lets the loops in sendIntentToAll and findComponentFrom iterate a
        // snapshot without throwing if addSource runs at the same time; the order follows the
        // stored set's iteration order, which is not defined.
        return new CopyOnWriteArrayList<>(registered);
    }

    private void saveSourcesSet(List<String> sources) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // Stored as a new HashSet, so duplicate names collapse on disk even though the in-memory
        // list keeps them; callers avoid duplicates by checking contains first.
        editor.putStringSet("sources", new HashSet<>(sources));
        editor.apply();
    }

    public List<String> getSourceList() {
        // Returns the live list itself, not a copy, so entries added later show up in it.
        return mSources;
    }

    public void addSource(String name) {
        mSources.add(name);
        saveSourcesSet(mSources);
    }

    public boolean contains(String name) {
        return mSources.contains(name);
    }

    public void sendIntentToAll(Intent intent) {
        // One copy of the caller's intent is made and re-targeted to each source in turn by
        // sendIntent, so the caller's own intent never gets a component set.
        Intent baseIntent = new Intent(intent);
        for (String appInfo : mSources) {
            // A malformed entry yields null here, which sendIntent logs and skips.
            ComponentName dest = ComponentName.unflattenFromString(appInfo);
            sendIntent(dest, baseIntent);
        }
    }

    private void sendIntentTo(Intent intent, String packageName) {
        Intent baseIntent = new Intent(intent);
        // If no registered component has this package, dest is null and the intent is dropped with
        // a log.
        ComponentName dest = findComponentFrom(packageName);
        sendIntent(dest, baseIntent);
    }

    // this method will handle version handling
    // only permit specific version that required
    private void sendIntent(ComponentName componentName, Intent intent) {
        if (componentName == null) {
            Log.i(TAG, "sendIntent: componentName is null. do nothing.");
            return;
        }
        intent.setComponent(componentName);
        // The component is set before this check, but a blocked intent is never started.
        if (!canSendIntent(componentName.getPackageName(), intent)) {
            Log.d(TAG, "sendIntentTo: api-version is below 3. block this intent " +
                    intent.getAction());
            return;
        }
        Util.safeStartService(mApplicationContext, intent);
    }

    // based on api version. we should check whether we can send this intent to package.
    private boolean canSendIntent(String packageName, Intent intent) {
        // Example: a package registered through registerServiceApps never gets a stored version,
        // so it reads 2; a NOTIFY whose TYPE is declared after END_OF_VERSION_1_TYPE then fails
        // both tests and is blocked, while a receiver extension saved at version 7 passes at once.
        int apiVersion = loadApiVersion(packageName);
        int apiVersionThatCanHandleEnum = 3;
        return apiVersion >= apiVersionThatCanHandleEnum || canHandleEnums(intent);
    }

    // if api version is below 3. we have to filter enums over limits.
    private boolean canHandleEnums(Intent intent) {
        String action = intent.getAction();
        // Only NOTIFY and REQUIRE_INFO carry a TYPE that is checked; any other action passes
        // unchecked.
        if (action.equals("com.lge.lifetracker.api.action.NOTIFY")) {
            return !biggerThanLimit(ProtocolConstants.NotificationType.class,
                    intent.getStringExtra("com.lge.lifetracker.api.extra.TYPE"),
                    ProtocolConstants.NotificationType.END_OF_VERSION_1_TYPE);
        } else if (action.equals("com.lge.lifetracker.api.action.REQUIRE_INFO")) {
            return !biggerThanLimit(ProtocolConstants.RequireInfoType.class,
                    intent.getStringExtra("com.lge.lifetracker.api.extra.TYPE"),
                    ProtocolConstants.RequireInfoType.END_OF_VERSION_1_TYPE);
        } else {
            return true;
        }
    }

    private <E extends Enum<E>> boolean biggerThanLimit(Class<E> enumClass,
                                                        String needToCheck, E limit) {
        // A missing TYPE here, and a name that is not a constant of enumClass below, both count as
        // within the limit, so such intents still reach older versions.
        if (needToCheck == null) {
            return false;
        }
        E enumData;
        try {
            enumData = Enum.valueOf(enumClass, needToCheck);
        } catch (IllegalArgumentException iae) {
            return false;
        }
        // Compares declaration order: a constant declared after limit is bigger, while limit
        // itself is still allowed.
        return enumData.ordinal() > limit.ordinal();
    }

    public ComponentName findComponentFrom(String packageName) {
        // Returns the first source in list order whose package matches, so a package with several
        // registered components always resolves to just one of them.
        for (String appInfo : mSources) {
            ComponentName componentName = ComponentName.unflattenFromString(appInfo);
            if (packageName.equals(componentName.getPackageName())) {
                return componentName;
            }
        }
        return null;
    }

    public void saveApiVersion(String packageName, int version) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        // The key is the package name plus "_version", kept in the same preferences file as the
        // sources.
        editor.putInt(packageName + "_version", version);
        editor.apply();
    }

    /**
     * Packages with no stored version read as 2, below the threshold of 3 used in canSendIntent.
     */
    public int loadApiVersion(String packageName) {
        // 2 is default.
        return mSharedPrefs.getInt(packageName + "_version", 2);
    }

    // about api related method.
    // all work around extension api. must be behind here.
    public static void broadcastGoalAchieved(Context context, String stepCount,
                                             String calorie, String distance, String type) {
        Log.i(TAG, "broadcastGoalAchieved");
        Intent intent = new Intent("com.lge.lifetracker.api.action.NOTIFY");
        intent.putExtra("com.lge.lifetracker.api.extra.TYPE", NotificationType.GOAL_ACHIEVED.name());
        Bundle goalData = new Bundle();
        goalData.putString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_CALORIGAE", calorie);
        goalData.putString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_STEP", stepCount);
        goalData.putString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_DISTANCE", distance);
        goalData.putString("com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_TYPE", type);
        // The goal values travel as strings inside a nested Bundle under the DATA extra, not as
        // top-level extras.
        intent.putExtra("com.lge.lifetracker.api.extra.DATA", goalData);
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentToAll(intent);
    }

    public static void broadcastGetDeviceInfo(Context context) {
        Intent intent = new Intent("com.lge.lifetracker.api.action.REQUIRE_INFO");
        intent.putExtra("com.lge.lifetracker.api.extra.TYPE", RequireInfoType.EXTENSION_INFO.name());
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentToAll(intent);
    }

    public static void broadcastReportingPeriod(Context context, long ms) {
        Log.i(TAG, "broadcastReportingPeriod" + ms);
        Intent intent = new Intent("com.lge.lifetracker.api.action.NOTIFY");
        intent.putExtra("com.lge.lifetracker.api.extra.TYPE", NotificationType.REPORTING_PERIOD_CHANGED.name());
        intent.putExtra("com.lge.lifetracker.api.extra.REPORTING_PERIOD", ms);
        // The period, a long in milliseconds, is stored before sending so getBroadcastDuration
        // returns it afterwards.
        setBroadcastDuration(context, ms);
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentToAll(intent);
    }

    public static void setBroadcastDuration(Context context, long ms) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(BROADCAST_DURATION, ms)
                .apply();
    }

    public static long getBroadcastDuration(Context context) {
        // Falls back to APP_EXITING_TIMING until broadcastReportingPeriod or setBroadcastDuration
        // has stored a value.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getLong(BROADCAST_DURATION, APP_EXITING_TIMING);
    }

    public static void broadcastReportingDebugInfo(Context context) {
        Intent intent = new Intent("com.lge.lifetracker.api.action.REQUIRE_INFO");
        intent.putExtra("com.lge.lifetracker.api.extra.TYPE", RequireInfoType.DEBUG_INFO.name());
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentToAll(intent);
    }

    public static void sendProfileChanged(Context context) {
        Intent intent = makeNotificationIntent(NotificationType.PROFILE_CHANGED);
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentToAll(intent);
    }

    public static void sendDisplayUnitChanged(Context context) {
        Intent intent = makeNotificationIntent(NotificationType.UNIT_CHANGED);
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentToAll(intent);
    }

    /**
     * The targeted variants reach only the first registered component of packageName and are still
     * subject to the version check.
     */
    public static void sendProfileChangedTo(Context context, String packageName) {
        Intent intent = makeNotificationIntent(NotificationType.PROFILE_CHANGED);
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentTo(intent, packageName);
    }

    public static void sendDisplayUnitChangedTo(Context context, String packageName) {
        Intent intent = makeNotificationIntent(NotificationType.UNIT_CHANGED);
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentTo(intent, packageName);
    }

    public static void sendNotificationTo(Context context, String packageName, NotificationType type) {
        Intent intent = makeNotificationIntent(type);
        sendNotificationTo(context, packageName, intent);
    }

    /**
     * Used by ExtensionPermission to deliver a prebuilt PERMISSION_GRANTED intent to one
     * extension.
     */
    public static void sendNotificationTo(Context context, String packageName, Intent intent) {
        ExtensionAppManager manager = ExtensionAppManager.getInstance(context);
        manager.sendIntentTo(intent, packageName);
    }

    /**
     * TYPE holds the constant's name, the form canHandleEnums parses back with Enum.valueOf.
     */
    public static Intent makeNotificationIntent(NotificationType type) {
        Intent intent = new Intent("com.lge.lifetracker.api.action.NOTIFY");
        intent.putExtra("com.lge.lifetracker.api.extra.TYPE", type.name());
        return intent;
    }
}
