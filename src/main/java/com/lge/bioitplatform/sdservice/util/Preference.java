/*
 * Stores and reads this service's settings in one app-private SharedPreferences file named by
 * PREFERENCE_NAME, and defines the key strings used in it. There are two ways in. Static helpers
 * take a Context, look the file up on every call, and write each single change with apply(). A
 * lazily built, process-wide instance caches the same SharedPreferences and adds typed accessors
 * for a few keys. Both paths read and write the same file, so a value written through one is seen
 * by the other.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

	/**
	 * MODE_PRIVATE limits the file to this app. Every accessor pairs it with PREFERENCE_NAME, so
	 * all of them address one file.
	 */
	private static final int PREFERENCE_OPERATION_MODE = Context.MODE_PRIVATE;
	/**
	 * Lookups match these strings exactly, so changing this name or any key value below leaves
	 * data already saved under the old string unreachable.
	 */
	public static final String PREFERENCE_NAME = "com.lge.bioitplatform.sdservice_preferences";
	public static final String PREFERENCE_PHONE_SLEEP_MODE = "phone_sleep_mode";
	public static final String PREFERENCE_PHONE_SLEEP_MODE_CHALLENGE = "phone_sleep_mode_by_challenge";
	public static final String PREFERENCE_CMC_ENABLED = "cmd_enabled";
	/**
	 * The interval is stored as a String, not an int, and getBackupInterval parses it back.
	 */
	public static final String PREFERENCE_BACKUP_INTERVAL = "sync_interval";
	public static final String PREFERENCE_LAST_BACKUP_TIME = "last_backup_time";
	public static final String PREFERENCE_LAST_DELETE_TIME = "last_delete_time";
	public static final String PREFERENCE_LAST_RESTORE_TIME = "last_restore_time";
	public static final String PREFERENCE_BACKUP_NOW = "backup_now";
	public static final String PREFERENCE_DELETE_NOW = "delete_now";
	public static final String PREFERENCE_SYNC_SERVICE = "sync_service";
	public static final String PREFERENCE_LAST_BUFFER_TS = "last_buffer_ts";
	public static final String PREFERENCE_START_DATE = "start_date";
	public static final String PREFERENCE_LAST_RANKING_TIME = "last_ranking_time";
	public static final String PREFERENCE_RANKING_INTERVAL = "ranking_interval";
	public static final String PREFERENCE_RANKING_SERVICE = "ranking_service";
	public static final String PREFERENCE_ACTIVITY_RECOGNITION = "activity_recognition";
	public static final String PREFERENCE_AGREEMENT_SHOW_FLAG = "agreement_show_flag";
	public static final String PREFERENCE_USE_STEP_COUNTER = "use_step_counter";
	public static final String PREFERENCE_RESTORE_IS_PROGRESS = "restore_is_progress";
	public static final String PREFERENCE_TO_RESTORE_DATA = "to_restore_data";
	public static final String PREFERENCE_DETECT_INTERVAL = "detect_interval";

	public static final String PREFERENCE_MY_PHONE_NUMBER = "preference_myphone_number";

    public static final String PREFERENCE_SIGNATURE_KEY_TIME = "signatureKey_time";

    /**
     * This is the information of app enabled or disabled state.
     */
    public static final String PREFERENCE_APP_ENABLE_STATE = "app_enable_state";

    /*
     * Last time of asking users' information was sent.
     */
    public static final String PREFERENCE_LAST_PROFILE_SYNC_TIME = "last_profile_sync_time";

    public static final String PREFERENCE_PROFILE_START_TIMESTAMP = "profile_start_timestamp";

    /*
     * Last time of asking users' goal setting was sent.
     */
    public static final String PREFERENCE_LAST_GOAL_SYNC_TIME = "last_goal_sync_time";
    public static final String PREFERENCE_GOAL_AUTOMATIC_UPDATE = "goal_auto_update";
    public static final String PREFERENCE_GOAL_STATE = "goal_state";
    public static final String CMC_SENSOR_TYPE_NUMBER = "cmc_sensor_type_number";
    /**
     * Third Party Exception!
     */
    public static final String PREFERENCE_EXCEPT_THIRDPARTY_USERTYPE = "except_third_party_user_type";

    /**
     * These int codes are the values kept under PREFERENCE_EXCEPT_THIRDPARTY_USERTYPE. The value
     * -1 means the key has never been written.
     */
    public static final int THIRD_PARTY_TYPE_IS_AMAZON = 0;
    public static final int THIRD_PARTY_TYPE_ISNOT_AMAZON = 1;
    public static final int DEFAULT_THIRD_PARTY_TYPE = -1;  //not set!
    /**
     * setCurrentPreferenceVersion writes 1 under this key.
     */
    public static final String KEY_PREFERENCE_VERSION = "preferences_pref_version";

    public static final String PREFERENCE_IS_CANCELED = "is_canceled";

    public static final String PREFERENCE_GOOGLE_FIT_API_USING_NOW = "google_fit_api_using_now";
    public static final String PREFERENCE_GOOGLE_FIT_CONNECTED = "google_fit_connected";

    public static final String PREFERENCE_GOOGLE_FIT_TRYING_DISCONNECT = "trying_googlefit_disconnect";

    public static final String PREFERENCE_SENSOR_TIME_ERROR = "sensor_time_error";

    public static final String PREFERENCE_DEBUG_USE_EMP = "use_emp";
    public static final String PREFERENCE_DEBUG_USE_EMP_QA_SERVER = "use_emp_qa_server";
    public static final String PREFERENCE_DEBUG_USE_FIM_QA_SERVER = "use_fim_qa_server";
    public static final String PREFERENCE_STEP_COUNTER_ON = "step_counter_on";
    public static final String PREFERENCE_ACTIVITY_RESTORE_HINTMAP = "restore_hintMap";

    public static final String PREFERENCE_MIGRATION_STATE = "migration_state";
    public static final String PREFERENCE_MIGRATION_TIMESTAMP = "migration_timestamp";

    public static final String PREFERENCE_RECONSTRUCT_STATE = "reconstruct_state";
    public static final String PREFERENCE_RECONSTRUCT_TIMESTAMP = "reconstruct_timestamp";

    public static final String PREFERENCE_START_TIMER_TS = "start_time_ts";
    /**
     * This names a different preference file from PREFERENCE_NAME, so no accessor in this class
     * reaches keys stored there.
     */
    public static final String SDSERVICE_SHARED_PREF_NAME = "sdservice_shared_preference";
    public static final String SDSERVICE_ENABLED_KEY = "sdservice_enabled";
    public static final String PREFERENCE_RESTORE_NOW = "restore_now";
    public static final String PREFERENCE_BACKUP_SERVICE = "backup_service";
    public static final String PREFERENCE_RESTORE_DB_COMPLETED = "restore_db_completed";

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static Preference sSingleton;
    private final Context mContext;
    private final SharedPreferences mPref;

    /**
     * Synchronized so that two threads making the first call cannot both build an instance. Only
     * the first caller's context is used, reduced to the application context so no Activity is
     * retained. Later context arguments are ignored.
     */
    public static synchronized Preference getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new Preference(context.getApplicationContext());
        }
        return sSingleton;
    }


    /**
     * Private, so instances only come from getInstance. The SharedPreferences handle is fetched
     * once here and reused by the instance methods.
     */
    private Preference(Context context) {
        mContext = context;
        mPref = mContext.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
    }

    /**
     * Returns defaultValue when the key is absent. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE).getString(key, defaultValue);
    }

    /**
     * apply() updates the in-memory map at once, so a following get sees the value. The disk write
     * happens asynchronously and reports no failure.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Once removed, every getter returns the default it is given.
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_OPERATION_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * The default 7 is turned into "7" and parsed back to 7 when nothing is stored. A stored "14"
     * yields 14. A non-numeric string makes parseInt throw NumberFormatException.
     */
    public int getBackupInterval() {
        return Integer.parseInt(mPref.getString(Preference.PREFERENCE_BACKUP_INTERVAL, String.valueOf(getDefaultBackupInterval())));
    }

    public static int getDefaultBackupInterval() {
        return 7;
    }

    /**
     * Returns an empty string, never null, when no number has been stored.
     */
    public String getPhoneNumber() {
        return mPref.getString(Preference.PREFERENCE_MY_PHONE_NUMBER, "");
    }

    public void setAppEnableState(boolean bEnable) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(PREFERENCE_APP_ENABLE_STATE, bEnable);
        editor.apply();
    }

    /**
     * Reports false until setAppEnableState has stored a value.
     */
    public boolean getAppEnableState() {
        return mPref.getBoolean(PREFERENCE_APP_ENABLE_STATE, false);
    }

    /**
     * Always writes the fixed version 1, overwriting any earlier value.
     */
    public void setCurrentPreferenceVersion() {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(KEY_PREFERENCE_VERSION, 1);
        editor.apply();
    }

    /**
     * Any int is stored as given. Readers expect one of the THIRD_PARTY_TYPE constants.
     */
    public void setIsSupportThirdPartySSO(int thirdPartyType) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(PREFERENCE_EXCEPT_THIRDPARTY_USERTYPE, thirdPartyType);
        editor.apply();
    }

    /**
     * Returns DEFAULT_THIRD_PARTY_TYPE (-1) while the value has never been set.
     */
    public int getIsSupportThirdPartySSO() {
        return mPref.getInt(PREFERENCE_EXCEPT_THIRDPARTY_USERTYPE, DEFAULT_THIRD_PARTY_TYPE);
    }
}
