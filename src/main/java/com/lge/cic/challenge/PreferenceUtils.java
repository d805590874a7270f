/*
 * Keeps each challenge type's state: its goal, achievement and animation flags, daily best
 * records, message state and sensor-availability flags. Most of it lives in the private
 * "Challenge" SharedPreferences file, keyed by a fixed prefix plus the type's name. Goal changes
 * also reach two other stores: the type's row in the status table, through StatusDBOpenHelper, and
 * a goal-history table, through the content resolver. In the history table a same-day change
 * overwrites the latest row. Static Feature switches and the DEBUG flag are process-wide and not
 * persisted, and -1 is the shared "unset" or "no goal" value.
 */
package com.lge.cic.challenge;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.database.CupPreferenceDBOpenHelper;
import com.lge.cic.challenge.database.StatusDBOpenHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public class PreferenceUtils {
	/**
	 * Set only through setChallengeLogEnabled and false until then, so every debug log below is
	 * skipped by default.
	 */
	private static boolean DEBUG;
	/**
	 * Every preference accessor here opens this one private file, so all keys share a single
	 * namespace.
	 */
	static final String PREFERENCE_NAME = "Challenge";
	public static final int INVALID_STATE = -1;
	public static final int INVALID_VALUE = -1;
	/**
	 * Storing -1 as a goal, both in preferences and in the status row, marks a challenge as not
	 * running; IsStarted tests for exactly this value.
	 */
	public static final int NO_GOAL = -1;
	public static final int NOT_ACHIEVED = -1;
	/**
	 * Stored under the "ClimupSensor" key; IsClimbupEnabled accepts only this value.
	 */
	public static final int SUPPORT_CLIMBUP = 1;
	public static final int UNSUPPORT_CLIMBUP = 0;
	/**
	 * Stored under the "JumpSensor" key; it is also the default returned when that key is missing.
	 */
	public static final int SUPPORT_JUMP_ROPE = 1;
	public static final int UNSUPPORT_JUMP_ROPE = 0;
	public static final int INVALID_CLIMBUPSENSOR = -1;
	
	/**
	 * The final flags are compile-time constants; the two non-final flags change at runtime
	 * through the static setters and are lost when the process ends.
	 */
	private static class Feature {
		static final boolean ENABLE_BARCHART_ANIMATION = true;
		static final boolean ACTIVTYBASE = false;		
		static final boolean RESTORE = false;
		static final boolean PERIODICAL_SYNC = true;
		static boolean NEW_CHALLENGE_ITEM_ADDED = true;
		static boolean CLIMBUP_CHALLENGE_ENABLED = true;
	};

	private PreferenceUtils() {
	}

	/**
	 * A null context makes LoadGoal return -1, so the challenge counts as not started.
	 */
	public static boolean IsStarted(Context context, Type type) {
		return (LoadGoal(context, type) != -1);
	}
	
	/**
	 * Looks up the same "Goal_" key as the Type overload after mapping the index through
	 * ChallengeType.GetType; unlike that overload it does not check context for null.
	 */
	public static long LoadGoal(Context context, int index) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return pref.getLong("Goal_" + ChallengeType.GetType(index).getName(), -1);
	}
	
	public static long LoadGoal(Context context, Type type) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			return pref.getLong("Goal_" + type.getName(), -1);
		} else {
            return -1;
        }
	}

	/**
	 * Writes the preference first and then the goal history; it leaves the status table alone,
	 * which the callers update themselves.
	 */
	public static void SetGoal(Context context, Type type, long value) {
		if (context != null) {
			setGoalPreference(context, type, value);
			WriteGoalHistory(context, type, value);
		}
	}

	/**
	 * Resets only the preference goal of the types that are active right now; history and status
	 * rows are untouched, and inactive types keep whatever goal they had.
	 */
	public static void InitializeGoalPreference(Context context) {
		List<Type> list = GetActiveChallengeList(context);
		for (int i = list.size() - 1; i >= 0; i--) {
			setGoalPreference(context, list.get(i), NO_GOAL);
		}
	}

	/**
	 * Sets the goal, adds a history entry and rebuilds the status row with zeroed counters that
	 * start at the given timestamp.
	 */
	public static void CreateGoal(Context context, Type type, long value, long timestamp) {
		SetGoal(context, type, value);
		initStatusRecord(context, type, timestamp, value);
	}

	/**
	 * Same as the overload above, with the current time as the start.
	 */
	public static void CreateGoal(Context context, Type type, long value) {
		SetGoal(context, type, value);
		initStatusRecord(context, type, Calendar.getInstance().getTimeInMillis(), value);
	}

	/**
	 * The history gets a -1 goal for today, so ReadGoalHistory later reports no goal for this day;
	 * the status row keeps its counters and only gains goal -1 and the pause time.
	 */
	public static void PauseGoal(Context context, Type type) {
		if (context != null) {
			PreferenceUtils.SetGoal(context, type, NO_GOAL);
			ContentValues values = new ContentValues();
			values.put("goal", NO_GOAL);
			values.put("pause", Calendar.getInstance().getTimeInMillis());
			updateValues(context, type, values);
		}
	}

	/**
	 * Changes the goal without resetting the status counters, unlike CreateGoal; with a null
	 * context, both SetGoal and the database write are skipped.
	 */
	public static void UpdateGoal(Context context, Type type, long value) {
		if (DEBUG) {
			ChallengeLog.Debug(context, "[PreferenceUtils][UpdateGoal] type=" + type + ", value=" + value);
		}

		SetGoal(context, type, value);

		if (context != null) {
			ContentValues values = new ContentValues();
			values.put("goal", value);
			updateValues(context, type, values);
		}
	}

	/**
	 * Rebuilds the status row and the preference from saved values without touching the goal
	 * history, so a restore adds no history rows.
	 */
	public static void RestoreGoalPreference(Context context, Type type, long timestamp, long value) {
		initStatusRecord(context, type, timestamp, value);
		setGoalPreference(context, type, value);
	}

	/**
	 * Pause counterpart of RestoreGoalPreference: the pause time comes from the caller, and no
	 * history is written.
	 */
	public static void RestoreGoalPausePreference(Context context, Type type, long timestamp) {
		ContentValues values = new ContentValues();
		values.put("goal", NO_GOAL);
		values.put("pause", timestamp);
		updateValues(context, type, values);
		setGoalPreference(context, type, NO_GOAL);
	}

	/**
	 * Does not check context for null, so every caller must do so; commit writes synchronously
	 * before returning.
	 */
	private static void setGoalPreference(Context context, Type type, long value) {
		SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor prefEditor = prefer.edit();

		prefEditor.putLong("Goal_" + type.getName(), value);
		prefEditor.commit();
	}

	/**
	 * Overwrites the whole status row for the type: start and nextsync both take the timestamp,
	 * the four counters become 0 and pause is cleared to -1.
	 */
	private static void initStatusRecord(Context context, Type type, long timestamp, long value) {
		ContentValues values;

		if (context != null) {
			values = new ContentValues();
			values.put("start", timestamp);
			values.put("goal", value);
			values.put("calories", 0);
			values.put("distances", 0);
			values.put("time", 0);
			values.put("steps", 0);
			values.put("nextsync", timestamp);
			values.put("pause", NO_GOAL);
			updateValues(context, type, values);
			
			// The started event is raised only for a real goal, so restoring a "no goal" state
			// logs nothing.
			if (value != -1) {
				MLTLog.MakeChallengeStartedMLTLog(context, type);
			}
		}
	}

	/**
	 * Opens a fresh helper for each call and closes it in finally; any exception is printed and
	 * swallowed, so callers cannot tell whether the row changed.
	 */
	private static void updateValues(Context context, Type type, ContentValues values) {
		if (context != null) {
			StatusDBOpenHelper sqlHelper = new StatusDBOpenHelper(context);

			try {
				// Matches the status row whose name column equals the type's name.
				String where = "name = '" + type.getName() + "'";
				sqlHelper.open();
				int count = sqlHelper.update(values, where, null);
				if(DEBUG) {
					ChallengeLog.Debug(context, "[PreferenceUtil][updateValues] " + where + ", count=" + count);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqlHelper.close();
			}
		}
	}
	
	public static void checkUpdateResult(StatusDBOpenHelper helper, String selection) {
		Cursor cursor = helper.query(null, null, null, null);
		String name = null;
		double goal = 0;
		try {
        while (cursor.moveToNext()) {
                int index = cursor.getColumnIndexOrThrow("goal");
                name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                goal = cursor.getDouble(index);
        }
		} finally {
			cursor.close();
		}
	}
	
	public static void SetLogRestored(Context context, boolean value) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

			Editor editor = pref.edit();
			editor.putBoolean("restored", value);
			editor.commit();
		}
	}

	/**
	 * A null context yields true, while a missing key yields false; NeedLogAlarmReceiverRegistered
	 * returns this value unchanged.
	 */
	public static boolean GetLogRestored(Context context) {
		boolean ret = true;
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			ret = pref.getBoolean("restored", false);
		}
		return ret;
	}

	/**
	 * Each call with true raises the achieved event with false again, so repeated true saves log
	 * repeatedly.
	 */
	public static void SaveHalfAchieved(Context context, Type type, boolean value) {

		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor editor = pref.edit();

			editor.putBoolean("HalfAchieved_" + type.getName(), value);
			editor.commit();
			
			if (value) {
				MLTLog.MakeChallengeAchievedMLTLog(context, type, false);
			}
		}
	}

	public static boolean LoadHalfAchieved(Context context, Type type) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

			return pref.getBoolean("HalfAchieved_" + type.getName(), false);
		}
		return false;
	}

	/**
	 * A timestamp of -1 clears the achievement and, through SaveHalfAchieved(false), the half flag
	 * too; any other value raises the achieved event with true.
	 */
	public static void SaveAchievedTimestamp(Context context, Type type, long timestamp) {
		if (context == null)
			return;
		if (DEBUG) {
			ChallengeLog.Debug(context, "[PreferenceUtils][SaveAchievedTimestamp] type=" + type.getName() + ", timestamp="
					+ new Timestamp(timestamp));
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putLong("Achieved_" + type.getName(), timestamp);
		editor.commit();

		if (timestamp == -1) {
			SaveHalfAchieved(context, type, false);
		} else {
			MLTLog.MakeChallengeAchievedMLTLog(context, type, true);
		}
	}

	/**
	 * Returns -1 both when nothing is stored and when context is null.
	 */
	public static long LoadAchievedTimestamp(Context context, Type type) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

			return pref.getLong("Achieved_" + type.getName(), -1);
		}
		return -1;
	}
	
	public static void SetLogAlarm(Context context, boolean value) {
		if (context != null) {
			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][SetLogAlarm] set=" + value);
			}
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor editor = pref.edit();
			
			editor.putBoolean("LogAlarm", value);
			editor.commit();
		}
	}

	/**
	 * The key is read twice when DEBUG is on; either way, it defaults to false.
	 */
	public static boolean LoadLogAlarm(Context context) {
		if (context == null)
			return false;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		if (DEBUG) {
			ChallengeLog.Debug(context, "[PreferenceUtils][LoadLogAlarm] get=" + pref.getBoolean("LogAlarm", false));
		}

		return pref.getBoolean("LogAlarm", false);
	}

	public static void SetLastBest(Context context, Type type, long best) {
		if (context != null) {
			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][SetLastBest] type=" + type + ", best=" + best);
			}
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putLong("Best_" + type.getName(), best);
			prefEditor.commit();
		}
	}

	/**
	 * Returns -1 when no best is stored or context is null.
	 */
	public static long LoadLastBest(Context context, Type type) {
		if (context != null) {
			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][LoadLastBest] type=" + type);
			}
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

			return pref.getLong("Best_" + type.getName(), -1);
		}
		return -1;
	}

	/**
	 * Keeps the daily maximum: non-positive records are ignored, and since an unset record reads
	 * as -1, the first positive value is always stored. For example, stored 120: record 90 leaves
	 * 120, record 150 stores 150.
	 */
	public static void UpdateTodayRecord(Context context, Type type, long record) {
		if (context != null) {

			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][UpdateTodayRecord] type=" + type + ", best=" + record
						+", record=" + PreferenceUtils.LoadTodayRecord(context, type));
			}
			
			if (record > 0) {
				if (record > PreferenceUtils.LoadTodayRecord(context, type)) {
					SetTodayRecord(context, type, record);
				}
			}
		}
	}

	/**
	 * Overwrites unconditionally, unlike UpdateTodayRecord, so it can also lower or reset the
	 * record.
	 */
	public static void SetTodayRecord(Context context, Type type, long record) {
		if (context != null) {
			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][SetTodayRecord] type=" + type + ", best=" + record);
			}

			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putLong("Record_" + type.getName(), record);
			prefEditor.commit();
		}
	}

	public static long LoadTodayRecord(Context context, Type type) {
		if (context != null) {
			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][LoadTodayRecord] type=" + type);
			}
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

			return pref.getLong("Record_" + type.getName(), -1);
		}
		return -1;
	}

	/**
	 * Walks Type.values() in declaration order, so the list keeps that order; the result depends
	 * on stored sensor flags, runtime Feature flags and device features.
	 */
	public static List<Type> GetActiveChallengeList(Context context) {
		List<Type> list = new ArrayList<Type>();
		for (Type type : Type.values()) {
			if (CheckActiveChallengeList(context, type)) {
				list.add(type);
			}
		}
		return list;
	}

	/**
	 * EARTH, WALK and NOTYPE are excluded in both branches; WATER and ROPE are excluded as well
	 * while the new-item flag is false.
	 */
	private static boolean IsActiveChallengeType(Type type) {
		if (IsNewChallengeItemAdded()) {
			if (type == Type.EARTH ||
					type == Type.WALK ||
					type == Type.NOTYPE) {
				return false;
			} else {
				return true;
			}
		} else {
			if (type == Type.WATER ||
					type == Type.ROPE ||
					type == Type.EARTH ||
					type == Type.WALK ||
					type == Type.NOTYPE) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * The sensor gates run first, then the type set. WATER then passes on any device, and every
	 * other type needs a step counter or step detector feature.
	 */
	private static boolean CheckActiveChallengeList(Context context, Type type) {
		if (type == Type.CLIMBUP && !IsClimbupEnabled(context)) {
			return false;
		}
		
		if (type == Type.ROPE && !isJumpRopeEnabled(context)) {
			return false;
		}
		
        PackageManager pm = context.getPackageManager();
        
		if (IsActiveChallengeType(type)) {
			if (Type.WATER == type || 
					pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) ||
					pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)) {
				return true;
			}
		}
		
		return false;
	}

    /**
     * Needs both the stored sensor value 1 and the runtime flag; an unset sensor value (-1)
     * disables climb-up.
     */
    public static boolean IsClimbupEnabled(Context context) {
		if (GetClimbupSensorAvailable(context) == SUPPORT_CLIMBUP) {
		    return Feature.CLIMBUP_CHALLENGE_ENABLED;
		} else {
			return false;
		}
    }

	/**
	 * Unlike climb-up, an unset jump sensor value reads as supported, so rope stays enabled until
	 * 0 is stored.
	 */
	public static boolean isJumpRopeEnabled(Context context) {
		if (getJumpSensorAvailable(context) == SUPPORT_JUMP_ROPE) {
			return true;
		} else {
			return false;
		}
	}
    
	public static boolean GetBarChartAniFeature() {
		return Feature.ENABLE_BARCHART_ANIMATION;
	}
	
	public static boolean IsActivityBasedEnabled() {
		return Feature.ACTIVTYBASE;
	}

	public static boolean IsRestorationEnabled() {
		return Feature.RESTORE;
	}
	
	public static boolean IsPeriodicalSyncEnabled() {
		return Feature.PERIODICAL_SYNC;
	}
	
	/**
	 * The key is read twice when DEBUG is on; it defaults to false when unset or when context is
	 * null.
	 */
	public static boolean IsCompletionAnimationPlayed(Context context, Type type) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			
			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][IsCompletionAnimationPlayed] type=" + type + ", value=" + pref.getBoolean("Completion_" + type.getName(), false));
			}
			
			return pref.getBoolean("Completion_" + type.getName(), false);
		} else {
            return false;
        }
	}
	
	public static void SetCompletionAnimationPlayed(Context context, Type type, boolean value) {
		if (context != null) {
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putBoolean("Completion_" + type.getName(), value);
			prefEditor.commit();

			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][SetCompletionAnimationPlayed] type=" + type + ", value=" + value);
			}
		}
	}
	
	/**
	 * Kept separate from the "Completion_" flag, so the two animations are tracked independently;
	 * ResetDailyPreferences clears both.
	 */
	public static boolean IsDetailCompletionAnimationPlayed(Context context, Type type) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			
			boolean value = pref.getBoolean("Detail_Completion_" + type.getName(), false);
			
			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][IsDetailCompletionAnimationPlayed] type=" + type + ", value=" + value);
			}
			
			return value;
		} else {
            return false;
        }
	}

	public static void SetDetailCompletionAnimationPlayed(Context context, Type type, boolean value) {
		if (context != null) {
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putBoolean("Detail_Completion_" + type.getName(), value);
			prefEditor.commit();

			if (DEBUG) {
				ChallengeLog.Debug(context, "[PreferenceUtils][SetDetailCompletionAnimationPlayed] type=" + type + ", value=" + value);
			}
		}
	}
	
	/**
	 * Although the parameter is named tolerance, it is a challenge Type, and its name forms the
	 * "Message_" key.
	 */
	public static void SetPaceMakerMSGState(Context context, Type tolerance, int value) {
		if (context != null) {
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putInt("Message_" + tolerance.getName(), value);
			prefEditor.commit();
		}
	}
	
	/**
	 * Returns -1 (same value as INVALID_STATE) when unset or when context is null.
	 */
	public static int LoadPaceMakerMSGState(Context context, Type tolerance) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            return pref.getInt("Message_" + tolerance.getName(), -1);
		}
		return -1;
	}
	
	public static void SetPaceMakerMSGTimestamp(Context context, Type tolerance, long value) {
		if (context != null) {
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putLong("MSGTimestamp_" + tolerance.getName(), value);
			prefEditor.commit();
		}
	}
	
	/**
	 * Returns -1 when no message timestamp has been stored for the type.
	 */
	public static long LoadPaceMakerMSGTimestamp(Context context, Type tolerance) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            return pref.getLong("MSGTimestamp_" + tolerance.getName(), -1);
		}
		return -1;
	}
	
	/**
	 * The key is spelled "ClimupSensor" and must stay that way, or values already stored would no
	 * longer be found.
	 */
	public static void SetClimbupSensorAvailable(Context context, int value) {
		if (context != null) {
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putInt("ClimupSensor", value);
			prefEditor.commit();
		}
	}
	
	/**
	 * Returns INVALID_CLIMBUPSENSOR both when unset and when context is null.
	 */
	public static int GetClimbupSensorAvailable(Context context) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            return pref.getInt("ClimupSensor", INVALID_CLIMBUPSENSOR);
		}
		return INVALID_CLIMBUPSENSOR;
	}
	
	public static void setJumpSensorAvailable(Context context, int value) {
		if (context != null) {
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			Editor prefEditor = prefer.edit();
			prefEditor.putInt("JumpSensor", value);
			prefEditor.commit();
		}
	}

	/**
	 * A null context gives UNSUPPORT_JUMP_ROPE (0), but a missing key gives SUPPORT_JUMP_ROPE (1).
	 */
	public static int getJumpSensorAvailable(Context context) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			return pref.getInt("JumpSensor", SUPPORT_JUMP_ROPE);
		}

		return UNSUPPORT_JUMP_ROPE;
	}

	/**
	 * Finds the row by type ordinal and the exact timestamp of the earlier entry, then moves it to
	 * the new timestamp and goal.
	 */
	private static void updateGoalHistory(Context context, Type type, long pastGoal, long timestamp, long goal) {
		String selection = "challenge_type = " + type.getOrdinal()
			    + " AND timestamp = " + pastGoal; 
		
	    ContentValues values = new ContentValues();
        // Goals are stored as doubles here and in insertGoalHistory; ReadGoalHistory reads them
        // with getDouble and casts back to long.
        values.put("challenge_goal", (double) goal);
        values.put("timestamp", timestamp);
        int count = context.getContentResolver().update(BioDataContract.ChallengeGoal.CONTENT_URI, values, selection, null);
        if (DEBUG) {
        	ChallengeLog.Debug(context, "[PreferenceUtils][updateGoalHistory] count=" + count + ", where=" + selection);
        }
	}
	
	/**
	 * Appends a new history row keyed by the type ordinal and timestamp.
	 */
	private static void insertGoalHistory(Context context, Type type, long timestamp, long goal) {
		ContentValues goalValues = new ContentValues();
		goalValues.put("timestamp", timestamp);
		goalValues.put("challenge_type", type.getOrdinal());
		goalValues.put("challenge_goal", (double) goal);
		Uri uri = context.getContentResolver().insert(BioDataContract.ChallengeGoal.CONTENT_URI, goalValues);
		if (DEBUG) {
			ChallengeLog.Debug(context, "[PreferenceUtils][insertGoalHistory] uri=" + uri);
		}			
	}
	
	/**
	 * Sorting ascending and taking the last row gives the latest entry at or before now. For
	 * example, if 8000 was written at 09:00 and 6000 at 18:00 the same day, the 09:00 row becomes
	 * 18:00 with goal 6000; the next day adds a new row. Returns true for any non-null context.
	 */
	public static boolean WriteGoalHistory(Context context, Type type, long goal) {
		if (context != null) {
			Calendar todayTime = Calendar.getInstance();
			long timestamp = todayTime.getTimeInMillis();
			
			String selection = "challenge_type = " + type.getOrdinal()
				    + " AND timestamp <= " + timestamp; 
			
			Cursor cursor = context.getContentResolver().query(BioDataContract.ChallengeGoal.CONTENT_URI,
											null, selection, null, "timestamp ASC");
			if (cursor != null && cursor.moveToLast()) {
				long pastGoal = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
				
				Calendar pastTime = Calendar.getInstance();
				pastTime.setTimeInMillis(pastGoal);

				// a goal already written today is overwritten instead of adding a new row
				if (UtilDateTime.IsSameDay(todayTime, pastTime)) {
					updateGoalHistory(context, type, pastGoal, todayTime.getTimeInMillis(), goal);
				} else {
					insertGoalHistory(context, type, todayTime.getTimeInMillis(), goal);
				}
			} else {
				// A null cursor or an empty result means no earlier entry exists, so a first row
				// is inserted.
				insertGoalHistory(context, type, todayTime.getTimeInMillis(), goal);
			}

			if (cursor != null) {
				cursor.close();
			}
			
			return true;
		}
		return false;
	}

	/**
	 * Returns the goal in effect at the timestamp, meaning the latest row not after it. For
	 * example, with rows on Monday (8000) and Wednesday (6000), asking for Tuesday gives 8000. It
	 * returns -1 before the first row, for a null context, and for days whose stored goal was -1.
	 */
	public static long ReadGoalHistory(Context context, Type type, long timestamp) {
		if (context != null) {
			ContentResolver resolver = context.getContentResolver();
			String selection = "challenge_type = " + type.getOrdinal()
				    + " AND timestamp <= " + timestamp; 
			
			Cursor cursor = resolver.query(BioDataContract.ChallengeGoal.CONTENT_URI,
					null, selection, null, "timestamp ASC");
			if (cursor != null && cursor.moveToLast()) {
				long goal = (long)cursor.getDouble(cursor.getColumnIndexOrThrow("challenge_goal"));
				if (DEBUG) {
					ChallengeLog.Debug(context, "[PreferenceUtils][RealGoadHistroy] goal=" + goal + 
							", where=" + selection + ", count=" + cursor.getCount());
				}	
				cursor.close();
				return goal;
			} else {
				if (cursor != null) {
					cursor.close();
				}
				return -1;
			}
		} else {
			return -1;
		}
	}
	
	/**
	 * SaveAchievedTimestamp(-1) clears the half flag a second time; no achieved event fires
	 * because both values passed are false or -1.
	 */
	public static void ResetDailyPreferences(Context context, Type type) {
		if (DEBUG) {
			ChallengeLog.Debug(context, "[PreferenceUtils][ResetDailyPreferences] reset animations and MLT preferences=");
		}
		
		SetCompletionAnimationPlayed(context, type, false);
		SetDetailCompletionAnimationPlayed(context, type, false);
		
		SaveHalfAchieved(context, type, false);
		SaveAchievedTimestamp(context, type, -1);
	}
	
	public static boolean NeedLogAlarmReceiverRegistered(Context context) {
		return GetLogRestored(context);
	}
	
	/**
	 * Returns -1 when no sync time has ever been stored.
	 */
	public static long LoadLastSyncedTime(Context context) {
		long lastSyncedTime = -1;

		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			lastSyncedTime = pref.getLong("LastSyncedTime", -1);
		}
		
		return lastSyncedTime;
	}
	
	public static void UpdateLastSyncedTime(Context context) {
		if (context != null) {
			SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);		
			Editor editor = prefer.edit();
			
			editor.putLong("LastSyncedTime", Calendar.getInstance().getTimeInMillis());
			editor.commit();
		}
	}
	
	/**
	 * When never synced, the stored -1 makes the interval larger than the current time, so the
	 * result is false; with periodic sync disabled the result is always true.
	 */
	public static boolean IsSynced(Context context) {
		if(IsPeriodicalSyncEnabled()) {
			long lastSync = LoadLastSyncedTime(context);
			long intervalTime = Calendar.getInstance().getTimeInMillis() - lastSync;
			
			// not synced within the last 30 minutes
			if (intervalTime > 30 * 60 * 1000) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reads the "distances" column of the water row as the cup id and returns the first row's
	 * value; with no row or an exception it falls through to the default of 150.
	 */
	public static int GetCurrentCupID(Context context) {
		StatusDBOpenHelper sqlHelper = null;
		Cursor cursor = null;

		try {
			sqlHelper = new StatusDBOpenHelper(context).open();
			cursor = sqlHelper.query(null, "name = 'water'", null, null);

			while (cursor != null && cursor.moveToNext()) {
				return (int) cursor.getLong(cursor.getColumnIndexOrThrow("distances"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			if (sqlHelper != null) {
				sqlHelper.close();
				sqlHelper = null;
			}
		}

		// default cup
		return 150;
	}

	public static int GetCupAmount(Context context, int id) {
		return CupPreferenceDBOpenHelper.GetCupAmount(context, id);
	}
	
	/**
	 * Works in minutes since midnight and splits the window into turns of interval minutes. With
	 * 8:00–20:00 and interval 120 there are (1200-480)/120+1 = 7 turns; at 13:10 the turn is
	 * 310/120+1 = 3. A goal of 2100 gives 300 per turn, so 900 must have been drunk. An interval
	 * of 0 or less returns false.
	 */
	public static boolean IsEnoughWaterDrank(Context context, int fromHour, int fromMin, int toHour, int toMin, int interval) {
		Calendar cal = null;
		long hourMinSeconds = 0;
		long pastCount = 0;
		long todayGoal = 0;
		long currentCount = -1;
		long actionCount = 0;
		long totalActionCount = 0;

		cal = Calendar.getInstance();
		todayGoal = PreferenceUtils.LoadGoal(context, Type.WATER);
		
		// Despite the variable's name, the value is minutes since midnight, matching the from and
		// to values once the hours are multiplied by 60.
		hourMinSeconds = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
		fromHour *= 60;
		toHour *= 60;
		if (interval > 0) {
			// Both ends are counted, hence the +1.
			totalActionCount = ((toHour + toMin) - (fromHour + fromMin)) / interval + 1;
			currentCount = ((hourMinSeconds) - (fromHour + fromMin)) / interval + 1;
		}
		else {
			return false;
		}
		if (DEBUG) {
			ChallengeLog.Debug(context, "[PreferenceUtils][IsEnoughWaterDrank] count=" + totalActionCount + ", now turn=" + currentCount);
		}
		// amount expected by the current turn, compared with the amount drunk so far
		actionCount = todayGoal / totalActionCount;
		// Integer division truncates toward zero, so with no goal (-1) the expected amount is 0
		// and the check passes; before the window starts, the turn still comes out as 1 while the
		// minute difference is above -interval.
		pastCount = currentCount * actionCount;
		if (pastCount <= GetDrankWaterAmount(context)) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Reads the water row's "time" column as the amount drunk so far; returns 0 with no row or on
     * an exception.
     */
    private static int GetDrankWaterAmount(Context context) {
		StatusDBOpenHelper sqlHelper = null;
		Cursor cursor = null;
		int ret = 0;

		try {
			sqlHelper = new StatusDBOpenHelper(context).open();
			cursor = sqlHelper.query(null, "name = 'water'", null, null);

			if (cursor != null && cursor.moveToNext()) {
				ret = cursor.getInt(cursor.getColumnIndexOrThrow("time"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			if (sqlHelper != null) {
				sqlHelper.close();
				sqlHelper = null;
			}
		}
		return ret;
	}

	public static boolean IsNewChallengeItemAdded() {
		return Feature.NEW_CHALLENGE_ITEM_ADDED;
	}

	/**
	 * Changing this alters which types GetActiveChallengeList returns and therefore which goals
	 * InitializeGoalPreference resets.
	 */
	public static void SetNewChallengeItemActivated(boolean isActivated) {
		Feature.NEW_CHALLENGE_ITEM_ADDED = isActivated;
	}

	public static void setChallengeLogEnabled(boolean enabled) {
		DEBUG = enabled;
	}
	
    /**
     * Only takes effect for climb-up when the stored sensor value is also SUPPORT_CLIMBUP.
     */
    public static void SetClimbupChallengeEnabled(boolean enabled) {
        Feature.CLIMBUP_CHALLENGE_ENABLED = enabled;
    }

    /**
     * The long is narrowed to int before storing, so values beyond the int range wrap.
     */
    public static void UpdateLastRopeNotificationCount(Context context, long value) {
        if (context != null) {
            SharedPreferences prefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            Editor prefEditor = prefer.edit();
            prefEditor.putInt("Notification_" + Type.ROPE.getName(), (int)value);
            prefEditor.commit();
        }
    }

    /**
     * Read back as an int and widened to long; returns -1 when unset or when context is null.
     */
    public static long LoadLastRopeNotificationCount(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            return pref.getInt("Notification_" + Type.ROPE.getName(), -1);
        }
        return -1;
    }
}
