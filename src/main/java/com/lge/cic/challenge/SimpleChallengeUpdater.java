/*
 * Keeps challenge status flowing from the shared ChallengeUpdater to one caller-supplied listener,
 * and on construction does one-time setup: it records climb and jump sensor support in
 * preferences, reconciles goal preferences with the status database, schedules alarms when the log
 * alarm is missing, and opens the log table. setOnUpdateListener fetches the ChallengeUpdater and
 * starts a background request that passes this object in, and results come back through onUpdate
 * to the current listener. A do-nothing listener stands in before registration and after
 * unsetOnUpdateListener, so forwarding never needs a null check.
 */
package com.lge.cic.challenge;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.util.Reflector;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.ClimbupChallenge;
import com.lge.cic.challenge.database.LogDBOpenHelper;
import com.lge.cic.challenge.database.StatusDBOpenHelper;
import com.lge.cic.challenge.fragment.ListFragment;
import com.lge.cic.challenge.service.ChallengeAlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SimpleChallengeUpdater implements ChallengeUpdater.OnUpdateListener
{
	/**
	 * Results of getChallengeStatus.
	 */
	static final int CHALLENGE_INVALID = -1;
	static final int CHALLENGE_BAD = 0;
	static final int CHALLENGE_GOOD = 1;

	/**
	 * View selectors that LaunchChallengeActivity turns into the "fragment" extra: detail, goal or
	 * alarm.
	 */
	static final int VIEW_CHALLENGE_DETAIL = 0;
	static final int VIEW_CHALLENGE_GOALSETUP = 1;
	static final int VIEW_CHALLENGE_ALARMSETUP = 2;

	/**
	 * Read by reflection and falls back to -999999 when the constant cannot be read, leaving the
	 * sensor-name test in supportClimbSensor as the other way to detect support.
	 */
	private static final int TYPE_PRIVATE_ACTIVITY_RECOGNITION	= Reflector.getConstant("com.lge.constants.LGSensor", "TYPE_PRIVATE_ACTIVITY_RECOGNITION", -999999);
	private OnUpdateListener mListener = new NullUpdateListener();
	private ArrayList<Challenge> mChallengeList;
	private Context mContext;
	private ChallengeUpdater mChallengeUpdater;

	public SimpleChallengeUpdater(Context context) 
	{
		// The application context is kept so this object does not hold on to the caller's
		// Activity.
		mContext = context.getApplicationContext();
		doOnlyOnce();
		ListFragment.gCache = null;		
	}

	/**
	 * The type's ordinal indexes mChallengeList; for example, with 3 entries ordinal 3 is past
	 * index 2 and gives CHALLENGE_INVALID; otherwise time 0 gives CHALLENGE_BAD, a negative time
	 * CHALLENGE_INVALID and a positive time CHALLENGE_GOOD.
	 */
	private int getChallengeStatus(Type _type)
	{
		if ( _type.getOrdinal() > mChallengeList.size() - 1 ) 
		{
			ChallengeLog.Debug(mContext, "[SimpleChallengeUpdater][getChallengeStatus] list size is "+ mChallengeList.size() + " " +
				"requested index is  "+ _type.getOrdinal());
			return CHALLENGE_INVALID;
		}

		Challenge _challenge = mChallengeList.get(_type.getOrdinal());		
		if ( _challenge.getTime() <= 0 )
			return (_challenge.getTime() == 0) ? 
					CHALLENGE_BAD : CHALLENGE_INVALID;

		return CHALLENGE_GOOD;
	}

	/**
	 * Sets mChallengeUpdater before requesting, because requestChallengeStatus uses that field and
	 * it is null until this method runs; the new listener then receives the fresh status.
	 */
	public void setOnUpdateListener(OnUpdateListener _listener) 
	{		
		 mChallengeUpdater = ChallengeUpdater.getInstance(mContext);
		 
		 mListener = _listener;
		 requestChallengeStatus();
	}

	public void unsetOnUpdateListener() 
	{	
		ChallengeLog.Debug(mContext, "[SimpleChallengeUpdater][unsetOnUpdateListener] called");
		
		// Null when setOnUpdateListener was never called, so there is nothing to detach.
		if ( mChallengeUpdater != null )
			mChallengeUpdater.removeOnChallengeUpdateListener(this);
		
		mListener = new NullUpdateListener();
	}

	/**
	 * Gives every challenge the same current time as its next sync timestamp.
	 */
	private void updateSyncTimestamp(ArrayList<Challenge> _challenges) {
		long t = Calendar.getInstance().getTimeInMillis();
		for (int x = _challenges.size()-1; x >= 0 ; x--) {
			_challenges.get(x).setNextSyncTimestamp(t);
		}
	}

	@Override
	public void onUpdate(ArrayList<Challenge> _challenges) 
	{
		// Forwards to whichever listener is current, which is the no-op one when none is
		// registered.
		mListener.onUpdate(_challenges);
	}

	private class NullUpdateListener implements OnUpdateListener
	{
		@Override
		public void onUpdate(List<Challenge> _challenges){}
	}	

	public interface OnUpdateListener
	{
		void onUpdate(List<Challenge> _challenges);
	}

	/*
		Send a request to ChallengeUpdater on a background thread
		and hand over this object.
	*/

	public synchronized void requestChallengeStatus() 
	{
		// Each call starts a new thread so the caller is not blocked; the method lock covers only
		// starting the thread, not the work inside run.
		new Thread(new Runnable(){
		@Override
		public void run() {			
			ChallengeLog.Debug(mContext, "[SimpleChallengeStatus][requestChallengeStatus]["+Thread.currentThread().getId()+"]"+ 
			" called by "+ String.valueOf(mListener));
			mChallengeUpdater.requestIniialization(SimpleChallengeUpdater.this);
			ChallengeLog.Debug(mContext, "[SimpleChallengeStatus][requestChallengeStatus]["+Thread.currentThread().getId()+"]"+ 
			" end "+ String.valueOf(mListener));
		}
		}).start();		
	}

	public List<Type> getActiveChallengeList() {
		return PreferenceUtils.GetActiveChallengeList(mContext);
	}

	public boolean isEnableChallengeLog() {
		return ChallengeLog.isEnable();
	}

	/**
	 * Keeps three places in step: the Challenge class flag, the saved preference and ChallengeLog
	 * itself.
	 */
	public void enableChallengeLog(boolean _Enable) {
		Challenge.setChallengeLogEnabled(_Enable);
		PreferenceUtils.setChallengeLogEnabled(_Enable);
		ChallengeLog.Enable(_Enable);
	}

	private boolean isLogsExisted() {		
		ChallengeLog.Essential(mContext, "[SimpleChallengeUpdater][isLogExisted] start");
		boolean isExisting = LogDBOpenHelper.IsLogsExisted(mContext);
		ChallengeLog.Essential(mContext, "[SimpleChallengeUpdater][isLogExisted] end");
		return isExisting;
	}

	/**
	 * Sensor and goal checks run first, then alarm scheduling, then the log table is opened.
	 */
	private synchronized void doOnlyOnce()
	{
		checkClimbupSupport();
		checkJumpRopeSupport();
		checkGoalPreference();

		ChallengeLog.Essential(mContext, "[SimpleChallengeUpdater][doOnlyOnce] version=6.0.1.2" + 
			", alarm="+ChallengeAlarmReceiver.isLogAlarmSet(mContext)+", restore="+PreferenceUtils.GetLogRestored(mContext));

		// The log alarm serves as the marker for all three: when it is missing, the log, water and
		// rope alarms are all set again together.
		if ( !ChallengeAlarmReceiver.isLogAlarmSet(mContext) )
		{
			ChallengeAlarmReceiver _alarmReceiver = new ChallengeAlarmReceiver();
			_alarmReceiver.setLogAlarm(mContext);

			_alarmReceiver.setWaterAlarm(mContext, false);
			_alarmReceiver.setAllRopeAlarm(mContext);
		}

		checkRestoreLogTable();
		
	}

	private void checkClimbupSupport() 
	{
		ChallengeLog.Debug(mContext, "[SimpleChallengeUpdater][checkClimbupSupport] sensor="+ 
			PreferenceUtils.GetClimbupSensorAvailable(mContext));

		PreferenceUtils.SetClimbupSensorAvailable(mContext, supportClimbSensor() ? 1 : 0 );
	}

	/*
		Jump sensor is always treated as available
	*/
	private void checkJumpRopeSupport()
	{		
		PreferenceUtils.setJumpSensorAvailable(mContext, supportJumpSensor() ? 1: 0 );
	}

	/**
	 * Only checked on devices whose manufacturer is LGE; returns true at the first sensor with the
	 * private activity type or a name containing the pattern-sensor text.
	 */
	private boolean supportClimbSensor()
	{
		if ( isLGEDevice() )
		{
			SensorManager sm =
				(SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

			List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);

			for (Sensor sensor : sensors)
			{
				ChallengeLog.Debug(mContext,"[SimpleChallengeUpdater][supportClimbSensor] SENSORS ="+ sensor.getName()+"("+sensor.getType()+")");
				if ( sensor.getType() == TYPE_PRIVATE_ACTIVITY_RECOGNITION 
					|| sensor.getName().contains("Health Activity Pattern Sensor"))
				{
					return true;
				}
			}
		}

		return false;		
	}

	private boolean supportJumpSensor()
	{
		return true;
	}

	private boolean isLGEDevice()
	{
		return "LGE".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Opens the log database and calls create; any exception is printed and swallowed, and the
	 * handler is closed in every case.
	 */
	private void checkRestoreLogTable() 
	{
		LogDBOpenHelper _dbHandler = null;
		try {
			_dbHandler = new LogDBOpenHelper(mContext).open();
			_dbHandler.create();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ( _dbHandler != null )
				_dbHandler.close();
		}		
	}

	public void setWaterRopeFeatureEnabled(boolean _activate) 
	{
		PreferenceUtils.SetNewChallengeItemActivated(_activate);
	}	

	public boolean isNewChallengeItemActivated() {
		return PreferenceUtils.IsNewChallengeItemAdded();
	}

	/**
	 * Does nothing unless the new challenge items are enabled; the alarm view is allowed only for
	 * WATER or ROPE, so ALARMSETUP with RUN returns without launching, as does any unknown view
	 * value.
	 */
	public static void LaunchChallengeActivity(Context _context, int _view, Type _type) 
	{
		if ( !PreferenceUtils.IsNewChallengeItemAdded() )
			return;

		Intent intent = new Intent(_context, ChallengeActivity.class);
		Bundle bundle = null;
		
		bundle = new Bundle();
		bundle.putInt("type", _type.getOrdinal());

		if ( VIEW_CHALLENGE_DETAIL == _view )
		{
			bundle.putString("fragment", "detail");	
		}
		else if ( VIEW_CHALLENGE_GOALSETUP == _view )
		{
			bundle.putString("fragment", "goal");	
		}
		else if ( VIEW_CHALLENGE_ALARMSETUP == _view
				&& (Type.WATER == _type || Type.ROPE == _type) )
		{
			bundle.putString("fragment", "alarm");
		}
		else
		{	
			return;	
		}	

		if ( bundle != null && intent != null)
		{
			intent.putExtras(bundle);
			_context.startActivity(intent);			
		}
	}

	/**
	 * Clears last best, today's record and achieved timestamp to -1, resets the daily values, then
	 * writes goal and start into preferences.
	 */
	private void restore(Type _type, long _goal, long _start)
	{
		PreferenceUtils.SetLastBest(mContext, _type, -1);
		PreferenceUtils.SetTodayRecord(mContext, _type, -1);
		PreferenceUtils.SaveAchievedTimestamp(mContext, _type, -1);
		PreferenceUtils.ResetDailyPreferences(mContext, _type);
		PreferenceUtils.CreateGoal(mContext, _type, _goal, _start);
	}

	/**
	 * For each active type with a known row name, reads goal and start from the status database
	 * and repairs preferences that disagree with it.
	 */
	private void checkGoalPreference()
	{
		StatusDBOpenHelper _dbHandler = null;
		Cursor _cursor = null;	
		try {
			_dbHandler = new StatusDBOpenHelper(mContext).open();
			String _str = null;
			
			for ( Type _type: PreferenceUtils.GetActiveChallengeList(mContext) )
			{
				if ( _type == Type.POWERWALKING )
					_str = "powerwalking";
				else if ( _type == Type.RUN )
					_str = "run";
				else if ( _type == Type.CLIMBUP )
					_str = "climbup";
				else if ( _type == Type.BIKE )
					_str = "bike";
				else if ( _type == Type.WATER )
					_str = "water";
				else if ( _type == Type.ROPE )
					_str = "rope";
				else
					_str = null;
				
				if ( null == _str )
				{
					continue;
				}
				
				// Closes the previous type's cursor before reusing the variable; the last one is
				// closed in finally.
				if ( _cursor != null )
					_cursor.close();
				_cursor = _dbHandler.query(null, "name = '" + _str+"'", null, null);
				// A type with no row in the database is skipped and its preferences are left
				// unchanged.
				if ( null == _cursor || !_cursor.moveToNext())
				{
					continue;
				}
				
				long _goal = _cursor.getLong(_cursor.getColumnIndexOrThrow("goal"));
				long _start = _cursor.getLong(_cursor.getColumnIndexOrThrow("start"));
				
				if ( _type == Type.NOTYPE )
					continue;

				// Example: a db row with start=-1 while preferences say started leads to
				// restore(type, -1, -1), clearing the goal.
				boolean _started = PreferenceUtils.IsStarted(mContext, _type);
				
				// preferences say started, but the db has no start or no goal
				if ( (_start == -1 || _goal == -1) && _started )
				{
					ChallengeLog.Essential(mContext, "[SimpleChallengeUpdater][checkGoalPreference] in db challenge "+_type+" didn't start..");
					restore(_type, -1, _start);
				}
				else if ( _start != -1 && !_started )
				{
					// Database has a start but preferences say not started: the db goal and start
					// are copied in, e.g. goal 5000 with a start time.
					ChallengeLog.Essential(mContext, "[SimpleChallengeUpdater][checkGoalPreference] in db challenge "+_type+" started..");
					restore(_type, _goal, _start);
				}
			}
		} catch (SQLiteException e) {
			// Database errors are only logged; types handled before the error keep their repaired
			// values.
			ChallengeLog.Essential(mContext, "[SimpleChallengeUpdater][checkGoalPreference] sql exception="+e);
		} catch (Exception e) {
			ChallengeLog.Essential(mContext, "[SimpleChallengeUpdater][checkGoalPreference] exception="+e);
		} finally {
			if ( _cursor != null )
				_cursor.close();
			if ( _dbHandler != null )
				_dbHandler.close();
		}		
	}

	public void setClimbupMinDuration(long _minute)  {
		ClimbupChallenge.SetMinDuration(_minute);
	}
}
