/*
 * Stores and reads the app's settings in one private SharedPreferences file, both through a
 * process-wide singleton bound to the application context and through static helpers that open the
 * same file from any Context. The first getInstance call in a process runs a version upgrade: a
 * store marked version 1 has its saved record-activity flag pushed into SensorLayerManager, then
 * the version key is stamped 2. After that the record-activity option is not kept in this file,
 * because its getter and setter go straight to SensorLayerManager. Every write here uses apply, so
 * it is committed asynchronously and reports no failure.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.lifetracker.layer.manager.SensorLayerManager;

public class LifeTrackerSettingPref {

    /**
     * Every key below lives in this single file, so the static helpers and the instance methods
     * read and write the same data.
     */
    public static final String PREFERENCE_NAME = "com.lge.LifeTracker_preferences";
    public static final String KEY_DEBUG_RANKING_USE_EMP = "preferences_gardis_use_emp_for_ranking";
    public static final String KEY_DEBUG_EMP_LOG_ON = "preferences_gardis_emp_logon";
    public static final String KEY_DEBUG_RANKING_SHOW_MESSAGE_ON = "preferences_gardis_agent_debug_message_on";
    public static final String KEY_DEBUG_RANKING_USE_QA_SERVER = "preferences_gardis_agent_use_qa_server";
    public static final String KEY_IGNORE_RANKING_STATUS = "preferences_gardis_ignore_ranking_status";
    public static final String KEY_IGNORE_SIM_STATUS = "preferences_gardis_ignore_sim_status";
    public static final String PREFERENCE_FIREBASE_AGREE = "preference_firebase_agree";
    public static final String PREFERENCE_FIREBASE_GUIDE = "preference_firebase_guide";
    public static final String PREFERENCE_ONGOING_NOTI_GUIDE = "preference_ongoing_noti_guide";
    public static final String PREFERENCE_MY_PHONE_NUMBER = "preference_myphone_number";
    public static final String PREFERENCE_RANKING_SERVICE = "setting_ranking";
    public static final String PREFERENCE_LAST_VIEW_MODE = "last_view_mode";
    public static final String PREFERENCE_NOTICE_CONFIRM = "preference_notice_confirm";
    /**
     * Holds the same key string as PREFERENCE_MY_PHONE_NUMBER, so writing under either constant
     * changes what getPhoneNumber returns.
     */
    public static final String KEY_FAKE_PHONE_NUMBER = "preference_myphone_number";
    public static final String PREFERENCE_PROFILE_MODE = "profile_mode";
    public static final int PREFERENCE_OPERATION_MODE = 0;
    public static final String PREFERENCE_WELCOME_COMPLETE = "preference_welcome_complete";
    public static final String PREFERENCE_INITIAL_GUIDE = "preference_initial_guide";
    public static final String PREFERENCE_WIDGET_UPDATE_ENABLE = "widget_update_enable";
    public static final String PREFERENCE_SMART_WIDGET_ENABLE = "smart_widget_enable";
    public static final String PREFERENCE_SMART_WIDGET_UPDATE_ENABLE = "smart_widget_update_enable";

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static LifeTrackerSettingPref sSingleton;
    private static final String PREFERENCE_LASTGRAPHVIEW = "last_graph_view";
    private static final String PREFERENCE_LASTGRAPHVIEW_COUNTER = "last_graph_view_counter";
    private static final String PREFERENCE_LASTGRAPHVIEW_HEARTRATE = "last_graph_view_heartrate";
    private static final String PREFERENCE_LASTGRAPHVIEW_STRESS = "last_graph_view_stress";
    private static final String PREFERENCE_LASTGRAPHVIEW_WEIGHT = "last_graph_view_weight";
    private static final String KEY_PREF_VERSION = "preferences_pref_version";
    private static final String KEY_RECORD_ACTIVITY_OPTION = "preferences_record_activity_option";
    private final Context mContext;
    private final SharedPreferences mPref;
    /**
     * Value stamped by setCurrentPreferenceVersion; upgradePreferences migrates only a store
     * stamped 1.
     */
    private static final int PREFERENCE_VERSION = 2;
    private static final String PREFERENCE_RANKING_HAS_BEEN_USED = "key_ranking_has_been_used";
    private static final String PREFERENCE_RECORD_EXERCISE_DONOT_SHOW = "preference_record_exercise_donot_show";

    /**
     * Example: a store stamped 1 with the record option saved as true calls
     * setActivityRecognition(true), then is stamped 2, so later runs skip the branch.
     */
    private void upgradePreferences() {
        if (getPreferenceVersion() == 1) {
            boolean isRecordActivity = getBoolean(mContext, KEY_RECORD_ACTIVITY_OPTION, false);
            SensorLayerManager.getInstance(mContext).setActivityRecognition(isRecordActivity);
        }
        // Stamped unconditionally, so a store with no version key (read as 0) or one already at 2
        // ends at 2 without migrating anything.
        setCurrentPreferenceVersion();
    }

    public static synchronized LifeTrackerSettingPref getInstance(Context context) {
        if (sSingleton == null) {
            // The application context is kept rather than the caller's, so a short-lived Activity
            // is not held by the static field.
            sSingleton = new LifeTrackerSettingPref(context.getApplicationContext());
            // Runs while the class lock is still held, so other threads calling getInstance wait
            // until the upgrade has finished.
            sSingleton.upgradePreferences();
        }
        return sSingleton;
    }

    private LifeTrackerSettingPref(Context context) {
        mContext = context;
        mPref = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getPhoneNumber() {
        // Returns an empty string when no number has been saved.
        return mPref.getString(PREFERENCE_MY_PHONE_NUMBER, "");
    }

    /**
     * The static helpers open the file by name from whatever Context is passed, so they work
     * without the singleton.
     */
    public static void putString(Context cx, String key, String value) {
        SharedPreferences pref = cx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(Context cx, String key, boolean value) {
        SharedPreferences pref = cx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static boolean getBoolean(Context cx, String key, boolean defValue) {
        SharedPreferences pref = cx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defValue);
    }

    /**
     * Reads the live state from SensorLayerManager, not from this file.
     */
    public boolean isRecordActivityOption() {
        return SensorLayerManager.getInstance(mContext).isActivityRecognition();
    }

    private int getPreferenceVersion() {
        // 0 when the key is missing, that is, a store never stamped.
        return mPref.getInt(KEY_PREF_VERSION, 0);
    }

    private void setCurrentPreferenceVersion() {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(KEY_PREF_VERSION, PREFERENCE_VERSION);
        editor.apply();
    }

    public void setRankingServiceEnable(boolean enable) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(PREFERENCE_RANKING_SERVICE, enable);
        editor.apply();
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    public void setRankingHasBeenUsed() {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(PREFERENCE_RANKING_HAS_BEEN_USED, true);
        editor.apply();
    }

    public boolean getRankingHasBeenUsed() {
        return mPref.getBoolean(PREFERENCE_RANKING_HAS_BEEN_USED, false);
    }


    /**
     * Only codes 9, 16, 4 and 17 map to a stored key; any other code returns 0 without reading
     * storage, and a missing key also gives 0.
     */
    public int getLastGraphViewStatus(int type) {
        int result = 0;
        switch (type) {
            case 9:
                result = mPref.getInt(PREFERENCE_LASTGRAPHVIEW_HEARTRATE, 0);
                break;
            case 16:
                result = mPref.getInt(PREFERENCE_LASTGRAPHVIEW_STRESS, 0);
                break;
            case 4:
                result = mPref.getInt(PREFERENCE_LASTGRAPHVIEW_WEIGHT, 0);
                break;
            case 17:
                result = mPref.getInt(PREFERENCE_LASTGRAPHVIEW_COUNTER, 0);
                break;
        }
        return result;
    }

    /**
     * Example: setLastGraphViewStatus(9, 2) then getLastGraphViewStatus(9) gives 2, while for code
     * 5 the value is written under last_graph_view and getLastGraphViewStatus(5) still returns 0.
     */
    public void setLastGraphViewStatus(int type, int status) {
        SharedPreferences.Editor editor = mPref.edit();
        switch (type) {
            case 9:
                editor.putInt(PREFERENCE_LASTGRAPHVIEW_HEARTRATE, status);
                break;
            case 16:
                editor.putInt(PREFERENCE_LASTGRAPHVIEW_STRESS, status);
                break;
            case 4:
                editor.putInt(PREFERENCE_LASTGRAPHVIEW_WEIGHT, status);
                break;
            case 17:
                editor.putInt(PREFERENCE_LASTGRAPHVIEW_COUNTER, status);
                break;
            default:
                editor.putInt(PREFERENCE_LASTGRAPHVIEW, status);
        }
        editor.apply();
    }

    public boolean getRecordExerciseGuideDoNotShow() {
        // False until setRecordExerciseGuideDoNotShow stores true.
        return mPref.getBoolean(PREFERENCE_RECORD_EXERCISE_DONOT_SHOW, false);
    }

    public void setRecordExerciseGuideDoNotShow(boolean doNotshow) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(PREFERENCE_RECORD_EXERCISE_DONOT_SHOW, doNotshow);
        editor.apply();
    }

    /**
     * Writes nothing to this file; the choice lives in SensorLayerManager, which
     * upgradePreferences also seeds from the old key.
     */
    public void setRecordActivityOption(boolean exercsieOn) {
        SensorLayerManager.getInstance(mContext).setActivityRecognition(exercsieOn);
    }
}
