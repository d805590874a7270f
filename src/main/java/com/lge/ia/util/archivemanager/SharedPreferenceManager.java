package com.lge.ia.util.archivemanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.util.Log;

/**
 * Manager for interface between user and shared preference.
 *
 */
public class SharedPreferenceManager {

	private static final String TAG = "SharedPreferenceManager";

	private SharedPreferences sharedPreferences;
	private Context context = null;


	public SharedPreferenceManager(final String Name, final Context context) {
		Log.d(TAG, "SP name: " + Name + " sp dir: " + context.getPackageName());
		this.context = context;
		this.sharedPreferences = context.getSharedPreferences(Name, Context.MODE_PRIVATE);
	}

	/**
	 * Return current context for android
	 */
	public Context getContext() {
		return this.context;
	}

	/**
	 * Get previous data from SharedPreference file.
	 */
	public String getCurrentValue(final String key) {
		return this.sharedPreferences.getString(key, "0");
	}


	/**
	 * Save modified value to shared preference
	 */
	public String updateValue(final String key, final String version) {
		final SharedPreferences.Editor editor = this.sharedPreferences.edit();

		editor.remove(key);
		editor.putString(key, version);
		editor.commit();

        return this.sharedPreferences.getString(key, "0");
	}
}
