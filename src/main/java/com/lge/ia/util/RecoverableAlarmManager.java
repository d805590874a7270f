/*
 * Schedules broadcast alarms through AlarmManager and also saves each one as a JSON record in a
 * SharedPreferences file, keyed by a UUID string extra placed in the alarm's Intent, so the alarms
 * can be rebuilt later by restoreAllAlarm. A caller first builds the PendingIntent with
 * getPendingIntent or getPendingIntentWithNewID, which keep the request code, flags and Intent in
 * instance fields. The public set or setRepeating then saves those fields together with the timing
 * values. restoreAllAlarm and cancelAllAlarm rebuild each PendingIntent from its record, while the
 * removeAlarm and cancel methods delete records.
 */
package com.lge.ia.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverableAlarmManager {

    /**
     * Not final because appendLogPrefix rewrites it; every log line uses the current value.
     */
    private String TAG = RecoverableAlarmManager.class.getSimpleName();

    private Context context;
    private AlarmManager alarmManager;
    private SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file holding the records; the two-argument constructor replaces it,
     * so instances built with different names keep separate sets of alarms.
     */
    private String PREFS_NAME = "RecoverableAlarmManager_SP";
    /**
     * Last request code and flags passed to a getPendingIntent method; saveAlarm copies them into
     * the record, and cancelAllAlarm and restoreAllAlarm overwrite them while rebuilding
     * PendingIntents.
     */
    private int pendingIntentFlags = 0;
    private int pendingIntentRequestCode = 0;
    /**
     * Intent from the latest getPendingIntent call; saveAlarm reads its UUID extra as the record
     * key, so it must be set before the public set or setRepeating is called.
     */
    private Intent intent = null;
    /**
     * Extra name for the UUID string; the same UUID is the SharedPreferences key of the record,
     * which lets removeAlarm(Intent) find a record from an Intent alone.
     */
    private static final String KEY_INTENT_ID = "alarmManagerIntentID";

    public RecoverableAlarmManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    public RecoverableAlarmManager(Context context, String fileName) {
        this.context = context;
        this.PREFS_NAME = fileName;
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Each call prepends again: calling with "A:" and then "B:" gives
     * "B:A:RecoverableAlarmManager".
     */
    public void appendLogPrefix(String text) {
        TAG = text + TAG;
    }

    /**
     * Adds a UUID extra only when the Intent lacks one, so rebuilding a PendingIntent from a
     * restored Intent keeps its record key. The caller's Intent object is changed in place and
     * kept in this.intent. FLAG_IMMUTABLE is added to the system call but not to the stored flags.
     */
    public PendingIntent getPendingIntent(int requestCode, Intent intent, int flags) {
        pendingIntentFlags = flags;
        pendingIntentRequestCode = requestCode;
        if (!intent.hasExtra(KEY_INTENT_ID)) {
            intent.putExtra(KEY_INTENT_ID, UUID.randomUUID().toString());
        }
        this.intent = intent;
        Log.i(TAG, "getPendingIntent() : key - " + this.intent.getStringExtra(KEY_INTENT_ID) + " / " + this.intent);
        // PendingIntent.getBroadcast can return null, for example when the flags contain
        // FLAG_NO_CREATE and no matching PendingIntent exists; the restore and cancel-all paths
        // test for that.
        return PendingIntent.getBroadcast(context, requestCode, this.intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Always replaces the UUID, so scheduling a reused Intent again creates a new record instead
     * of overwriting the previous one, which stays in the file.
     */
    public PendingIntent getPendingIntentWithNewID(int requestCode, Intent intent, int flags) {
        pendingIntentFlags = flags;
        pendingIntentRequestCode = requestCode;
        intent.putExtra(KEY_INTENT_ID, UUID.randomUUID().toString());
        this.intent = intent;
        Log.i(TAG, "getPendingIntent() : key - " + this.intent.getStringExtra(KEY_INTENT_ID) + " / " + this.intent);
        return PendingIntent.getBroadcast(context, requestCode, this.intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Schedules without saving; restore uses it so the stored record, including its original
     * trigger time, stays unchanged.
     */
    private void set(int type, long triggerAtMillis, PendingIntent pendingIntent) {
        Log.i(TAG, "set ");
        alarmManager.set(type, triggerAtMillis, pendingIntent);
    }

    /**
     * Saves the record with interval 0, which marks it as one-shot for restore, and then
     * schedules. periodForRecoverAtMillis is how long after the trigger time a restore still fires
     * the alarm.
     */
    public void set(int type, long triggerAtMillis, PendingIntent pendingIntent, long periodForRecoverAtMillis) {
        Log.i(TAG, "set");
        saveAlarm(type, triggerAtMillis, 0, periodForRecoverAtMillis);
        alarmManager.set(type, triggerAtMillis, pendingIntent);
    }

    /**
     * Schedules a repeating alarm without touching the stored record; both restore paths use it.
     */
    private void setRepeating(int type, long triggerAtMillis, long intervalmillis, PendingIntent pendingIntent) {
        Log.d(TAG, "setRepeating ");
        alarmManager.setRepeating(type, triggerAtMillis, intervalmillis, pendingIntent);
    }

    /**
     * Saves the record before scheduling; the record keeps this first trigger time, not the time
     * of later occurrences.
     */
    public void setRepeating(int type, long triggerAtMillis, long intervalmillis, PendingIntent pendingIntent, long periodForRecoverAtMillis) {
        saveAlarm(type, triggerAtMillis, intervalmillis, periodForRecoverAtMillis);
        alarmManager.setRepeating(type, triggerAtMillis, intervalmillis, pendingIntent);
    }

    /**
     * Returns false when the Intent has no UUID extra, meaning it never went through a
     * getPendingIntent method.
     */
    public boolean removeAlarm(Intent intent) {
        String key = intent.getStringExtra(KEY_INTENT_ID);
        if (key != null) {
            return removeAlarm(key);
        } else {
            Log.w(TAG, "removeAlarm() : fail, key is null");
            return false;
        }
    }

    /**
     * Deletes records whose stored trigger time is before now, without cancelling their system
     * alarms, and counts them. Because repeating records keep their first trigger time, they are
     * also deleted once that time has passed. Records that fail to parse are skipped and kept.
     */
    public int removeAlarm() {
        int removeAlarmCount = 0;
        if (sharedPreferences != null) {
            Set<String> keySet = sharedPreferences.getAll().keySet();
            AlarmHandler alarmHandler;
            Long currentTime = System.currentTimeMillis();
            for (String key : keySet) {
                String jsonString = sharedPreferences.getString(key, null);
                Log.d(TAG, "removeAlarm() : sharedPreferences key = " + key);
                try {
                    alarmHandler = convertJSONStringToAlarmHandler(jsonString);
                } catch (JSONException e) {
                    Log.w(TAG, "", e);
                    continue;
                } catch (URISyntaxException e) {
                    Log.w(TAG, "", e);
                    continue;
                }
                if (alarmHandler != null) {
                    if (alarmHandler.getTriggerAtMillis() < currentTime) {
                        if (removeAlarm(key)) {
                            removeAlarmCount++;
                        }
                    }
                }
            }
        }
        return removeAlarmCount;
    }

    /**
     * Cancels the system alarm first, then deletes the record; the return value reports only the
     * record deletion.
     */
    public boolean cancel(PendingIntent pendingIntent, Intent intent) {
        Log.i(TAG, "cancel (intent)");
        alarmManager.cancel(pendingIntent);
        return removeAlarm(intent);
    }

    /**
     * Rebuilds each record's PendingIntent from its stored request code, flags and Intent; because
     * the stored Intent still carries its UUID, getPendingIntent keeps the same key. When the
     * rebuilt PendingIntent is null, only the record is deleted. Returns the number of records
     * deleted.
     */
    public int cancelAllAlarm() {
        int cancelAlarmCount = 0;
        Set<String> keySet = sharedPreferences.getAll().keySet();
        if (keySet != null) {
            Log.i(TAG, "cancelAllAlarm() : keySet size - " + keySet.size());
            for (String key : keySet) {
                Log.d(TAG, "removeAllAlarm() : sharedPreferences key - " + key);
                String jsonString = sharedPreferences.getString(key, null);
                AlarmHandler alarmHandler;

                try {
                    alarmHandler = convertJSONStringToAlarmHandler(jsonString);
                } catch (JSONException e) {
                    Log.w(TAG, "", e);
                    continue;
                } catch (URISyntaxException e) {
                    Log.w(TAG, "", e);
                    continue;
                }
                if (alarmHandler != null) {
                    int requestCode = alarmHandler.getPendingIntentRequestCode();
                    int flags = alarmHandler.getPendingIntentFlags();
                    Intent intent = alarmHandler.getIntent();
                    PendingIntent pendingIntent = getPendingIntent(requestCode, intent, flags);
                    if (pendingIntent != null ? cancel(pendingIntent, intent) : removeAlarm(intent)) {
                        cancelAlarmCount++;
                    }
                }
            }
        } else {
            Log.e(TAG, "cancelAllAlarm() : keySet is null");
        }
        return cancelAlarmCount;
    }

    /**
     * Cancels only the system alarm and keeps the record, so a later restore can schedule it
     * again.
     */
    public void cancelForTest(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Compares every record with one timestamp taken before the loop, so a long loop does not move
     * the cutoff. Repeating records are rescheduled, future one-shot records are rescheduled at
     * their stored time, one-shot records within the recovery period fire five seconds from now,
     * and the rest are deleted. Returns the number of deleted records, not of restored ones.
     */
    public int restoreAllAlarm() {
        Log.i(TAG, "restoreAllAlarm() : without handler");

        AlarmHandler alarmHandler = null;
        String jsonString = null;
        long restoreStartTime = System.currentTimeMillis();
        int removeAlarmCount = 0;
        for (String key : sharedPreferences.getAll().keySet()) {
            long currentTime = restoreStartTime;
            jsonString = sharedPreferences.getString(key, null);
            Log.d(TAG, "restoreAllAlarm() : sharedPreferences key - " + key);
            if (jsonString != null) {
                alarmHandler = null;
                try {
                    alarmHandler = convertJSONStringToAlarmHandler(jsonString);
                } catch (JSONException e) {
                    Log.w(TAG, "", e);
                } catch (URISyntaxException e) {
                    Log.w(TAG, "", e);
                }
                if (alarmHandler != null) {
                    int type = alarmHandler.getType();
                    long triggerAtMillis = alarmHandler.getTriggerAtMillis();
                    int requestCode = alarmHandler.getPendingIntentRequestCode();
                    int flags = alarmHandler.getPendingIntentFlags();
                    long intervalmillis = alarmHandler.getIntervalmillis();
                    Intent intent = alarmHandler.getIntent();
                    long periodForRecoverAtMillis = alarmHandler.getPeriodForRecoverAtMillis();

                    PendingIntent pendingIntent = getPendingIntent(requestCode, intent, flags);
                    // A positive stored interval marks a repeating record.
                    if (intervalmillis > 0) {
                        if (pendingIntent != null) {
                            // Moves the cutoff back by the recovery period, capped at one
                            // interval. Example: trigger 1000, interval 600, period 100, start
                            // 2000 gives cutoff 1900, so the trigger advances 1000, 1600, 2200 and
                            // the alarm is set at 2200. A stored trigger of 1950 is above the
                            // cutoff and is set unchanged, and AlarmManager fires a past trigger
                            // at once.
                            currentTime = currentTime - ((periodForRecoverAtMillis > intervalmillis) ? intervalmillis : periodForRecoverAtMillis);
                            Log.d(TAG, "re setRepeating Alarm");
                            if (triggerAtMillis <= currentTime) {
                                // skip at least one interval, then advance to the first trigger not before currentTime
                                triggerAtMillis += intervalmillis;
                                while (triggerAtMillis < currentTime) {
                                    triggerAtMillis += intervalmillis;
                                }
                                setRepeating(type, triggerAtMillis, intervalmillis, pendingIntent);
                            } else {
                                setRepeating(type, triggerAtMillis, intervalmillis, pendingIntent);
                            }
                        } else {
                            // A repeating record whose PendingIntent could not be rebuilt is
                            // deleted.
                            if (removeAlarm(key)) {
                                removeAlarmCount++;
                            }
                        }
                    } else if (triggerAtMillis > currentTime && pendingIntent != null) {
                        // A one-shot alarm still in the future is rescheduled at its original time
                        // through the non-saving set.
                        Log.d(TAG, "restoreAllAlarm() : Before TriggerTime - " + triggerAtMillis + " / " + getDefaultTime(triggerAtMillis));
                        set(type, triggerAtMillis, pendingIntent);
                    } else {
                        // One-shot alarm at or past its trigger. Example with period 300: at
                        // cutoff 1200, trigger 1000 passes because 1000 ≥ 900 and is set five
                        // seconds from now; at cutoff 1400 the test 1000 ≥ 1100 fails and the
                        // record is deleted.
                        if (isRestoreAlarm(triggerAtMillis, periodForRecoverAtMillis, currentTime)) {
                            Log.d(TAG, "restoreAllAlarm() : At TriggerTime - " + triggerAtMillis + " / " + getDefaultTime(triggerAtMillis));
                            set(type, System.currentTimeMillis() + (1000 * 5), pendingIntent);
                        } else {
                            Log.d(TAG, "restoreAllAlarm() : After TriggerTime - " + triggerAtMillis + " / " + getDefaultTime(triggerAtMillis) + " / " + requestCode);
                            if (removeAlarm(key)) {
                                removeAlarmCount++;
                            }
                        }
                    }
                }
            }
        }
        return removeAlarmCount;
    }

    /**
     * Handles repeating records exactly like restoreAllAlarm(). For one-shot records the handler
     * decides: it is asked through onBeforeTriggerTime, onAtTriggerTime or onAfterTriggerTime by
     * the record's phase. Remove or a null answer deletes the record, and Maintain reschedules it
     * at its stored time. If the PendingIntent or the handler is null, the record is left as it
     * is.
     */
    public int restoreAllAlarm(RestoreActionHandler handler) {
        Log.i(TAG, "restoreAllAlarm() : with handler");

        AlarmHandler alarmHandler = null;
        String jsonString = null;
        long restoreStartTime = System.currentTimeMillis();
        int removeAlarmCount = 0;
        for (String key : sharedPreferences.getAll().keySet()) {
            long currentTime = restoreStartTime;
            jsonString = sharedPreferences.getString(key, null);
            Log.d(TAG, "restoreAllAlarm() : sharedPreferences key - " + key);
            if (jsonString != null) {
                alarmHandler = null;
                try {
                    alarmHandler = convertJSONStringToAlarmHandler(jsonString);
                } catch (JSONException e) {
                    Log.w(TAG, "", e);
                } catch (URISyntaxException e) {
                    Log.w(TAG, "", e);
                }
                if (alarmHandler != null) {
                    int type = alarmHandler.getType();
                    long triggerAtMillis = alarmHandler.getTriggerAtMillis();
                    int requestCode = alarmHandler.getPendingIntentRequestCode();
                    int flags = alarmHandler.getPendingIntentFlags();
                    long intervalmillis = alarmHandler.getIntervalmillis();
                    Intent intent = alarmHandler.getIntent();
                    long periodForRecoverAtMillis = alarmHandler.getPeriodForRecoverAtMillis();

                    PendingIntent pendingIntent = getPendingIntent(requestCode, intent, flags);
                    if (intervalmillis > 0) {
                        if (pendingIntent != null) {
                            currentTime = currentTime - ((periodForRecoverAtMillis > intervalmillis) ? intervalmillis : periodForRecoverAtMillis);
                            Log.d(TAG, "re setRepeating Alarm");
                            if (triggerAtMillis <= currentTime) {
                                // skip at least one interval, then advance to the first trigger not before currentTime
                                triggerAtMillis += intervalmillis;
                                while (triggerAtMillis < currentTime) {
                                    triggerAtMillis += intervalmillis;
                                }
                                setRepeating(type, triggerAtMillis, intervalmillis, pendingIntent);
                            } else {
                                setRepeating(type, triggerAtMillis, intervalmillis, pendingIntent);
                            }
                        } else {
                            if (removeAlarm(key)) {
                                removeAlarmCount++;
                            }
                        }
                    } else {
                        if (pendingIntent != null && handler != null) {
                            RestoreActionHandler.ActionType actionType;
                            // Strict comparison: a trigger equal to the start time counts as
                            // reached and goes to the at or after check.
                            if (currentTime < triggerAtMillis) {
                                Log.d(TAG, "restoreAllAlarm() : Before TriggerTime - " + triggerAtMillis + " / " + getDefaultTime(triggerAtMillis));
                                actionType = handler.onBeforeTriggerTime(type, requestCode, triggerAtMillis, intent);
                            } else {
                                if (isRestoreAlarm(triggerAtMillis, periodForRecoverAtMillis, currentTime)) {
                                    Log.d(TAG, "restoreAllAlarm() : At TriggerTime - " + triggerAtMillis + " / " + getDefaultTime(triggerAtMillis));
                                    actionType = handler.onAtTriggerTime(type, requestCode, triggerAtMillis, intent);
                                } else {
                                    Log.d(TAG, "restoreAllAlarm() : After TriggerTime - " + triggerAtMillis + " / " + getDefaultTime(triggerAtMillis));
                                    actionType = handler.onAfterTriggerTime(type, requestCode, triggerAtMillis, intent);
                                }
                            }

                            // Maintain reschedules at the stored trigger even when that time has
                            // passed, so AlarmManager fires it at once.
                            if (actionType != null) {
                                if (actionType.equals(RestoreActionHandler.ActionType.Remove)) {
                                    if (removeAlarm(key)) {
                                        removeAlarmCount++;
                                    }
                                } else if (actionType.equals(RestoreActionHandler.ActionType.Maintain)) {
                                    set(type, triggerAtMillis, pendingIntent);
                                }
                            } else {
                                // A null answer is treated like Remove.
                                if (removeAlarm(key)) {
                                    removeAlarmCount++;
                                }
                            }
                        } else {
                            Log.w(TAG, "restoreAllAlarm() : bad condition - " + pendingIntent + " / " + handler);
                        }
                    }
                }
            }
        }
        return removeAlarmCount;
    }

    /**
     * Parses every record into an AlarmHandler; records that fail to parse are left out. The order
     * follows the preferences key set, not trigger time.
     */
    public List<AlarmHandler> getAlarmList() {
        Log.i(TAG, "getAlarmList()");

        List<AlarmHandler> resultList = new ArrayList<AlarmHandler>();
        AlarmHandler alarmHandler = null;
        String jsonString = null;
        for (String key : sharedPreferences.getAll().keySet()) {
            jsonString = sharedPreferences.getString(key, null);
            Log.d(TAG, "getAlarmList() : sharedPreferences key - " + key);
            if (jsonString != null) {
                alarmHandler = null;
                try {
                    alarmHandler = convertJSONStringToAlarmHandler(jsonString);
                } catch (JSONException e) {
                    Log.w(TAG, "", e);
                } catch (URISyntaxException e) {
                    Log.w(TAG, "", e);
                }
                if (alarmHandler != null) {
                    resultList.add(alarmHandler);
                }
            }
        }
        return resultList;
    }

    /**
     * Called only for one-shot records by restoreAllAlarm(RestoreActionHandler); each method gets
     * the stored values and returns what to do with the record.
     */
    public interface RestoreActionHandler {
        ActionType onBeforeTriggerTime(int type, int requestCode, long triggerAtMillis, Intent intent);

        ActionType onAtTriggerTime(int type, int requestCode, long triggerAtMillis, Intent intent);

        ActionType onAfterTriggerTime(int type, int requestCode, long triggerAtMillis, Intent intent);

        /**
         * Maintain reschedules the record at its stored trigger time; Remove deletes it.
         */
        enum ActionType {
            Maintain, Remove
        }
    }

    /**
     * Precondition: a getPendingIntent method must have been called on this instance, since the
     * key and Intent come from the intent field. Because the key is the UUID, saving the same
     * Intent again overwrites its earlier record; commit writes synchronously.
     */
    private void saveAlarm(int type, long triggerAtMillis, long intervalmillis, long periodForRecoverAtMillis) {
        String key = intent.getStringExtra(KEY_INTENT_ID);
        Log.d(TAG, "saveAlarm() : key - " + key + " / " + intent);
        if (key != null) {
            AlarmHandler alarmHandler = new AlarmHandler();
            alarmHandler.setType(type);
            alarmHandler.setTriggerAtMillis(triggerAtMillis);
            if (intervalmillis > 0) {
                alarmHandler.setIntervalmillis(intervalmillis);
            }
            alarmHandler.setPendingIntentFlags(pendingIntentFlags);
            alarmHandler.setPendingIntentRequestCode(pendingIntentRequestCode);
            alarmHandler.setIntent(intent);
            alarmHandler.setPeriodForRecoverAtMillis(periodForRecoverAtMillis);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            try {
                // If serialization throws, nothing is written, but the caller still schedules the
                // system alarm.
                editor.putString(key, convertAlarmHandlerToJSONString(alarmHandler));
                editor.commit();
            } catch (JSONException e) {
                Log.w(TAG, "", e);
            }
        } else {
            Log.w(TAG, "saveAlarm() : key - is null in " + intent);
        }
    }

    /**
     * The Intent is stored as a URI string from toUri(0), and convertJSONStringToAlarmHandler
     * reads it back with Intent.parseUri; the UUID string extra must survive that round trip for
     * the record to keep its key. Returns null for a null handler.
     */
    private String convertAlarmHandlerToJSONString(AlarmHandler alarmHandler) throws JSONException {
        String resultText = null;
        if (alarmHandler != null) {
            JSONObject alarmJSON = new JSONObject();
            alarmJSON.put("type", alarmHandler.getType());
            alarmJSON.put("triggerAtMillis", alarmHandler.getTriggerAtMillis());
            alarmJSON.put("intervalmillis", alarmHandler.getIntervalmillis());
            alarmJSON.put("pendingIntentFlags", alarmHandler.getPendingIntentFlags());
            alarmJSON.put("pendingIntentRequestCode", alarmHandler.getPendingIntentRequestCode());
            alarmJSON.put("intentURI", alarmHandler.getIntent().toUri(0));
            alarmJSON.put("periodForRecoverAtMillis", alarmHandler.getPeriodForRecoverAtMillis());
            resultText = alarmJSON.toString();
        }
        return resultText;
    }

    /**
     * Returns null for null input; a missing field or a bad URI throws, and every caller catches
     * that and skips the record.
     */
    private AlarmHandler convertJSONStringToAlarmHandler(String jsonString) throws JSONException, URISyntaxException {
        AlarmHandler alarmHandler = null;
        if (jsonString != null) {
            JSONObject alarmJSON = new JSONObject(jsonString);
            alarmHandler = new AlarmHandler();
            alarmHandler.setType(alarmJSON.getInt("type"));
            alarmHandler.setTriggerAtMillis(alarmJSON.getLong("triggerAtMillis"));
            alarmHandler.setIntervalmillis(alarmJSON.getLong("intervalmillis"));
            alarmHandler.setPendingIntentFlags(alarmJSON.getInt("pendingIntentFlags"));
            alarmHandler.setPendingIntentRequestCode(alarmJSON.getInt("pendingIntentRequestCode"));
            alarmHandler.setIntent(Intent.parseUri(alarmJSON.getString("intentURI"), 0));
            alarmHandler.setPeriodForRecoverAtMillis(alarmJSON.getLong("periodForRecoverAtMillis"));
        }
        return alarmHandler;
    }

    /**
     * Returns true whenever commit runs without an exception, including when the key did not
     * exist; commit's boolean result is not checked.
     */
    private boolean removeAlarm(String key) {
        boolean result = false;
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.commit();
            Log.d(TAG, "removeAlarm() : success, key " + key);
            result = true;
        } catch (Exception e1) {
            Log.w(TAG, "removeAlarm() : fail, key " + key + " is empty - " + e1.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Formats in the default locale and time zone; used only in log messages.
     */
    private String getDefaultTime(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeInMillis));
    }

    /**
     * Inclusive bound: trigger 1000, period 300, current 1300 gives 1000 ≥ 1000, so the alarm is
     * still restored.
     */
    private boolean isRestoreAlarm(long triggerAtMillis, long periodForRecoverAtMillis, long currentTime) {
        return (triggerAtMillis >= (currentTime - periodForRecoverAtMillis));
    }
}
