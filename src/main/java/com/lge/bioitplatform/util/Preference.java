/*
 * Stores app settings in one private SharedPreferences file named by PREFERENCE_NAME, through two
 * routes that read and write that same file. The static get and put helpers take any Context and
 * open the file on every call. The process-wide singleton's methods use the SharedPreferences it
 * opened once. Every write goes through an Editor and apply(), so the in-memory value changes at
 * once and the disk write follows without blocking.
 */
package com.lge.bioitplatform.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

	/**
	 * File name shared by the singleton and every static helper; changing it moves all settings to
	 * a new, empty file.
	 */
	public static final String PREFERENCE_NAME = "com.lge.bioitplatform.sdservice_preferences";
	private static final int PREFERENCE_OPERATION_MODE = Context.MODE_PRIVATE;

	public static final String KEY_PREFERENCE_VERSION = "preferences_pref_version";
	public static final String PREFERENCE_AGREEMENT_SHOW_FLAG = "agreement_show_flag";

	public static final String PREFERENCE_MY_PHONE_NUMBER = "preference_myphone_number";
	public static final String PREFERENCE_RANKING_INTERVAL = "ranking_interval";
	public static final String PREFERENCE_DETECT_INTERVAL = "detect_interval";
	public static final String PREFERENCE_BACKUP_INTERVAL = "sync_interval";
	public static final String PREFERENCE_START_DATE = "start_date";
	public static final String PREFERENCE_BACKUP_NOW = "backup_now";
	public static final String PREFERENCE_RESTORE_NOW = "restore_now";
	public static final String PREFERENCE_DELETE_NOW = "delete_now";
	public static final String PREFERENCE_LAST_RANKING_TIME = "last_ranking_time";
	public static final String PREFERENCE_LAST_BACKUP_TIME = "last_backup_time";
	public static final String PREFERENCE_LAST_RESTORE_TIME = "last_restore_time";
	public static final String PREFERENCE_LAST_DELETE_TIME = "last_delete_time";
	public static final String PREFERENCE_LAST_GOAL_SYNC_TIME = "last_goal_sync_time";
	public static final String PREFERENCE_LAST_PROFILE_SYNC_TIME = "last_profile_sync_time";
	public static final String PREFERENCE_RANKING_SERVICE = "ranking_service";
	public static final String PREFERENCE_BACKUP_SERVICE = "backup_service";
	public static final String PREFERENCE_SYNC_SERVICE= "sync_service";
	public static final String PREFERENCE_APP_ENABLE_STATE = "app_enable_state";
	public static final String PREFERENCE_GOAL_AUTOMATIC_UPDATE = "goal_auto_update";

	/**
	 * Names a different file and key from PREFERENCE_NAME; this class neither reads nor writes
	 * them.
	 */
	public static final String SDSERVICE_SHARED_PREF_NAME = "sdservice_shared_preference";
	public static final String SDSERVICE_ENABLED_KEY = "sdservice_enabled";

	/**
	 * Created lazily in getInstance; access goes through that method's class lock.
	 */
	private static Preference sSingleton = null;

	private final Context mContext;
	private final SharedPreferences mPref;

	/**
	 * The first caller's application context is kept for the life of the process, and contexts
	 * passed on later calls are ignored. Taking getApplicationContext avoids holding a short-lived
	 * component context.
	 */
	public static synchronized Preference getInstance(Context context) {
		if (sSingleton == null) {
			sSingleton = new Preference(context.getApplicationContext());
		}
		return sSingleton;
	}

	private Preference(Context context) {
		mContext = context;
		mPref = mContext.getSharedPreferences(PREFERENCE_NAME,
				PREFERENCE_OPERATION_MODE);
	}

	/**
	 * Each static getter returns the default when the key is absent. Reading a key stored under
	 * another type makes SharedPreferences throw ClassCastException.
	 */
	public static String getString(Context context, String strKey, String strDefaultValue){
		SharedPreferences pref;
		String strDefault;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		strDefault = pref.getString(strKey, strDefaultValue);
		return strDefault;
	}
	
	/**
	 * apply() queues the disk write, so readers in this process see the value at once, though it
	 * may not be on disk yet.
	 */
	public static void putString(Context context, String strKey, String strValue){
		SharedPreferences pref;
		SharedPreferences.Editor ed;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		ed = pref.edit();
		ed.putString(strKey, strValue);
		ed.apply();
	}
	
	public static boolean getBoolean(Context context, String strKey, boolean strDefaultValue){
		SharedPreferences pref;
		boolean strDefault;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		strDefault = pref.getBoolean(strKey, strDefaultValue);
		return strDefault;
	}
	
	public static void putBoolean(Context context, String strKey, boolean strValue){
		SharedPreferences pref;
		SharedPreferences.Editor ed;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		ed = pref.edit();
		ed.putBoolean(strKey, strValue);
		ed.apply();
	}
	
	public static int getInt(Context context, String strKey, int strDefaultValue){
		SharedPreferences pref;
		int strDefault;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		strDefault = pref.getInt(strKey, strDefaultValue);
		return strDefault;
	}
	
	public static void putInt(Context context, String strKey, int strValue){
		SharedPreferences pref;
		SharedPreferences.Editor ed;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		ed = pref.edit();
		ed.putInt(strKey, strValue);
		ed.apply();
	}
	
	public static long getLong(Context context, String strKey, long strDefaultValue){
		SharedPreferences pref;
		long strDefault;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		strDefault = pref.getLong(strKey, strDefaultValue);
		return strDefault;
	}
	
	public static void putLong(Context context, String strKey, long strValue){
		SharedPreferences pref;
		SharedPreferences.Editor ed;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		ed = pref.edit();
		ed.putLong(strKey, strValue);
		ed.apply();
	}
	
	/**
	 * Removing an absent key leaves the file unchanged.
	 */
	public static void removeKey(Context context, String strKey){
		SharedPreferences pref;
		SharedPreferences.Editor ed;
		pref = context.getSharedPreferences(Preference.PREFERENCE_NAME, Context.MODE_PRIVATE);
		ed = pref.edit();
		ed.remove(strKey);
		ed.apply();
	}

	/**
	 * The interval is stored as a string under sync_interval and parsed here. "3" gives 3, an
	 * absent key gives the default "7" and thus 7, and a non-numeric value makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public int getBackupInterval() {
		String backupInterval;
		int IBackupInterval = 0;
		backupInterval = mPref.getString(PREFERENCE_BACKUP_INTERVAL,
				String.valueOf(getDefaultBackupInterval()));
		IBackupInterval = Integer.parseInt(backupInterval);
		return IBackupInterval;
	}
	
	/**
	 * Default days used by getBackupInterval when nothing is stored.
	 */
	public static int getDefaultBackupInterval() {
		return 7;
	}

	/**
	 * Returns "" when no number was stored.
	 */
	public String getPhoneNumber() {
		String myphonenumber;
		myphonenumber = mPref.getString(PREFERENCE_MY_PHONE_NUMBER, "");
		return myphonenumber;
	}

	public void setAppEnableState(boolean appState) {
		boolean state = appState;
		SharedPreferences.Editor ed = mPref.edit();
		ed.putBoolean(PREFERENCE_APP_ENABLE_STATE, state);
		ed.apply();
	}

	/**
	 * Stays false until setAppEnableState(true) has been called.
	 */
	public boolean getAppEnableState() {
		boolean appEnable = false;
		appEnable = mPref.getBoolean(PREFERENCE_APP_ENABLE_STATE, false);
		return appEnable;
	}

	/**
	 * Writes version 1 under KEY_PREFERENCE_VERSION; calling it again rewrites the same value.
	 */
	public void setCurrentPreferenceVersion() {

		SharedPreferences.Editor ed = mPref.edit();
		ed.putInt(KEY_PREFERENCE_VERSION, 1);
		ed.apply();
	}
}
