/*
 * Keeps ranking and account state in its own app-private preference file: registration flag,
 * upload markers, signature key, redirect server address, buddy-sync flags and the last known
 * phone number. Every helper reopens the file and commits through apply(). phoneNumberChanged
 * compares the stored number with the one PhoneNumberUtils reports now, and
 * setPhoneNumberPrefFromDB copies the current number into the file.
 * resetPreferenceRelatedToRanking clears the registration-related entries and then calls
 * LGAccountUtils.onAccountRemoved.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;

public class RankingPreferenceUtils {
    /**
     * Prefix added to every DataLogger message from this class.
     */
    private static final String TAG = RankingPreferenceUtils.class.getSimpleName() + "::";

    /**
     * Public so that callers can pass these keys as the type argument of getLatestUploadData and
     * setLatestUploadData.
     */
    public static final String KEY_LATEST_UPLOAD_WORKOUT_DATA = "preference_latest_upload_workout_data";
    public static final String KEY_LATEST_UPLOAD_USER_GOAL_DATA = "preference_latest_upload_user_goal_data";
    private static final String KEY_USER_PHONE_NUMBER = "pref_user_phone_number";
    private static final String KEY_REGISTER_RESULT = "register_result";
    private static final String KEY_OAUTH_SIGNATURE_KEY = "pref_key_account_oauth_signature_key";
    private static final String KEY_GCM_APP_REGISTRATION_ID = "pref_key_gcm_app_registration_id";
    private static final String KEY_REDIRECT_SERVER_ADDR = "pref_key_redirected_server";
    private static final String KEY_RANKING_BUDDY_SYNCED = "ranking_buddy_synced";
    /**
     * Missing means true, because getNeedBuddyFullSync defaults to true.
     */
    private static final String KEY_NEED_FULL_SYNC = "pref_key_need_full_sync";

    /**
     * A separate file from Preference.PREFERENCE_NAME, so keys here never collide with keys there.
     */
    private static final String RANKING_PREFERENCE_NAME = "com.lge.lifetracker.ranking_preference";
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static SharedPreferences getSharePreference(Context context) {
        return context.getSharedPreferences(RANKING_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a fresh editor, so every chained put and apply commits just that one
     * change.
     */
    private static SharedPreferences.Editor getSharePreferenceEditor(Context context) {
        return context.getSharedPreferences(RANKING_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
    }

    /**
     * An empty string means nothing has been stored for this type yet.
     */
    public static String getLatestUploadData(Context context, String type) {
        SharedPreferences sharePreference = getSharePreference(context);
        return sharePreference.getString(type, "");
    }

    public static void setLatestUploadData(Context context, String type, String data) {
        getSharePreferenceEditor(context).putString(type, data).apply();
    }

    public static void setUserRegistered(Context context, boolean bool) {
        getSharePreferenceEditor(context).putBoolean(KEY_REGISTER_RESULT, bool).apply();
    }

    public static void setUserRegistered(Context context) {
        setUserRegistered(context, true);
    }

    public static boolean userRegistered(Context context) {
        return getSharePreference(context).getBoolean(KEY_REGISTER_RESULT, false);
    }

    /**
     * TextUtils.equals treats two nulls as equal but null and "" as different. With nothing stored
     * ("") and a current number present, the result is true. If the current number is also "", the
     * result is false.
     */
    public static boolean phoneNumberChanged(Context context) {
        SharedPreferences sharePreference = getSharePreference(context);

        String prefUserPhoneNum = sharePreference.getString(KEY_USER_PHONE_NUMBER, "");
        String dbUserPhoneNum = PhoneNumberUtils.getPhoneNumber(context);

        // Raw phone numbers are logged only when Config.SECURITY is set.
        if (Config.SECURITY){
            DataLogger.info(TAG + "[phoneNumberChanged] pref phone : " + prefUserPhoneNum + "/ db phone number : "+ dbUserPhoneNum);
        }

        return !TextUtils.equals(prefUserPhoneNum, dbUserPhoneNum);
    }

    /**
     * Writes the current number without comparing it first, and the log line says it changed
     * either way.
     */
    public static void setPhoneNumberPrefFromDB(Context context){
        String newPhoneNum = PhoneNumberUtils.getPhoneNumber(context);

        setUserPhoneNumber(context, newPhoneNum);

        if (Config.SECURITY){
            DataLogger.info(TAG + "[setPhoneNumberPrefFromDB] number is changed! new num: " + newPhoneNum);
        } else {
            DataLogger.info(TAG + "[setPhoneNumberPrefFromDB] number is changed!");
        }
    }

    /**
     * All six edits go out in one apply(), so they land together. The stored phone number, the
     * full-sync flag and the goal upload marker are left as they are. The registration flag is set
     * to false rather than removed; userRegistered returns false in both cases.
     */
    public static void resetPreferenceRelatedToRanking(Context context) {
        SharedPreferences.Editor sharePreferenceEditor = getSharePreferenceEditor(context);

        sharePreferenceEditor.putBoolean(KEY_REGISTER_RESULT, false);
        sharePreferenceEditor.putBoolean(KEY_RANKING_BUDDY_SYNCED, false);
        sharePreferenceEditor.remove(KEY_LATEST_UPLOAD_WORKOUT_DATA);
        sharePreferenceEditor.remove(KEY_GCM_APP_REGISTRATION_ID);
        sharePreferenceEditor.remove(KEY_OAUTH_SIGNATURE_KEY);
        sharePreferenceEditor.remove(KEY_REDIRECT_SERVER_ADDR);
        sharePreferenceEditor.apply();

        // Runs after apply(), so the cleared values are already visible in memory.
        LGAccountUtils.onAccountRemoved(context);
    }

    public static String getSignatureKey(Context context){
        return getSharePreference(context).getString(KEY_OAUTH_SIGNATURE_KEY, "");
    }

    public static void setSignatureKey(Context context, String key){
        getSharePreferenceEditor(context).putString(KEY_OAUTH_SIGNATURE_KEY, key).apply();
    }

    public static String getServerAddr(Context context){
        return getSharePreference(context).getString(KEY_REDIRECT_SERVER_ADDR, "");
    }

    public static void setServerAddr(Context context, String addr){
        getSharePreferenceEditor(context).putString(KEY_REDIRECT_SERVER_ADDR, addr).apply();
    }

    public static void setUserPhoneNumber(Context context, String phoneNumber){
        getSharePreferenceEditor(context).putString(KEY_USER_PHONE_NUMBER, phoneNumber).apply();
    }

    public static void setNeedBuddyFullSync(Context context, boolean needFullSync){
        getSharePreferenceEditor(context).putBoolean(KEY_NEED_FULL_SYNC, needFullSync).apply();
    }

    /**
     * Defaults to true, so a full buddy sync is reported as needed until something stores false.
     */
    public static boolean getNeedBuddyFullSync(Context context){
        return getSharePreference(context).getBoolean(KEY_NEED_FULL_SYNC, true);
    }

}
