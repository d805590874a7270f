/*
 * Bridges the phone's health database and a watch by exchanging Bundle messages that carry a
 * "type" key. Incoming messages arrive through mWatchManagerReceiver and messageHandler, which
 * dispatches on the type to proc* handlers; these convert the watch's second timestamps to
 * milliseconds, store records through Database and reply with a matching "_ACK" bundle. Restore
 * toward the watch is a chain of calls: restore sends RestoreStart, and each later ACK makes
 * restoreController or a procRestore* handler send the next batch of at most 100 records, in the
 * kind order fixed by RESTORE_ORDER. Profile, goal and sync-option bundles are reconciled by
 * comparing their second timestamps, and the newer side wins. Sends that expect an answer arm a
 * Timer watchdog whose timeout returns as a broadcast, while mSyncProgress, mRestoreIndex and the
 * cached record arrays carry state from one message to the next.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.PatternUtils;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class WearableMessageManager {
    /**
     * Prefix for every log line from this class: the simple class name followed by "::".
     */
    private static final String TAG = WearableMessageManager.class
            .getSimpleName()
            + "::";

    /**
     * Watchdog delay in milliseconds for sends made with waitAck: 5000 ms, so if no message
     * arrives within 5 s the timeout broadcast is sent.
     */
    private static final int WD_TIMER_INTERVAL = 5000;

    /**
     * True while a waitAck send is outstanding. Any incoming watch message clears it and cancels
     * the timer; the timer task broadcasts a timeout only if it is still true when the task runs.
     */
    private boolean mIsSendMsg;
    /**
     * Type string of the most recent bundle passed to send, whether or not it waited for an ACK.
     * The WATCH_TIMEOUT branch of the receiver reads it to decide which progress flag to reset.
     */
    private String mSendMsgTyp;
    /**
     * Delivers each outgoing bundle to the watch; every send in this class ends with a call on it.
     */
    private WearableMessageSender mWearableDevSender;
    private Context mContext;
    /**
     * Set when the watch answers SyncNow with a positive status; procSync consumes it at SyncEnd
     * so onCallbackStopSync(0) is reported once for a requested sync.
     */
    private boolean mRequestSyncFlag;
    /**
     * Static guard so registerReceiver and unregisterReceiver register and remove the receiver and
     * both observers at most once each; it pairs with the singleton instance.
     */
    private static boolean mIsReceiverRegistered = false;
    /**
     * Single Timer, created once in the constructor, that runs every watchdog task on its own
     * background thread.
     */
    private Timer mTimer;
    private Database mDB;
    /**
     * Order in which restoreController walks the data kinds during a restore. Each name is also
     * the message type of that kind's first batch, and its "_ACK" is routed by messageHandler to
     * the matching procRestore* handler, so reordering here changes only the sequence.
     */
    public static final String[] RESTORE_ORDER = { "MotionCounter",
            "Activity", "Stress", "HeartRate", "Track","ActivityAlarm" };
    /**
     * Number of restore steps already started. It is 0 after restore; once it equals
     * RESTORE_ORDER.length (6) the next restoreController call sends RestoreEnd instead of another
     * kind.
     */
    private int mRestoreOrder;
    /**
     * True between the watch's SyncStart and SyncEnd. While set, updateProfile and
     * updateSyncOption return 16 without sending, and both content observers skip pushing changes.
     */
    private boolean mSyncProgress;
    /**
     * Set when the watch acknowledges RestoreStart and cleared by RestoreEnd_ACK or by a timeout
     * whose last sent type is neither SyncNow nor SyncStart_ACK.
     */
    private boolean mRestoreProgress;
    /**
     * Position in the current cached array of the next record to send. Each update* call returns
     * how many records it sent and the caller adds that here; it is shared by every kind, so each
     * kind resets it to 0 when it starts and again when it finishes.
     */
    private int mRestoreIndex;
	/**
	 * Sensor ID given to restore. Every restore message, every update* batch and
	 * updateProfile/updateSyncOption are addressed to it; before any restore it is 0, as set by
	 * the constructor.
	 */
	private int mRestoreSensorID;
	private WearableDeviceListener mWearableDevListener;

	/**
	 * Records read from the database when a restore kind starts. They are kept between messages so
	 * the ACK branch of each procRestore* handler can send the next slice starting at
	 * mRestoreIndex.
	 */
	private MotionCounterData[] mMotionCounterInfo;
	private StressData[] mStressInfo;
	private HeartRateData[] mHeartRateInfo;
	private ActivityData[] mActivityInfo;
	private TrackData[] mTrackInfo;
	private ActivityAlarmData[] mActivityAlarmInfo;
	/**
	 * The most recently scheduled watchdog task; stopTimer cancels only this one.
	 */
	private TimerTask mTimerTask;

	/**
	 * Keeps a single listener; a second call replaces the first. Callbacks are skipped whenever it
	 * is null.
	 */
	public void registerListener(WearableDeviceListener listener) {
		mWearableDevListener = listener;
	}
	
	public void unregisterListener() {
		if(mWearableDevListener != null) {
			mWearableDevListener = null;
		}
	}
	
	/**
	 * Only stores the context, clears the progress state and builds the timer, database handle and
	 * sender; receivers are not registered until registerReceiver is called.
	 */
	public WearableMessageManager(Context context) {
		mContext = context;
		mRequestSyncFlag = false;
		mSyncProgress = false;
		mRestoreProgress = false;
		mRestoreIndex = 0;
		mRestoreSensorID = 0;
		mSendMsgTyp = "";
		mTimer = new Timer();
		mDB = Database.getInstance(mContext);
		mWearableDevSender = new WearableMessageSender(mContext);
	}

	private static WearableMessageManager instance = null;

	/**
	 * Lazily creates the shared instance under the class lock. The context of the first call is
	 * kept, and later context arguments are ignored.
	 */
	public static synchronized WearableMessageManager getInstance(
			Context context) {
		if (instance == null) {
			instance = new WearableMessageManager(context);
		}
		return instance;
	}

    /**
     * Subscribes to the six watch broadcast actions and to changes under the Profile and Goal
     * content URIs, with descendant URIs included. The static flag makes repeated calls no-ops
     * until unregisterReceiver runs.
     */
    public void registerReceiver() {

        if (mIsReceiverRegistered == false) {
        	final IntentFilter intentFilter = new IntentFilter();

        	intentFilter.addAction("com.lge.bioitplatform.sdservice.WATCH_INIT");
        	intentFilter.addAction("com.lge.bioitplatform.sdservice.WATCH_DEINIT");
        	intentFilter.addAction("com.lge.bioitplatform.sdservice.WATCH_CONNECT");
        	intentFilter.addAction("com.lge.bioitplatform.sdservice.WATCH_DISCONNECT");
        	intentFilter.addAction("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE");
        	intentFilter.addAction("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT");

        	// Registered without a Handler, so onReceive, and everything messageHandler runs
        	// synchronously, executes on the main thread.
        	mContext.registerReceiver(mWatchManagerReceiver, intentFilter);
        	
			// Both observers were built with new Handler(), which binds them to the Looper of the
			// thread that constructed this manager, so that thread must have a Looper.
			mContext.getContentResolver().registerContentObserver(BioDataContract.Profile.CONTENT_URI, true, profileObserver);
			mContext.getContentResolver().registerContentObserver(BioDataContract.Goal.CONTENT_URI, true, goalObserver);
			
			mIsReceiverRegistered = true;
        }
    }

    /**
     * Reverses registerReceiver only when the flag shows a registration, so calling it twice does
     * not unregister twice.
     */
    public void unregisterReceiver() {

        if (mIsReceiverRegistered) {
            mContext.unregisterReceiver(mWatchManagerReceiver);

            mContext.getContentResolver().unregisterContentObserver(profileObserver);
            mContext.getContentResolver().unregisterContentObserver(goalObserver);
            
            mIsReceiverRegistered = false;
        }
    }	
 	
	/**
	 * discover, isAppInstalled and register all return the same check: whether the watch manager
	 * package named in the call is installed on the phone.
	 */
	public boolean discover() {
		return SysUtil.checkAppInstalled(mContext, "com.lge.wman");
	}

	public boolean isAppInstalled() {
		return SysUtil.checkAppInstalled(mContext, "com.lge.wman");
	}
	
	public boolean register() {
		return SysUtil.checkAppInstalled(mContext, "com.lge.wman");
	}

	/**
	 * Returns 0 on every call; nothing is released here.
	 */
	public int unregister() {
		return 0;
	}	
    
	/**
	 * Starts a restore toward sensorID by resetting the step counter and sending RestoreStart with
	 * waitAck, which arms the 5 s watchdog. The remaining steps run only when RestoreStart_ACK
	 * reaches procRestore, which then calls restoreController.
	 */
	public void restore(int sensorID) {
		DataLogger.debug(TAG + "[restore]");

		mRestoreSensorID = sensorID;
		mRestoreOrder = 0;	
		
		// Start Message
		Bundle bundle = new Bundle();
		bundle.putString("type", "RestoreStart");
		send(bundle, mRestoreSensorID, true);
		
		// the restore continues after RestoreStart_ACK is received
	}

	
	/**
	 * Advances the restore by one kind per call. The chosen procRestore* handler either sends that
	 * kind's first batch and returns, leaving the next step to the ACK path, or finds no data and
	 * calls back here at once to move on. For example, with mRestoreOrder 0 the counter becomes 1
	 * and RESTORE_ORDER[0], "MotionCounter", is started; with it at 6, RestoreEnd is sent. It
	 * returns true on every path.
	 */
	public boolean restoreController() {
		DataLogger.debug(TAG + "[restoreController] order: " + mRestoreOrder);
		
		Bundle bundle = new Bundle();

		if (mRestoreOrder >= RESTORE_ORDER.length) {
			// last step. send restore end
			bundle.putString("type", "RestoreEnd");
			send(bundle, mRestoreSensorID, true);

		} else {
			// process restore
			mRestoreOrder++;	
			String order = RESTORE_ORDER[mRestoreOrder-1];

			if (order.equals("MotionCounter")) {
				// Only the type key is set: the restore handler reads it to take its start branch,
				// which queries the database and sends the first batch.
				bundle.putString("type", "MotionCounter");
				procRestoreMotionCount(bundle);

			} else if (order.equals("Activity")) {
				bundle.putString("type", "Activity");
				procRestoreActivity(bundle);
				
			} else if (order.equals("Stress")) {
				bundle.putString("type", "Stress");
				procRestoreStress(bundle);

			} else if (order.equals("HeartRate")) {
				bundle.putString("type", "HeartRate");
				procRestoreHeartRate(bundle);
				
			} else if (order.equals("Track")) {
				bundle.putString("type", "Track");
				procRestoreTrack(bundle);
				
			} else if (order.equals("ActivityAlarm")) {
				bundle.putString("type", "ActivityAlarm");
				procRestoreActivityAlarm(bundle);
			}
		}
		return true;
	}	
	
    /**
     * Sends the given profile to the watch as a UserInfo message with waitAck. Returns -1 for a
     * null profile, 16 while a watch sync is in progress without sending, and 1 after sending.
     */
    public int updateProfile(Person profile) {
    	if (profile == null) return -1;
    	
		if (mSyncProgress) return 16;

    	// The watch protocol carries times as whole seconds in an int, so the millisecond
    	// timestamp is divided by 1000 and narrowed; for example 1700000000123 ms becomes
    	// 1700000000.
    	long timestamp = profile.getTimestamp()/1000;
		
		Bundle bundle = new Bundle();
		bundle.putInt("timestamp", (int)timestamp);
		bundle.putFloat("weight", profile.getWeight());
		bundle.putFloat("height", profile.getHeight());
		// The "age" key carries the birth year, and getLocalProfile and setLocalProfile use the
		// same key for it.
		bundle.putInt("age", profile.getBirthYear());
		
		// the watch uses the opposite gender codes
		if (profile.getGender() == 0)
			bundle.putInt("gender", 1);
		else if (profile.getGender() == 1)
			bundle.putInt("gender", 0);
		
		// The type is set last, after every data key, so this one bundle is complete before send
		// reads its type.
		bundle.putString("type", "UserInfo");
		
		// Addressed to mRestoreSensorID, which stays 0 until restore has been called once.
		send(bundle, mRestoreSensorID, true);

        return 1;
    }

    /**
     * Sends the sync option with its timestamp in seconds, interval, data mask and the option's
     * own sensor ID as "deviceID". Returns -1 for null, 16 during a watch sync, and 1 after
     * sending with waitAck.
     */
    public int updateSyncOption(SyncOption option) {
    	if (option == null) return -1;
    	
    	if (mSyncProgress) return 16;

		long timestamp = option.getTimestamp()/1000;

		Bundle bundle = new Bundle();
		bundle.putString("type", "SyncOption");
		bundle.putInt("timestamp", (int) timestamp);
		bundle.putInt("interval", option.getInterval());
		bundle.putInt("dataMask", option.getDataMask());
		bundle.putInt("deviceID", option.getSensorID());
		
		send(bundle, mRestoreSensorID, true);
    	
    	return 1;
    }	
    
    /**
     * Sends one MotionCounter batch of up to 100 records starting at startIndex and returns how
     * many it sent, or -1 for a null array. The restore caller adds the return value to
     * mRestoreIndex, so with 250 records the calls at 0, 100 and 200 return 100, 100 and 50.
     */
    public int updateMotionCounter(MotionCounterData[] counter, int startIndex) {
		
        List<Integer> timestamp = new ArrayList<Integer>();
        List<Integer> count = new ArrayList<Integer>();
        List<Integer> motionType = new ArrayList<Integer>();
        List<Integer> duration = new ArrayList<Integer>();

        if (counter == null) {
			return -1;
		}
		
		int cnt = 0;
			
		for (int i = startIndex; i < counter.length; i++) {
			// Timestamp and duration are truncated from milliseconds to whole seconds, the unit
			// the watch uses.
			timestamp.add((int) (counter[i].getTimestamp() / 1000));
			count.add(counter[i].getCount());
			motionType.add(counter[i].getMotionType());
			duration.add((int) (counter[i].getDuration() / 1000));

			cnt++;

			// at most 100 records per message
			if (cnt == 100)
				break;
		}

		// When startIndex is at or beyond the array end nothing is sent, no watchdog is armed and
		// 0 is returned.
		if (cnt > 0) {
			int[] sendTS = new int[cnt];
			int[] sendCount = new int[cnt];
			int[] sendMotionType = new int[cnt];
			int[] sendDuration = new int[cnt];
			int index = 0;

			// Copies the boxed lists into the int arrays that Bundle.putIntArray needs; all four
			// lists have exactly cnt entries.
			while (index < cnt) {
				sendTS[index] = timestamp.get(index);
				sendCount[index] = count.get(index);
				sendMotionType[index] = motionType.get(index);
				sendDuration[index] = duration.get(index);
				index++;
			}

			Bundle bundle = new Bundle();
			bundle.putString("type", "MotionCounter");
			bundle.putIntArray("count", sendCount);
			bundle.putIntArray("timestamp", sendTS);
			bundle.putIntArray("motionType", sendMotionType);
			bundle.putIntArray("duration", sendDuration);
			// totalCount tells the watch how many entries each parallel array holds.
			bundle.putInt("totalCount", cnt);

			send(bundle, mRestoreSensorID, true);
		}
		return cnt;
	}
	
    /**
     * Same batching as updateMotionCounter for stress records: at most 100 from startIndex, each
     * with its time in seconds, stress index and min, max and average heart rate; returns the
     * count sent or -1 for null.
     */
    public int updateStress(StressData[] stress, int startIndex) {

        List<Integer> timestamp = new ArrayList<Integer>();
        List<Integer> stressIndex = new ArrayList<Integer>();
        List<Integer> minHR = new ArrayList<Integer>();
        List<Integer> maxHR = new ArrayList<Integer>();
        List<Integer> avgHR = new ArrayList<Integer>();

        if (stress == null) {
			return -1;
		}

		int cnt = 0;

		for (int i = startIndex; i < stress.length; i++) {
			timestamp.add((int) (stress[i].getTimestamp() / 1000));
			stressIndex.add(stress[i].getStressIndex());
			minHR.add(stress[i].getMinHR());
			maxHR.add(stress[i].getMaxHR());
			avgHR.add(stress[i].getAvgHR());

			cnt++;

			if (cnt == 100)
				break;
		}

		if (cnt > 0) {
			int[] sendStressTS = new int[cnt];
			int[] sendStressIndex = new int[cnt];
			int[] sendMinHR = new int[cnt];
			int[] sendMaxHR = new int[cnt];
			int[] sendAvgHR = new int[cnt];

			int index = 0;

			while (index < cnt) {
				sendStressTS[index] = timestamp.get(index);
				sendStressIndex[index] = stressIndex.get(index);
				sendMinHR[index] = minHR.get(index);
				sendMaxHR[index] = maxHR.get(index);
				sendAvgHR[index] = avgHR.get(index);

				index++;
			}

			Bundle bundle = new Bundle();
			bundle.putString("type", "Stress");
			bundle.putIntArray("timestamp", sendStressTS);
			bundle.putIntArray("stressIndex", sendStressIndex);
			bundle.putIntArray("minHR", sendMinHR);
			bundle.putIntArray("maxHR", sendMaxHR);
			bundle.putIntArray("avgHR", sendAvgHR);
			bundle.putInt("totalCount", cnt);

			// Sent with waitAck so a silent watch produces a timeout broadcast after 5 s.
			send(bundle, mRestoreSensorID, true);
		}
        return cnt;
    }
    
    /**
     * Batches up to 100 heart-rate samples from startIndex as parallel timestamp (seconds) and
     * heartRate arrays; returns the count sent, or -1 for a null array.
     */
    public int updateHeartRate(HeartRateData[] heartRate, int startIndex) {

        List<Integer> timestamp = new ArrayList<Integer>();
        List<Integer> heartRateInt = new ArrayList<Integer>();

        if (heartRate == null) {
			return -1;
		}

		int cnt = 0;
		for (int i = startIndex; i < heartRate.length; i++) {
			timestamp.add((int) (heartRate[i].getTimestamp() / 1000));
			heartRateInt.add(heartRate[i].getHeartRate());

			cnt++;

			if (cnt == 100)
				break;
		}

		if (cnt > 0) {
			int[] sendTS = new int[cnt];
			int[] sendHR = new int[cnt];
			int index = 0;

			while (index < cnt) {
				sendTS[index] = timestamp.get(index);
				sendHR[index] = heartRateInt.get(index);
				index++;
			}

			Bundle bundle = new Bundle();
			bundle.putString("type", "HeartRate");
			bundle.putIntArray("timestamp", sendTS);
			bundle.putIntArray("heartRate", sendHR);
			bundle.putInt("totalCount", cnt);

			send(bundle, mRestoreSensorID, true);
		}
        return cnt;
    }
    
    /**
     * Batches up to 100 activity records from startIndex. Calories and distance are cast to int,
     * dropping any fraction, and timestamp and duration are converted to seconds; returns the
     * count sent or -1 for null.
     */
    public int updateActivity(ActivityData[] activity, int startIndex) {

        List<Integer> timestamp = new ArrayList<Integer>();
        List<Integer> duration = new ArrayList<Integer>();
        List<Integer> calories = new ArrayList<Integer>();
        List<Integer> distance = new ArrayList<Integer>();
        List<Integer> step = new ArrayList<Integer>();
        List<Integer> pattern = new ArrayList<Integer>();

        if (activity == null) {
			return -1;
		}

        int cnt = 0;
		for (int i = startIndex; i < activity.length; i++) {
			timestamp.add((int) (activity[i].getTimestamp() / 1000));
			duration.add((int) (activity[i].getDuration() / 1000));
			calories.add((int) activity[i].getCalories());
			distance.add((int) activity[i].getDistance());
			step.add(activity[i].getStep());
			pattern.add(activity[i].getPatternType());

			cnt++;

			if (cnt == 100)
				break;
		}

		if (cnt > 0) {
			int[] sendTS = new int[cnt];
			int[] sendDuration = new int[cnt];
			int[] sendCalories = new int[cnt];
			int[] sendDistance = new int[cnt];
			int[] sendSteps = new int[cnt];
			int[] sendPatternType = new int[cnt];

			int index = 0;

			while (index < cnt) {
				sendTS[index] = timestamp.get(index);
				sendDuration[index] = duration.get(index);
				sendCalories[index] = calories.get(index);
				sendDistance[index] = distance.get(index);
				sendSteps[index] = step.get(index);
				// Pattern types are stored in the phone's coding and converted to the watch's
				// coding here; procW2Activity applies the reverse conversion on the way in.
				sendPatternType[index] = WearableMessageUtils
						.convertPatternPhonetoWatch(pattern.get(index));
				index++;
			}

			Bundle bundle = new Bundle();
			bundle.putString("type", "Activity");
			bundle.putIntArray("timestamp", sendTS);
			bundle.putIntArray("calorie", sendCalories);
			bundle.putIntArray("step", sendSteps);
			bundle.putIntArray("distance", sendDistance);
			bundle.putIntArray("duration", sendDuration);
			bundle.putIntArray("pattern", sendPatternType);
			bundle.putInt("totalCount", cnt);

			send(bundle, mRestoreSensorID, true);
		}
        return cnt;
    }
       
    /**
     * Batches up to 100 exercise tracks from startIndex; start, end and recording time go out in
     * seconds, and calories, average heart rate, speed and distance are cast to int. Returns the
     * count sent or -1 for null.
     */
    public int updateTrack(TrackData[] track, int startIndex) {

        List<Integer> sTimestamp = new ArrayList<Integer>();
        List<Integer> eTimestamp = new ArrayList<Integer>();
        List<Integer> duration = new ArrayList<Integer>();
        List<Integer> calorie = new ArrayList<Integer>();
        List<Integer> avgHR = new ArrayList<Integer>();
        List<Integer> avgSpeed = new ArrayList<Integer>();
        List<Integer> steps = new ArrayList<Integer>();
        List<Integer> distance = new ArrayList<Integer>();
        List<Integer> goalIntensity = new ArrayList<Integer>();
        List<Integer> exerciseType = new ArrayList<Integer>();
        
        if (track == null) {
			return -1;
		}
		
		int cnt = 0;
			
		for (int i=startIndex; i<track.length; i++) {
			sTimestamp.add((int) (track[i].getStartTimestamp()/1000));
			eTimestamp.add((int) (track[i].getEndTimestamp()/1000));
			duration.add((int) (track[i].getRecordingTime()/1000));
			calorie.add((int) track[i].getCalories());
			avgHR.add((int) track[i].getAvgHR());
			avgSpeed.add((int) track[i].getAvgSpeed());
			steps.add(track[i].getSteps());
			distance.add((int) track[i].getDistance());
			goalIntensity.add(track[i].getGoalIntensity());
			// The exercise type is converted to the watch's coding while collecting, so the copy
			// loop below takes it unchanged.
			exerciseType.add(WearableMessageUtils.convertTrackPatternPhonetoWatch(track[i].getExerciseType()));
			
			cnt ++;

			if (cnt == 100)
				break;
		}

		if (cnt > 0) {
			int[] sendSTS = new int[cnt];
			int[] sendETS = new int[cnt];
			int[] sendDuration = new int[cnt];
			int[] sendCalories = new int[cnt];
			int[] sendAvgHR = new int[cnt];
			int[] sendAvgSpeed = new int[cnt];
			int[] sendSteps = new int[cnt];
			int[] sendDistance = new int[cnt];
			int[] sendGoalIntensity = new int[cnt];
			int[] sendExerciseType = new int[cnt];	

			for (int index =0 ; index < cnt; index++) {
				sendSTS[index] = sTimestamp.get(index).intValue();
				sendETS[index] = eTimestamp.get(index).intValue();
				sendDuration[index] = duration.get(index).intValue();
				sendCalories[index] = calorie.get(index).intValue();
				sendAvgHR[index] = avgHR.get(index).intValue();
				sendAvgSpeed[index] = avgSpeed.get(index).intValue();
				sendSteps[index] = steps.get(index).intValue();
				sendDistance[index] = distance.get(index).intValue();
				sendGoalIntensity[index] = goalIntensity.get(index).intValue();
				sendExerciseType[index] = exerciseType.get(index).intValue();
				
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("type", "Track");
			bundle.putIntArray("startTimestamp", sendSTS);
			bundle.putIntArray("endTimestamp", sendETS);
			bundle.putIntArray("duration", sendDuration);
			bundle.putIntArray("avgHR", sendAvgHR);
			bundle.putIntArray("avgSpeed", sendAvgSpeed);
			bundle.putIntArray("calorie", sendCalories);
			bundle.putIntArray("steps", sendSteps);
			bundle.putIntArray("distance", sendDistance);
			bundle.putIntArray("goalIntensity", sendGoalIntensity);
			bundle.putIntArray("exerciseType", sendExerciseType);
			bundle.putInt("totalCount",cnt);
			
			send(bundle, mRestoreSensorID, true);
		}
        return cnt;
    }

    /**
     * Batches up to 100 activity-alarm records from startIndex with timestamp and achieved time in
     * seconds and both calorie values cast to int; returns the count sent or -1 for null.
     */
    public int updateActivityAlarm(ActivityAlarmData[] activityAlarm, int startIndex) {
		
        List<Integer> timestamp = new ArrayList<Integer>();
        List<Integer> achievedTime = new ArrayList<Integer>();
        List<Integer> goalCalories = new ArrayList<Integer>();
        List<Integer> consumedCalories = new ArrayList<Integer>();

        if (activityAlarm == null) {
			return -1;
		}
		
		int cnt = 0;
			
		for (int i=startIndex; i<activityAlarm.length; i++) {
			timestamp.add((int) (activityAlarm[i].getTimestamp()/1000));
			achievedTime.add((int) (activityAlarm[i].getAchievedTime()/1000));
			goalCalories.add((int) activityAlarm[i].getGoalCalories());
			consumedCalories.add((int) activityAlarm[i].getConsumedCalories());

			cnt ++;

			if (cnt == 100)
				break;
		}

		if (cnt > 0) {
			int[] sendTS = new int[cnt];
			int[] sendAchievedTime = new int[cnt];
			int[] sendGoalCalories = new int[cnt];
			int[] sendConsumedCalories = new int[cnt];
			int index = 0;

			while (index < cnt) {
				sendTS[index] = timestamp.get(index).intValue();
				sendAchievedTime[index] = achievedTime.get(index).intValue();
				sendGoalCalories[index] = goalCalories.get(index).intValue();
				sendConsumedCalories[index] = consumedCalories.get(index).intValue();

				index++;
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("type", "ActivityAlarm");
			bundle.putIntArray("timestamp", sendTS);
			bundle.putIntArray("achievedTime", sendAchievedTime);
			bundle.putIntArray("goalCalorie", sendGoalCalories);
			bundle.putIntArray("consumedCalorie", sendConsumedCalories);
			bundle.putInt("totalCount", cnt);
			
			send(bundle, mRestoreSensorID, true);
		}
        return cnt;
    }   
    
	/**
	 * Starts a restore toward the W2 sensor ID and returns 1 on every call; the outcome comes
	 * later through the ACK chain.
	 */
	public int startSync() {
		int sensorID = Constant.SENSOR_ID_LG_W2;
		restore(sensorID);
		return 1;
	}
		
	/*************************************************************
	 * 
	 * 
	 * MESSAGE HANDLER 
	 * 
	 * 
	 *************************************************************/		    
   
    private void procSync(Bundle message) {
    	if (message == null) return;
    	
    	String msgType = message.getString("type");
    	int sensorID = message.getInt("deviceID");
    	
    	Bundle bundle = new Bundle();
		
    	if (msgType.equals("SyncStart")) {
            DataLogger.debug(TAG + "[procSync] MSG_TYPE_SYNC_START");

    		mSyncProgress = true;
    		// The ACK is sent without waitAck, so this reply never arms the watchdog.
    		bundle.putString("type", "SyncStart_ACK");
    		send(bundle, sensorID, false);
    		
    	} else if (msgType.equals("SyncEnd")) {
            DataLogger.debug(TAG + "[procSync] MSG_TYPE_SYNC_END");
    		
            bundle.putString("type", "SyncEnd_ACK");
            send(bundle, sensorID, false);

            // check & add watch information. 
            DataLogger.debug(TAG + "[procSync] check watch information in device table");
            // The device row is added only when the table has no entry for this sensor ID, so
            // repeated syncs do not duplicate it.
            DeviceData[] deviceInfo = mDB.getDevice(sensorID);
            if (deviceInfo == null || deviceInfo.length == 0) // no deviceInfo in table.
            {
                DataLogger.debug(TAG + "[procSync] add watch information in device table");

                DeviceData deviceData = new DeviceData();
                String devID = "";
                // Default URL for the known sensors other than W2; W2 overrides it, and any
                // unknown sensor ID clears it so that no device row is written.
                String url = "com.google.android.wearable.app";
                
                switch(sensorID) {
	                case Constant.SENSOR_ID_LG_W2:
	                	devID = "LG-W120";
	                	url = "com.lge.wman";
	                	break;
	                	
	                case Constant.SENSOR_ID_LG_W1_5:
	                	devID = "LG-W150";
	                	break;

	                case Constant.SENSOR_ID_LG_W3A:
	                	devID = "LG-W200";
	                	break;

	                default:
	                	url = "";
	                	break;
                }
                
                if( url != "")
            	{	
	                deviceData.setDeviceName(devID);
	                deviceData.setTimestamp(System.currentTimeMillis());
	                deviceData.setUrl(url);
	                deviceData.setSensorID(sensorID);
	
	                try {
						DataLogger.debug(TAG + "[procSync] setDevice " + devID +" / " + sensorID + " / " + url);
	                    // A MemoryException here is only logged; the sync end still clears the
	                    // flags and sends the broadcast.
	                    mDB.setDevice(deviceData);
	                } catch (MemoryException e) {
	                    e.printStackTrace();
	                }
            	}
            }
            
			// The stop callback is reported only when the sync began from an accepted SyncNow, and
			// clearing the flag keeps later SyncEnd messages from reporting it again.
			if (mRequestSyncFlag)
			{
				mRequestSyncFlag = false;
                if (mWearableDevListener != null) mWearableDevListener.onCallbackStopSync(0);
			}
    		
    		// Cleared after the ACK and device check, so the profile and goal observers stay
    		// suppressed until the database writes of this sync are finished.
    		mSyncProgress = false;
    		
            DataLogger.debug(TAG + "[procSync] Send INTENT_DATA_UPDATED - WATCH_DATA_UPDATED ");

            int DATA_UPDATED_KEY = 1;
            // setPackage limits delivery of this broadcast to the one named receiving package; the
            // extra carries the value 1.
            Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.DATA_UPDATED");
            intent.setPackage("com.lge.lifetracker");
            intent.putExtra("extra_updated_data", DATA_UPDATED_KEY);
            mContext.sendBroadcast(intent);
    	}
    }

    /***********************************
	 *      SyncNow 
	 * *******************************/
    
    // From Watch
    private void procSyncRequest(Bundle message) {
    	if (message == null) return;
		   	
    	String msgType = message.getString("type");
    	DataLogger.debug(TAG + "[procSyncRequest] message type is " + msgType);
    	
    	if (msgType.equals("SyncNow_ACK")) {
   		
	    	int status = message.getInt("status");
	    	
	    	if (status >= 1) {
				mRequestSyncFlag = true;
                if (mWearableDevListener != null) mWearableDevListener.onCallbackStartSync(0);
            } else {
            	if (mWearableDevListener != null) mWearableDevListener.onCallbackStartSync(16);
            }

        }  
    }

    /***********************************
	 *      Activity 
	 * *******************************/
    public class procActivityAsyncTask extends AsyncTask<Bundle, Void, Integer>
    {

		@Override
		protected Integer doInBackground(Bundle... message) {

			// do DB access & send ACK 
			Bundle bundle = message[0];

	    	procActivity(bundle);
			
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
		}
    	
    }
    
    /**
     * Stores W1.5 activity, whose message carries only timestamps and step counts as long arrays.
     * Calories and distance are derived from the profile, so with no stored profile nothing is
     * stored and no ACK is sent. Existing rows in the message's time range are deleted before the
     * new ones are inserted, which makes a resent batch replace the rows it stored before.
     */
    private void procW15Activity(int activityCount, Bundle message) {
    	
        DataLogger.debug(TAG + "[procW15Activity] start");
    	
    	Person profile = mDB.getPersonInfo();
    	if (profile == null) return;
    	
    	long[] timestamp = message.getLongArray("timestamp");
    	long[] stepCount = message.getLongArray("step"); 
    	
    	long minTS = 0;
		long maxTS = 0;
		long currentTS = 0;

		for (int i = 0; i < activityCount; i++) {
			currentTS = timestamp[i] * 1000;

			// A minTS of 0 means no value yet; for timestamps 1000 and 900 seconds the loop ends
			// with minTS 900000 and maxTS 1000000 ms.
			if (minTS == 0)
				minTS = currentTS;

			if (minTS > currentTS)
				minTS = currentTS;

			if (maxTS < currentTS)
				maxTS = currentTS;
		}    	
		
        try {
            // Deletes from the earliest timestamp up to one millisecond past the latest; any
            // exception is only logged and the inserts still run.
            int delCurAct = mDB.deleteActivity(minTS, maxTS + 1, Constant.SENSOR_ID_LG_W1_5);
            if (Config.DEBUG_MODE)
                DataLogger.debug(TAG + "[procW15Activity] delete minTS: " + minTS + ", maxTS: " + maxTS + ", activity: " + delCurAct);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    	
		int errorType = 0;
		
		for (int i = 0; i < activityCount; i++) {

			ActivityData activity = new ActivityData();

			long ts = timestamp[i] * 1000;
			double calories = 0;
			double distance = 0;
			int duration = 0;// just 15mins
			
			// Pattern type 0 is passed because W1.5 messages carry no pattern.
			calories = ActivityUtils.getCaloriesForSteps(profile.getHeight(), profile.getWeight(), (int)stepCount[i], 0);
			distance = ActivityUtils.getDistanceForSteps(profile.getGender(), (int)stepCount[i], profile.getHeight());
			// Each W1.5 record covers a fixed 15 minutes: 900 s × 1000 = 900000 ms.
			duration = 900 * 1000;
			
			// set activity into DB
			activity.setTimestamp(ts);
			activity.setCalories(calories);
			activity.setStep((int) stepCount[i]);
			activity.setDistance(distance);
			activity.setDuration(duration);
			activity.setSensorID(Constant.SENSOR_ID_LG_W1_5);
			activity.setPatternType(0);
			activity.setTimezone(TimeZone.getDefault().getID());

			try {
				mDB.setActivity(activity, 0);
			} catch (MemoryException e) {
				e.printStackTrace();
				// A failed insert does not stop the loop, but it suppresses the ACK, so the watch
				// receives no Activity_ACK for this batch.
				errorType = -1;
			}
		}

		if (errorType == 0) // send to watch after storing the last record
		{
			Bundle bundle = new Bundle();
			bundle.putInt("totalCount", message.getInt("totalCount"));
			bundle.putString("type", "Activity_ACK");
			send(bundle, Constant.SENSOR_ID_LG_W1_5, false);
		}
		DataLogger.debug(TAG + "[procW15Activity] end");
    	
    }
    
    /**
     * Stores W2 activity, which arrives as int arrays with times in seconds. As in the W1.5 path,
     * existing W2 rows in the batch's time range are deleted first, then every record is inserted
     * with its pattern converted to the phone's coding.
     */
    private void procW2Activity(int activityCount, Bundle message) {

		DataLogger.debug(TAG + "[procW2Activity] start");

        int[] timestamp = message.getIntArray("timestamp");
        int[] calories = message.getIntArray("calorie");
        int[] step = message.getIntArray("step");
        int[] distance = message.getIntArray("distance");
        int[] duration = message.getIntArray("duration");
        int[] patternType = message.getIntArray("pattern");

        ContentValues[] bulkInserts = new ContentValues[activityCount];

        long minTS = 0;
        long maxTS = 0;
        long currentTS = 0;
        int errorType = 0;

        for (int i = 0; i < activityCount; i++) {
            // Multiplying by 1000L widens to long before the multiplication; int seconds times an
            // int 1000 would overflow for any current epoch time.
            currentTS = timestamp[i] * 1000L;

            if (minTS == 0)
                minTS = currentTS;

            if (minTS > currentTS)
                minTS = currentTS;

            if (maxTS < currentTS)
                maxTS = currentTS;
        }

        try {
            int delCurAct = mDB.deleteActivity(minTS, maxTS + 1, Constant.SENSOR_ID_LG_W2);
            DataLogger.debug(TAG + "[procActivity] delete minTS:" + minTS + ", maxTS:" + maxTS + " Act:" + delCurAct);
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        for (int i = 0; i < activityCount; i++) {
            ActivityData activity = new ActivityData();
            long ts = timestamp[i] * 1000L;

            // set activity into DB
            activity.setTimestamp(ts);
            activity.setCalories(calories[i]);
            activity.setStep(step[i]);
            activity.setDistance(distance[i]);
            // Duration arrives in seconds and is stored in milliseconds; the L suffix keeps the
            // product in long.
            activity.setDuration(duration[i] * 1000L);
            activity.setSensorID(Constant.SENSOR_ID_LG_W2);
            int patternTypePhone = WearableMessageUtils.convertPatternWatchtoPhone(patternType[i]);
            activity.setPatternType(patternTypePhone);
            activity.setPatternDetail(0);
            // The pattern level is derived from the converted phone pattern with detail 0, the
            // same detail value stored on the line above.
            activity.setPatternLevel(PatternUtils.getPatternLevel(patternTypePhone, 0));
            activity.setTimezone(TimeZone.getDefault().getID());

            try {
                mDB.setActivity(activity, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
                errorType = -1;
            }
        }

        if (errorType == 0) // send to watch after storing the last record
        {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));
            bundle.putString("type", "Activity_ACK");
            send(bundle, Constant.SENSOR_ID_LG_W2, false);
        }
		DataLogger.debug(TAG + "[procW2Activity] end");
    }
    
    /**
     * Stores W3A activity, sent as long arrays. Unlike W1.5, a missing profile does not stop
     * storage; it only prevents filling in missing values. Existing W3A rows in the batch range
     * are deleted first, and rows are written with setActivityForW3A.
     */
    private void procW3AActivity(int activityCount, Bundle message)
    {
		DataLogger.debug(TAG + "[procW3AActivity] start");

		long[] timestamp = message.getLongArray("timestamp");
		long[] calories = message.getLongArray("calorie");
		long[] step = message.getLongArray("step");
		long[] distance = message.getLongArray("distance");
		long[] duration = message.getLongArray("duration");
		long[] patternType = message.getLongArray("pattern");

		Person profile = mDB.getPersonInfo();

		long minTS = 0;
		long maxTS = 0;
		long currentTS = 0;

		int errorType = 0;

		for (int i = 0; i < activityCount; i++) {
			currentTS = timestamp[i] * 1000;

			if (minTS == 0)
				minTS = currentTS;
			
			if (minTS > currentTS)
				minTS = currentTS;

			if (maxTS < currentTS)
				maxTS = currentTS;
		}

		try {
			mDB.deleteActivity(minTS, maxTS + 1, Constant.SENSOR_ID_LG_W3A);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < activityCount; i++) {
			ActivityData activity = new ActivityData();
			double dCal = 0.0;
			double dDis = 0.0;

			int nStep = (int) step[i];
			dCal = (double) calories[i];
			dDis = (double) distance[i];
			
			int watchPatternTypePhone = WearableMessageUtils.convertPatternWatchtoPhone((int) patternType[i]);
			
			// estimate missing calories/distance from the step count
			if(nStep > 0 && (dCal == 0 || dDis == 0))			
			{
				if(profile != null)
				{
					dCal = ActivityUtils.getCaloriesForSteps(profile.getHeight(),profile.getWeight(), nStep, watchPatternTypePhone);
					dDis = ActivityUtils.getDistanceForSteps(profile.getGender(),nStep, profile.getHeight());
				}
			}
						
			activity.setTimestamp(timestamp[i] * 1000);
			activity.setStep(nStep);
			activity.setCalories(dCal);
			activity.setDistance(dDis);
			activity.setDuration(duration[i] * 1000);
			activity.setSensorID(Constant.SENSOR_ID_LG_W3A);
			activity.setPatternType(watchPatternTypePhone);
			activity.setPatternDetail(0);
			activity.setPatternLevel(PatternUtils.getPatternLevel(watchPatternTypePhone,	0));
			activity.setTimezone(TimeZone.getDefault().getID());

			try {
				mDB.setActivityForW3A(activity, 0);
			} catch (MemoryException e) {
				e.printStackTrace();
				errorType = -1;
			}
		}

		if (errorType == 0) // send to watch after storing the last record
		{
			Bundle bundle = new Bundle();
			bundle.putInt("totalCount", message.getInt("totalCount"));
			bundle.putString("type", "Activity_ACK");
			send(bundle, Constant.SENSOR_ID_LG_W3A, false);
		}
		DataLogger.debug(TAG + "[procW3AActivity] end");
    }
    
    /**
     * Reads totalCount, returns without storing or acknowledging when it is 0 or less, then
     * dispatches on deviceID. A sensor ID other than W1.5, W2 or W3A falls through every branch,
     * so nothing is stored and no ACK is sent.
     */
    private void procActivity(Bundle message) {
    	int activityCount = 0;
    	
    	if (message == null) return;

		try {
			activityCount = message.getInt("totalCount");
		}catch(NullPointerException e){
			DataLogger.debug(TAG + "[procActivity] no count value ");
			return;
		}	
    	
		DataLogger.debug(TAG + "[procActivity] count ===> " + activityCount);
				
		if (activityCount <= 0)	return;

    	int sensorID = message.getInt("deviceID");
    	
		if (sensorID == Constant.SENSOR_ID_LG_W1_5) // W1.5 
		{
			// values arrive as long arrays
			procW15Activity(activityCount, message);			
		}
		else if (sensorID == Constant.SENSOR_ID_LG_W2) // W2 
		{
			procW2Activity(activityCount, message);
		}
		else if(sensorID == Constant.SENSOR_ID_LG_W3A)// W3A
		{
			// values arrive as long arrays
			procW3AActivity(activityCount, message);
		}
		
	}
    
    /***********************************
	 *      ActivityAlarmData 
	 * *******************************/  
    private void procActivityAlarm(Bundle message) {
    	
    	if (message == null) return;

    	int activityCount = 0;
    	
		try {
			activityCount = message.getInt("totalCount");
		}catch(NullPointerException e){
			DataLogger.debug(TAG + "[procActivityAlarm] no counter");
			return;
		}	
		
		DataLogger.debug(TAG + "[procActivityAlarm] counter ===> " + activityCount);
		
		int sensorID = message.getInt("deviceID");
		
    	int[] timestamp = message.getIntArray("timestamp");
    	int[] achievedTime = message.getIntArray("achievedTime");
    	int[] syncFlag = message.getIntArray("sync");
    	int[] goalCalories = message.getIntArray("goalCalorie");
    	int[] consumedCalories = message.getIntArray("consumedCalorie");
    	
		List<ContentValues> listActivityAlarm = new ArrayList<ContentValues>();
		ContentValues mActivityAlarmValue = null;

		int cntInsert = 0;
		int errorType = 0;

		for (int i = 0; i < activityCount; i++) {

			long lTimestamp = timestamp[i] * 1000L;

			if (syncFlag[i] == 1) // sync
			{
				// The lookup uses the record's own timestamp as both start and end, with flag
				// filter 1.
				ActivityAlarmData[] existData = mDB.getActivityAlarm(lTimestamp,lTimestamp, sensorID, 1);
				if (existData != null) {
					DataLogger.debug(TAG + "[procActivityAlarm] already restored from FIM ");
					continue;
				}
			}

			long lAchievedTime = achievedTime[i] * 1000L;

			mActivityAlarmValue = new ContentValues();
			try {
				mActivityAlarmValue.put("timestamp", lTimestamp);
				mActivityAlarmValue.put("achievedTime", lAchievedTime);
				mActivityAlarmValue.put("syncFlag", syncFlag[i]);
				mActivityAlarmValue.put("timezone", TimeZone.getDefault().getID());
				mActivityAlarmValue.put("sensorID", sensorID);
				mActivityAlarmValue.put("goalCalories", goalCalories[i]);
				mActivityAlarmValue.put("consumedCalories", consumedCalories[i]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			listActivityAlarm.add(mActivityAlarmValue);
			cntInsert++;
		}

		// With every record skipped nothing is inserted and errorType stays 0, so the ACK is still
		// sent.
		if (cntInsert > 0) {
			try {
				ContentValues[] arrayActivityAlarmValue = new ContentValues[listActivityAlarm.size()];
				listActivityAlarm.toArray(arrayActivityAlarmValue);

				// A bulk insert reporting 0 or fewer rows counts as failure and suppresses the
				// ACK.
				if (mDB.setMultiActivityAlarm(arrayActivityAlarmValue) <= 0) {
					errorType = -1;
				}
			} catch (MemoryException e) {
				e.printStackTrace();
				errorType = -1;
			}
		}

		if (errorType == 0) // send to watch after storing the last record
		{
			Bundle bundle = new Bundle();
			bundle.putInt("totalCount", message.getInt("totalCount"));
			bundle.putString("type", "ActivityAlarm_ACK");
			send(bundle, sensorID, false);
		}    	
    }
    

    /***********************************
	 *      Track 
	 * *******************************/
    private void procTrack(Bundle message) {

    	if (message == null) return;

    	// The int seconds value is widened to long before *= 1000, so the millisecond value cannot
    	// overflow.
    	long startTimestamp = message.getInt("startTimestamp");
        DataLogger.debug("[procTrack]StartTimestamp : " + startTimestamp);

        startTimestamp *= 1000;

		int sensorID = message.getInt("deviceID");
		
		/***********************************
		 * 
		 * Error Handling : duplicated Track - find exist data.
		 * 
		 ***********************************/		
        TrackData data[] = mDB.getTrack(startTimestamp, startTimestamp, sensorID);
        if (data != null && data.length > 0)
        {
        		DataLogger.debug("Track Record is already existed.");

                Bundle bundle = new Bundle();
                // The ACK echoes the start time in seconds exactly as received; the watch matches
                // the ACK by this key.
                bundle.putInt("startTimestamp", message.getInt("startTimestamp"));
                bundle.putString("type", "Track_ACK");
                send(bundle, sensorID, false);
        }
        else
        {
		    TrackData track = new TrackData();
		    
		    long duration = message.getInt("duration");
		    long endTimestamp = message.getInt("endTimestamp");

		    duration *= 1000;
		    endTimestamp *= 1000;
		    
		    track.setRecordingTime(duration);
		    track.setStartTimestamp(startTimestamp);
		    track.setEndTimestamp(endTimestamp);
			track.setSensorID(sensorID);
			// Measurement type 2 is stored for every watch track; procSleep uses the same value
			// for sleep records.
			track.setMsrType((byte)2);        
						
			int avrhr = message.getInt("avgHR");

			track.setAvgHR(avrhr);
			
			// Average speed arrives as a float and is widened to double for TrackData.
			float favrspeed = message.getFloat("avgSpeed");
			double davrspeed = (double)favrspeed;
			DataLogger.debug(TAG + "[procTrack] favrspeed : " + favrspeed + " davrspeed : " + davrspeed);
			track.setAvgSpeed(davrspeed);
			track.setCalories(message.getInt("calorie"));
			track.setSteps(message.getInt("steps"));
			track.setDistance(message.getInt("distance"));
			track.setZoomLevel((byte)0);
			// Goal intensity and exercise type are converted from watch coding to phone coding
			// before storage.
			track.setGoalIntensity(WearableMessageUtils.convertIntensityWatchtoPhone(message.getInt("goalIntensity")));
			track.setExerciseType(WearableMessageUtils.convertTrackPatternWatchtoPhone(message.getInt("exerciseType")));
			
	        DataLogger.debug(TAG + "[procTrack] end : " + endTimestamp
	                + " start : " + startTimestamp + " HR : " + track .getAvgHR() + " duration : " + duration + "speed : " + track.getAvgSpeed());
			
            Person personInfo = mDB.getPersonInfo();

            if (personInfo != null) 
            {
            	// With a profile present, the watch's step count is replaced by a value computed
            	// from height, weight, calories and exercise type; without a profile the watch's
            	// steps are kept.
            	int steps = ActivityUtils.getStepsForCalorie(personInfo.getHeight(),
                                                         personInfo.getWeight(), 
                                                         track.getCalories(),
                                                         track.getExerciseType());

            	track.setSteps(steps);
            }  
            
            // Location fields of a track stored under the same start time are copied onto the new
            // track.
            TrackData trackLocation = mDB.getTrackLocation(startTimestamp);
            if(trackLocation != null)
            {
            	track.setStartAddress(trackLocation.getStartAddress());
            	track.setEndAddress(trackLocation.getEndAddress());
            	track.setMaxLongitude(trackLocation.getMaxLongitude());
            	track.setMinLongitude(trackLocation.getMinLongitude());
            	track.setMaxLatitude(trackLocation.getMaxLatitude());
            	track.setMinLatitude(trackLocation.getMinLatitude());
            	track.setMaxAltitude(trackLocation.getMaxAltitude());
            	track.setMinAltitude(trackLocation.getMinAltitude());
            }
				
            long ret = 0;
            int errorType = 0;
        	try {
				// The "sync" key is passed to the database; Bundle.getInt yields 0 when it is
				// absent.
				ret = mDB.setTrack(track, message.getInt("sync"));
			} catch (MemoryException e) {
                e.printStackTrace();
                ret = -1;
			}
        						
			// Only -1 counts as failure. A return of 0 still leads to the ACK, but the detail ID
			// link below runs only for positive row IDs.
			if(ret == -1)
        		errorType = -1;
			
            try {
	            if(ret > 0)
				{
					// Links detail points stored under this start timestamp to the new track's row
					// ID; a failure here is logged and does not block the ACK.
					int updated = mDB.updateTrackID(startTimestamp, ret);
					DataLogger.debug(TAG + "[procTrack] updateTrackID -> count: " + updated);
				}
			}
			catch (MemoryException e)
			{
				e.printStackTrace();
			}
			
			if (errorType == 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("startTimestamp", message.getInt("startTimestamp"));
				bundle.putString("type", "Track_ACK");
				send(bundle, sensorID, false);
			}
        }                
    }
    
    /**
     * Stores a batch of GPS and heart-rate points for one track, keyed by its start time. If a
     * track flagged 1 already exists for that start time and sensor, the batch is only
     * acknowledged. W2 sends int and float arrays and W3A long and float arrays; for any other
     * sensor nothing is stored and no ACK is sent.
     */
    private void procTrackDetail(Bundle message) {

    	if (message == null) return;

        int cnt = 0;
       
        long startTimestamp = message.getInt("startTimestamp");
        startTimestamp *= 1000;

		int sensorID = message.getInt("deviceID");
		int errorType = 0;
		
        try {
			cnt = message.getInt("totalCount");
		}catch(NullPointerException e){
			DataLogger.debug(TAG + "[procTrackDetail] no counter");
			return;
		}	

        DataLogger.debug(TAG + "[procTrackDetail] Counter ===> "+ cnt);

		/******************************************
		 * 
		 * Error Handling : duplicated 
		 * 
		 ******************************************/
        TrackData data[] = mDB.getTrack(startTimestamp, startTimestamp, sensorID, 1);
        if (data != null) {
            DataLogger.debug(TAG + "[procTrackDetail] already restored. send ACK");

            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));
            bundle.putString("type", "TrackDetail_ACK");
            send(bundle, sensorID, false);
            return; 
        }
		
		if (sensorID == Constant.SENSOR_ID_LG_W2) // W2 
		{
			// The array has exactly totalCount slots and the loop below fills every one of them.
			ContentValues[] valuesArray = new ContentValues[cnt];		
			
			int[] timestamp = message.getIntArray("timestamp");
			float[] latitude = message.getFloatArray("latitude");
			float[] longitude = message.getFloatArray("longitude");
			float[] altitude = message.getFloatArray("altitude");
			int[] heartRate = message.getIntArray("heartrate");
			int[] status = message.getIntArray("recordingStatus");
			int[] sync = message.getIntArray("sync");
					
			int index;
			for (index = 0; index < cnt; index++) {
				long ts = timestamp[index] * 1000L;
	
				ContentValues value = new ContentValues();
				value.put("longitude", longitude[index]);
				value.put("latitude", latitude[index]);
				value.put("altitude", altitude[index]);
				value.put("heartRate", heartRate[index]);
				
				try {
					value.put("timestamp", ts);
					value.put("startTimestamp", startTimestamp);
					value.put("recordingStatus", status[index]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				value.put("syncFlag", sync[index]); 
				valuesArray[index] = value;
			}
        	
			// index equals cnt after the loop, so with totalCount 0 nothing is inserted and the
			// ACK is still sent.
			if (index > 0) {
				try {
					// Unlike the other bulk inserts, this one must report exactly cnt rows; any
					// other count suppresses the ACK.
					if (mDB.setMultiTrackDetail(valuesArray) != cnt) {
						errorType = -1;
					}
				} catch (MemoryException e) {
					e.printStackTrace();
					errorType = -1;
				}
			}

			if (errorType == 0) // send to watch after storing the last record
			{
				DataLogger.debug(TAG + "[procTrackDetail] send ACK");
				Bundle bundle = new Bundle();
				bundle.putInt("totalCount", message.getInt("totalCount"));
				bundle.putString("type", "TrackDetail_ACK");
				send(bundle, sensorID, false);
			}
			
		}
		else if(sensorID == Constant.SENSOR_ID_LG_W3A)// W3A
		{
			ContentValues[] valuesArray = new ContentValues[cnt];		
			
			long[] timestamp = message.getLongArray("timestamp");
			float[] latitude = message.getFloatArray("latitude");
			float[] longitude = message.getFloatArray("longitude");
			float[] altitude = message.getFloatArray("altitude");
			long[] heartRate = message.getLongArray("heartrate");
			long[] status = message.getLongArray("recordingStatus");
			long[] sync = message.getLongArray("sync");
					
			int index;
			for (index = 0; index < cnt; index++) {
				// The timestamp is already long here, so the multiplication stays in long without
				// a suffix.
				long ts = timestamp[index] * 1000;
	
				ContentValues value = new ContentValues();
				value.put("longitude", longitude[index]);
				value.put("latitude", latitude[index]);
				value.put("altitude", altitude[index]);
				value.put("heartRate", heartRate[index]);
				
				try {
					value.put("timestamp", ts);
					value.put("startTimestamp", startTimestamp);
					value.put("recordingStatus", status[index]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				value.put("syncFlag", sync[index]); 
				valuesArray[index] = value;
			}
        	
			if (index > 0) {
				try {
					if (mDB.setMultiTrackDetail(valuesArray) != cnt) {
						errorType = -1;
					}
				} catch (MemoryException e) {
					e.printStackTrace();
					errorType = -1;
				}
			}

			if (errorType == 0) // send to watch after storing the last record
			{
				DataLogger.debug(TAG + "[procTrackDetail] send ACK");
				Bundle bundle = new Bundle();
				bundle.putInt("totalCount", message.getInt("totalCount"));
				bundle.putString("type", "TrackDetail_ACK");
				send(bundle, sensorID, false);
			}
		}
    }    
    
    /***********************************
	 *      MotionCounter 
	 * *******************************/
    private void procMotionCounter(Bundle message) {
    	
    	if (message == null) return;

    	int motionCount = 0;
    	
		try {
			motionCount = message.getInt("totalCount");
		}catch(NullPointerException e){
			DataLogger.debug(TAG + "[procMotionCounter] no counter");
			return;
		}	

		DataLogger.debug(TAG + "[procMotionCounter] Motion Counter ===> "+ motionCount);		
		
		int sensorID = message.getInt("deviceID");

		int[] timestamp = message.getIntArray("timestamp");
		int[] motionType = message.getIntArray("motionType");
		int[] count = message.getIntArray("count");
		int[] duration = message.getIntArray("duration");
		int[] syncFlag = message.getIntArray("sync");

		List<ContentValues> listMotion = new ArrayList<ContentValues>();
		ContentValues mMotionCounterValue = null;

    	int cnt = 0;
    	int cntInsert = 0;
        int errorType = 0;

        while (motionCount > cnt) {

			// Both values are widened to long before scaling, so seconds convert to milliseconds
			// without int overflow.
			final long lTimestamp = timestamp[cnt] * 1000L;
			final long lDuration = duration[cnt] * 1000L;
			
			// Short-circuit evaluation queries the database only for records flagged sync 1; a
			// record with an existing flagged row is skipped, but cnt still advances so the loop
			// ends.
			if (syncFlag[cnt] == 1 // sync
					&& mDB.getMotionCounter(lTimestamp, lTimestamp, sensorID, 1) != null)
			{
				DataLogger.debug(TAG + "[procMotionCounter] already restored from FIM ");
				cnt++;
				continue; 
			}
		
			mMotionCounterValue = new ContentValues();
			try {
				mMotionCounterValue.put("timestamp", lTimestamp);
				mMotionCounterValue.put("motionType", motionType[cnt]);
				mMotionCounterValue.put("count", count[cnt]);
				mMotionCounterValue.put("duration", lDuration);
				mMotionCounterValue.put("sensorID", sensorID);
				mMotionCounterValue.put("syncFlag", syncFlag[cnt]);
				mMotionCounterValue.put("timezone", TimeZone.getDefault().getID());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			listMotion.add(mMotionCounterValue);
			cntInsert++;
			cnt++;
		}

		if (cntInsert > 0) {
			try {
				ContentValues[] arrayMotionCounterValue = new ContentValues[listMotion.size()];
				listMotion.toArray(arrayMotionCounterValue);
				// Zero or fewer inserted rows counts as failure; the ACK is then withheld.
				if (mDB.setMultiMotionCounter(arrayMotionCounterValue) <= 0) {
					errorType = -1;
				}
			} catch (MemoryException e) {
				e.printStackTrace();
				errorType = -1;
			}
		}
		// send to watch after storing the last record
		if (errorType == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("totalCount", message.getInt("totalCount"));
			bundle.putString("type", "MotionCounter_ACK");
			send(bundle, sensorID, false);
		}
    }
       
    /***********************************
	 *      Rank
	 * *******************************/
    private void procCustomerID(Bundle message) {

    	if (message == null) return;
    	
		int sensorID = message.getInt("deviceID");

    	String msgType = message.getString("type");
    	if (msgType.equals("ClientIDRequest")) {

	        DataLogger.debug(TAG + "[procCustomerID] MSG_TYPE_CUSTOMER_ID_REQUEST");

	        Bundle bundle = new Bundle();
	        boolean isSignedIn = LGAccountInterface.isLGAccountSignedIn(mContext, LGAccountInterface.getLGAccountType(mContext));
	        
	        if(!isSignedIn)
	        {
	        	 bundle.putString("errorCode", "NO_AUTHORITY");
	        }
	        
	        bundle.putString("type", "ClientIDRequest_ACK");
			bundle.putString("ClientID", PhoneNumberUtils.getUniqueClientId(mContext));
			send(bundle, sensorID, false);

    	}        
    }     
    
    /**
     * Handles the ranking exchange. RankingRequest sends the stored ranking list, or RankingEnd
     * when it is empty; Ranking_ACK is answered with RankingEnd, which closes the exchange after
     * one Ranking message.
     */
    private void procRanking(Bundle message) {

    	if (message == null) return;
    	
    	String msgType = message.getString("type");
    	if (msgType.equals("RankingRequest")) {
	        int sensorID = message.getInt("deviceID");
	        DataLogger.debug(TAG + "[procRanking] Ranking Request.");        	        
	        
			RankingData[] ranking = mDB.getRanking();
	        if (ranking != null && ranking.length > 0) { 
	            DataLogger.debug(TAG + "[procRanking] mRankingInfo.length: " + ranking.length);
				sendRank(ranking, sensorID);
	        }
	        else {
            DataLogger.debug(TAG + "[procRanking] no ranking List. send Ranking End ");

            Bundle bundle = new Bundle();
            bundle.putString("type", "RankingEnd");
            send(bundle, sensorID, false);
            }
    	} else if (msgType.equals("Ranking_ACK")) {
	        int sensorID = message.getInt("deviceID");

            Bundle bundle = new Bundle();
            bundle.putString("type", "RankingEnd");
            send(bundle, sensorID, false);
        }
    }   
    
	/**
	 * Flattens the ranking entries into parallel arrays in one Ranking message sent without
	 * waitAck. Null names, comment, email or phone become empty strings so every array slot holds
	 * a string.
	 */
	public void sendRank(RankingData[] ranking, int sensorID) {

		if (ranking == null || ranking.length < 0)
			return;

		Bundle bundle = new Bundle();

		int[] rankingTimestamp_arrayInt = new int[ranking.length];
		int[] ranking_arrayInt = new int[ranking.length];
		int[] isMyRanking_arrayInt = new int[ranking.length];
		int[] calorie_arrayInt = new int[ranking.length];
		String[] firstName_arrayString = new String[ranking.length];
		String[] lastName_arrayString = new String[ranking.length];
		String[] comment_arrayString = new String[ranking.length];

		String[] email_arrayString = new String[ranking.length];
		String[] phone_arrayString = new String[ranking.length];

		for (int i = 0; i < ranking.length; i++) {

			long measureTimestamp = 0;
			String measureTime = ranking[i].getMeasurement_time();
			// A null or empty measurement time leaves the timestamp at 0; otherwise the parsed
			// milliseconds are reduced to seconds.
			if (measureTime != null && measureTime.length() > 0)
				measureTimestamp = CalendarUtils.convertStringToTimestamp(measureTime) / 1000;

			DataLogger.debug(TAG + "[sendRank] measureTime: " + measureTime+ " measureTimestamp: "+ measureTimestamp);

			rankingTimestamp_arrayInt[i] = (int) measureTimestamp;

			ranking_arrayInt[i] = ranking[i].getRank();
			isMyRanking_arrayInt[i] = ranking[i].getIsmyrank();

			if (ranking[i].getFirstName() != null)
				firstName_arrayString[i] = ranking[i].getFirstName();
			else
				firstName_arrayString[i] = "";

			if (ranking[i].getLastName() != null)
				lastName_arrayString[i] = ranking[i].getLastName();
			else
				lastName_arrayString[i] = "";

			if (ranking[i].getComment() != null)
				comment_arrayString[i] = ranking[i].getComment();
			else
				comment_arrayString[i] = "";

			if (ranking[i].getEmail() != null)
				email_arrayString[i] = ranking[i].getEmail();
			else
				email_arrayString[i] = "";

			if (ranking[i].getPhone() != null)
				phone_arrayString[i] = ranking[i].getPhone();
			else
				phone_arrayString[i] = "";

			calorie_arrayInt[i] = ranking[i].getCalories();
		}

		bundle.putIntArray("lastUpdatedTimestamp",rankingTimestamp_arrayInt);
		bundle.putIntArray("calorie", calorie_arrayInt);
		bundle.putIntArray("ranking", ranking_arrayInt);
		bundle.putIntArray("isMyrank",isMyRanking_arrayInt);

		bundle.putStringArray("firstName", firstName_arrayString);
		bundle.putStringArray("lastName", lastName_arrayString);
		bundle.putStringArray("email", email_arrayString);
		bundle.putStringArray("phone", phone_arrayString);
		bundle.putStringArray("comment", comment_arrayString);
		bundle.putString("type", "Ranking");
		bundle.putInt("totalCount", ranking.length);

		send(bundle, sensorID, false);
	} 
	
    /***********************************
	 *      Restore
	 * *******************************/
    private void procRestore(Bundle message) {
    	
        String msgType = message.getString("type");
        
        if (msgType.equals("RestoreStart_ACK")) 
        {
        	// Start restore process
        	mRestoreProgress = true;
        	restoreController();	
        } 
        else if (msgType.equals("RestoreEnd_ACK")) 
        {
        	// last step to restore process
        	mRestoreProgress = false;
        }
    }    
    
    /**
     * Stores stress records in one bulk insert and acknowledges with the received totalCount. W2
     * records skip duplicates only when flagged sync 1, W3A records are checked for an existing
     * row whatever their flag, and for any other sensor nothing is stored but the ACK is still
     * sent.
     */
    private void procStress(Bundle message) {
    	
    	if (message == null) return;

        int stressCount = 0;
    	
		try {
			stressCount = message.getInt("totalCount");
		}catch(NullPointerException e){
			DataLogger.debug(TAG + "[procStress] no counter");
			return;
		}	
		
		DataLogger.debug(TAG + "[procStress] Counter ===> "+ stressCount);
		
		int sensorID = message.getInt("deviceID");
		List<ContentValues> listStress = new ArrayList<ContentValues>();
		ContentValues stressValue = null;
		int cntInsert = 0;
		int errorType = 0;

		if (sensorID == Constant.SENSOR_ID_LG_W2) // W2
		{
			int[] timestamp = message.getIntArray("timestamp");
			int[] stressIndex = message.getIntArray("stressIndex");
			int[] minHR = message.getIntArray("minHR");
			int[] maxHR = message.getIntArray("maxHR");
			int[] avgHR = message.getIntArray("avgHR");
			int[] syncFlag = message.getIntArray("sync");

			for (int i = 0; i < stressCount; i++) {

				final long lTimestamp = timestamp[i] * 1000L;

				if (syncFlag[i] == 1) // sync
				{
					// Lookup on the exact timestamp and sensor with flag filter 1; a hit skips
					// this record.
					StressData[] existData = mDB.getStress(lTimestamp, lTimestamp,sensorID, 1);
					if (existData != null) {
						DataLogger.debug(TAG+ "[procStress] already restored from FIM ");
						continue;
					}
				}

				stressValue = new ContentValues();
				try {
					stressValue.put("timestamp", lTimestamp);
					stressValue.put("stressIndex", stressIndex[i]);
					stressValue.put("minHR", minHR[i]);
					stressValue.put("maxHR", maxHR[i]);
					stressValue.put("avgHR", avgHR[i]);
					stressValue.put("syncFlag", syncFlag[i]);
					stressValue.put("timezone", TimeZone.getDefault().getID());
					stressValue.put("sensorID", sensorID);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				listStress.add(stressValue);
				cntInsert++;
			}
		}
		else if(sensorID == Constant.SENSOR_ID_LG_W3A)
		{
			long[] timestamp = message.getLongArray("timestamp");
			long[] stressIndex = message.getLongArray("stressIndex");
			long[] minHR = message.getLongArray("minHR");
			long[] maxHR = message.getLongArray("maxHR");
			long[] avgHR = message.getLongArray("avgHR");
	
			long[] syncFlag = message.getLongArray("sync");
			DataLogger.debug(TAG + "[procStress] SensorID : W3A - " + stressCount);
				
			for (int i = 0; i < stressCount; i++) {

				final long lTimestamp = timestamp[i] * 1000;

				// Flag filter -1 is passed, so every W3A record is checked for an existing row
				// regardless of its sync flag.
				StressData[] existData = mDB.getStress(lTimestamp, lTimestamp,sensorID, -1);
				if (existData == null) {
					stressValue = new ContentValues();
					try {
						stressValue.put("timestamp", lTimestamp);
						stressValue.put("stressIndex", stressIndex[i]);
						stressValue.put("minHR", minHR[i]);
						stressValue.put("maxHR", maxHR[i]);
						stressValue.put("avgHR", avgHR[i]);
						stressValue.put("syncFlag", syncFlag[i]);
						stressValue.put("timezone", TimeZone.getDefault().getID());
						stressValue.put("sensorID", sensorID);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					listStress.add(stressValue);
					cntInsert++;
					DataLogger.debug(TAG + "[procStress] getStress - inx : " + cntInsert + "timestamp : " + lTimestamp);
				}
			}
		}

		if (cntInsert > 0) {
			try {
				ContentValues[] arrayStressValue = new ContentValues[listStress.size()];
				listStress.toArray(arrayStressValue);
				long returncnt = mDB.setMultiStress(arrayStressValue);
				DataLogger.debug(TAG + "[procStress] setMultiStress - length : " + arrayStressValue.length  + "returncnt : " + returncnt);
				// Zero or fewer inserted rows counts as failure and withholds the ACK.
				if (returncnt <= 0) {
					errorType = -1;
				} 
			} catch (MemoryException e) {
				e.printStackTrace();
				errorType = -1;
			}
		}
            
		if (errorType == 0) // send to watch after storing the last record
		{
			Bundle bundle = new Bundle();
			bundle.putInt("totalCount", message.getInt("totalCount"));
			bundle.putString("type", "Stress_ACK");
			send(bundle, sensorID, false);
		}
    }            
    
    /**
     * Stores one sleep session and links its stored stage details to it. Start and end times are
     * converted from seconds to milliseconds; wake-up and sleep time are stored as received. The
     * ACK echoes the start time in seconds and is withheld only when the insert returns -1.
     */
    private void procSleep(Bundle message) {
       
    	if (message == null) return;
    	
        SleepData sleep = new SleepData();
        
        long startTimestamp = message.getInt("startTimestamp");
        long endTimestamp = message.getInt("endTimestamp");
        
        startTimestamp *= 1000;
        endTimestamp *= 1000;
        
        sleep.setStartTimestamp(startTimestamp);
        sleep.setEndTimestamp(endTimestamp);
        
        int sensorID = message.getInt("deviceID");
        
        sleep.setSensorID(sensorID);
        sleep.setSleepEfficiency(message.getFloat("sleepEfficiency"));
        sleep.setWakeUpTime(message.getInt("wakeupTime"));
        sleep.setSleepTime(message.getInt("sleepTime"));
        sleep.setMeasureType((byte) 2);
        
	    long ret = 0;
	    int errorType = 0;
	    
        try {
			ret = mDB.setSleep(sleep, message.getInt("sync"));
		} catch (MemoryException e) {	
            e.printStackTrace();
            ret = -1;
		}
		
		if(ret == -1)
    		errorType = -1;
		else
		{
			int updated = 0;
			try {
				// Links sleep details saved under this start timestamp to the new row ID; a
				// MemoryException here only leaves the count at 0.
				updated = mDB.updateSleepID(sleep.getStartTimestamp(), ret);
			} catch (MemoryException e) {
                e.printStackTrace();
			}
			
            DataLogger.debug(TAG + "[procSleep] id: " + ret + ", updated sleep detail count: " + updated);
      	}

		if (errorType == 0) 
		{
			DataLogger.debug(TAG + "[procSleep] send ACK");
			Bundle bundle = new Bundle();
			bundle.putInt("startTimestamp", message.getInt("startTimestamp"));
			bundle.putString("type", "Sleep_ACK");
            send(bundle, sensorID, false);
		} 
    }
    
    /**
     * Stores one sleep-stage sample tied to its session by start time. The ACK echoes the sample's
     * timestamp in seconds and is addressed to sensor ID 0 rather than the sender's deviceID.
     */
    private void procSleepDetail(Bundle message) {
    	
    	if (message == null) return;
    	
        long ret = 0;
        int errorType = 0;
        
        SleepDetailData sleepDetail = new SleepDetailData();

        long timestamp = message.getInt("timestamp");
        timestamp *= 1000;
        long startTimestamp = message.getInt("startTimestamp");
        startTimestamp *= 1000;
        int sleepStage = message.getInt("sleepStage");

        sleepDetail.setStartTimestamp(startTimestamp);
        sleepDetail.setTimestamp(timestamp);
        sleepDetail.setSleepStage(sleepStage);

		try {
			ret = mDB.setSleepDetail(sleepDetail, message.getInt("sync"));
		} catch (MemoryException e) {
            e.printStackTrace();
            ret = -1;
		}

		if (ret == -1)
			errorType = -1;

		if (errorType == 0) // send to watch after storing the last record
		{
			DataLogger.debug(TAG + "[procSleepDetail] send ACK");
			Bundle bundle = new Bundle();
			bundle.putInt("timestamp", message.getInt("timestamp"));
			bundle.putString("type", "SleepDetail_ACK");
            send(bundle, 0, false);
        }
    }     
       
    /***********************************
	 *      HeartRate 
	 * *******************************/
    private void procHeartRate(Bundle message) {

    	if (message == null) return;

        int cnt = 0;
    	
		try {
			cnt = message.getInt("totalCount");
		}catch(NullPointerException e){
			DataLogger.debug(TAG + "[procHeartRate] no heart rate");
			return;
		}	

		DataLogger.debug(TAG + "[procHeartRate] Counter ===> "+ cnt);

		List<ContentValues> listHeartRate = new ArrayList<ContentValues>();
		ContentValues heartRateValue = null;
        int sensorID = message.getInt("deviceID"); 
        int cntInsert = 0;
        int errorType = 0;
        
        if(sensorID == Constant.SENSOR_ID_LG_W2) // W2
        {
        	int[] timestamp = message.getIntArray("timestamp");
			int[] heartRate = message.getIntArray("heartRate");
			int[] syncFlag = message.getIntArray("sync");
			
		    for (int i = 0; i < cnt; i++)
		    {
		    	final long lTimestamp = timestamp[i] * 1000L;
            
		    	if (syncFlag[i] == 1) // sync
				{
		    		HeartRateData[] existData = mDB.getHeartRate(lTimestamp, lTimestamp, sensorID, 1);
					if (existData != null) 
					{ 
						DataLogger.debug(TAG + "[procHeartRate] already restored from FIM ");
						continue; 
					}
				}
		    	
		    	heartRateValue = new ContentValues();
		    	
		    	try
		    	{
		    		heartRateValue.put("timestamp", lTimestamp);
		    		heartRateValue.put("heartRate", heartRate[i]);
		    		heartRateValue.put("syncFlag", syncFlag[i]);
		    		heartRateValue.put("timezone", TimeZone.getDefault().getID());
		    		heartRateValue.put("sensorID", sensorID);
		    		// ppgInterval is stored as 0 for every watch sample.
		    		heartRateValue.put("ppgInterval", 0);
		    		heartRateValue.put("exerciseType", -1); // W2 sends no exercise type
		    	}
		    	catch(NumberFormatException e)
		    	{
		    		e.printStackTrace();
		    	}
		    	
		    	listHeartRate.add(heartRateValue);
		    	cntInsert++;
		    }
        }
        else if(sensorID == Constant.SENSOR_ID_LG_W1_5 || sensorID == Constant.SENSOR_ID_LG_W3A)// W1.5 or W3A
        {
        	DataLogger.debug(TAG + "############## [procHeartRate] W1.5 ######################");
			
        	long[] timestamp = message.getLongArray("timestamp");
			long[] heartRate = message.getLongArray("heartRate");
			long[] syncFlag = message.getLongArray("sync");
			long[] exerciseType = message.getLongArray("pattern");
								
			for (int i = 0; i < cnt; i++)
			{
				final long lTimestamp = timestamp[i] * 1000;
							
				heartRateValue = new ContentValues();
		    	
		    	try
		    	{
		    		heartRateValue.put("timestamp", lTimestamp);
		    		heartRateValue.put("heartRate", heartRate[i]);
		    		heartRateValue.put("syncFlag", syncFlag[i]);
		    		heartRateValue.put("timezone", TimeZone.getDefault().getID());
		    		heartRateValue.put("sensorID", sensorID);
		    		heartRateValue.put("ppgInterval", 0); 
		    		
		    		// The exercise-type array may be absent or shorter than the count; the
		    		// exception is caught and the sample is stored without that column.
		    		try{
		    			heartRateValue.put("exerciseType", exerciseType[i]);
		    		}catch(Exception ex)
		    		{
		    			DataLogger.error(TAG + "[procHeartRate] exerciseType field is missing");
		    		}
		    			
		    	}
		    	catch(NumberFormatException e)
		    	{
		    		e.printStackTrace();
		    	}
		    	
				// update an existing record, otherwise queue it for insertion
				try{
					
					// An updated count of 0 means no stored row matched, so the sample is queued
					// for bulk insert. A MemoryException from the update leaves the sample neither
					// updated nor queued.
					int updatedCount = mDB.updateHeartRate(heartRateValue);
					if(updatedCount == 0)
					{
						listHeartRate.add(heartRateValue);
						cntInsert++;
					}					
                }catch(MemoryException e)
                {
                    e.printStackTrace();
                }
			}
        }
        
        if (cntInsert > 0) {
    	    DataLogger.debug(TAG + "[procUserInfo] insert count: " + cntInsert + ", update count: " + (cnt - cntInsert));

            try {
                // Sized by cntInsert, which always equals the list size because both grow
                // together.
                ContentValues[] arrayHeartRateValue = new ContentValues[cntInsert];
                listHeartRate.toArray(arrayHeartRateValue);
                if (mDB.setMultiHeartRate(arrayHeartRateValue) <= 0) {
                    errorType = -1;
                }
            } catch (MemoryException e) {
                e.printStackTrace();
                errorType = -1;
            }
        }
        // send to watch after storing the last record
        if (errorType == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalCount", message.getInt("totalCount"));
            bundle.putString("type", "HeartRate_ACK");
            send(bundle, sensorID, false);
        }
    }    
    
    /***********************************
	 *      UserProfile 
	 * *******************************/
    private void procUserInfo(Bundle message) {
    	Bundle bundle;
        int sensorID = message.getInt("deviceID");
            
    	String msgType = message.getString("type");
        if(msgType.equals("UserInfo")) {
            
            DataLogger.debug(TAG + "[procUserInfo] MSG_TYPE_USER_INFO ");
            
            bundle = getLocalProfile();
            if(bundle != null) { // if database has profile
            	
                if(message.getInt("timestamp") > bundle.getInt("timestamp")) {
                    // if watch is later -- change phone 
					DataLogger.info(TAG + "[procUserInfo] watch profile is later"+ message.toString());

                    setLocalProfile(message);
                    // The watch's own bundle is reused as the ACK, so its type key is overwritten
                    // before sending.
                    bundle = message;
                    bundle.putString("type", "UserInfo_ACK");
                    send(bundle, sensorID, false);
                    
                } else {
                    // if phone is later -- phone modified
    				DataLogger.debug(TAG + "[procUserInfo] phone profile is later");

                    int deviceFT = bundle.getInt("firstTimestamp");        
                    int watchFT = message.getInt("firstTimestamp");

                    if(!bundle.getBoolean("isDefault")) {
                        if(deviceFT > watchFT) {
                            bundle.putInt("firstTimestamp",watchFT);

                            setLocalProfile(bundle);
                        }
                        bundle.putString("type", "UserInfo_ACK");
                        send(bundle, sensorID, false);
                    } else {
    					DataLogger.debug(TAG + "[procUserInfo] phone profile is default, so save watch profile");

                        // Keeps whichever first timestamp is earlier by writing the phone's into
                        // the watch bundle before saving it.
                        if(deviceFT < watchFT) {
                            message.putInt("firstTimestamp", deviceFT);
                        }
                        
                        setLocalProfile(message);
                        message.putString("type", "UserInfo_ACK");

                        send(message, sensorID, false);
                    }
                }
            } else { // if database hasn't profile
				DataLogger.debug(TAG + "[procUserInfo] no local user info, so save watch profile ");

            	setLocalProfile(message);
                message.putString("type", "UserInfo_ACK");
                send(message, sensorID, false);
            }
        } else if( msgType.equals("UserInfo_ACK")) {     
            DataLogger.debug(TAG + "[procUserInfo] MSG_TYPE_USER_INFO_ACK ");

            // Stored before reconciliation; sendProfile compares this value with the profile
            // timestamp to decide whether a push is needed.
            Preference.putInt(mContext, "last_profile_sync_time", message.getInt("timestamp"));
            
            bundle = getLocalProfile();
            if(bundle != null) {
            	if(message.getInt("timestamp") > bundle.getInt("timestamp")) {
                    DataLogger.debug(TAG +"[procUserInfo] watch profile is later");

                    setLocalProfile(message);
                } else {
                    DataLogger.debug(TAG +"[procUserInfo] phone profile is later");

                    int deviceFT = bundle.getInt("firstTimestamp");        
                    int watchFT = message.getInt("firstTimestamp");

                    if(!bundle.getBoolean("isDefault")) {
                        if(deviceFT > watchFT) {
                            bundle.putInt("firstTimestamp",watchFT);

                            setLocalProfile(bundle);
                        }
                    } else {
                        DataLogger.debug(TAG +"[procUserInfo] phone profile is default, so save watch profile");

                        if(deviceFT < watchFT) {
                            message.putInt("firstTimestamp", deviceFT);
                        }
                        
                        setLocalProfile(message);
                    }
                }
            } else {
                DataLogger.debug(TAG +"[procUserInfo] no local user info, so save watch profile ");

                setLocalProfile(message);
            }
        }            
    }      
    
    /**
     * Builds a UserInfo bundle from the stored person with timestamps in seconds, or returns null
     * when no person is stored. The isDefault flag travels in the bundle, so it also reaches the
     * watch when this bundle is used as an ACK.
     */
    private Bundle getLocalProfile(){
    	Bundle bundle = null;    	
    	Person person = mDB.getPersonInfo();
    	
    	if (person != null) {
            long ts = person.getTimestamp();
            ts = ts/1000;
            
            bundle = new Bundle();
            bundle.putString("type", "UserInfo");
            bundle.putInt("timestamp", (int)ts);
            bundle.putInt("firstTimestamp", (int)(person.getStartTimestamp()/1000));
            bundle.putFloat("weight", person.getWeight());
            bundle.putFloat("height",person.getHeight());
            bundle.putInt("age", person.getBirthYear());
            bundle.putBoolean("isDefault", person.isDefault()); 

			// the watch uses the opposite gender codes
			if (person.getGender() == 0)
				bundle.putInt("gender", 1);
			else if (person.getGender() == 1)
				bundle.putInt("gender", 0);

			return bundle;   			
    	}
    	else{
    		return null;	
    	}
	}
    
    /**
     * Writes a profile taken from a watch bundle. Returns 6 for null, -1 when the database returns
     * -1, 4 on MemoryException and 0 on success. Target weight comes from the existing phone
     * profile, and the start timestamp is merged so that the earliest known one is kept.
     */
    private int setLocalProfile(Bundle bundle){
		int err = 0;

		if (bundle == null)	return 6;
	    
		// -1 marks no phone profile; it enters the merge below as a non-positive value.
		long firstTimestamp = -1;
		float targetWeight = 0;

		/***********************************
		 *      refer previous data 
		 * *******************************/
		Person person_phone = mDB.getPersonInfo();
		if (person_phone != null) 
		{
			firstTimestamp = person_phone.getStartTimestamp();
			targetWeight = person_phone.getTargetWeight();
		}
		
		DataLogger.debug(TAG + "[setLocalProfile] phone startTimestamp-> "+firstTimestamp);

		/***********************************
		 *      write new data 
		 * *******************************/
		final Person person = new Person();
		person.setTimestamp(bundle.getInt("timestamp") * 1000L);
		
		long firstTimestamp_watch = bundle.getInt("firstTimestamp") * 1000L;
		
		DataLogger.debug(TAG + "[setLocalProfile] watch startTimestamp-> "+firstTimestamp_watch);
		
		// Examples in milliseconds: phone -1, watch 600000 gives 600000; phone 800000, watch 0
		// gives 800000; both positive, 800000 and 600000, gives the smaller, 600000.
		if (firstTimestamp <= 0 && firstTimestamp_watch > 0) // only the watch has a start time
			person.setStartTimestamp(firstTimestamp_watch);
		else if (firstTimestamp > 0 && firstTimestamp_watch <= 0) // only the phone has a start time
			person.setStartTimestamp(firstTimestamp);
		else
			person.setStartTimestamp(Math.min(firstTimestamp, firstTimestamp_watch)); // take the smaller value
		
		DataLogger.debug(TAG + "[setLocalProfile] final startTimestamp-> "+person.getStartTimestamp());
		
		person.setWeight(bundle.getFloat("weight"));
		person.setHeight(bundle.getFloat("height"));
		person.setBirthYear(bundle.getInt("age"));
		person.setTargetWeight(targetWeight);// target weight
		person.setName("LG Health");
		// the watch uses the opposite gender codes
		if (bundle.getInt("gender") == 1)
			person.setGender(0);
		else
			person.setGender(1);

		try {
			long ret = mDB.setPersonInfo(person, bundle.getInt("sync"));
			if (ret != -1) {
				DataLogger.debug(TAG + "[setLocalProfile] setPersonInfo SUCCESS");
				// Recording the saved timestamp as last synced makes sendProfile see equal values
				// for this profile, so a profile taken from the watch is not pushed back when the
				// observer fires.
				Preference.putInt(mContext, "last_profile_sync_time", bundle.getInt("timestamp"));
			} else {
				DataLogger.debug(TAG + "[setLocalProfile] setPersonInfo FAIL");
				err = -1;
			}
		} catch (MemoryException e) {
            e.printStackTrace();
			err = 4;
        }

       return err;
    }
    
    /**
     * Pushes the stored profile to the watch when it has changed since the last sync. Returns 5
     * with no stored profile and 0 otherwise; a default profile is never sent, and sending is
     * skipped when last_profile_sync_time equals the profile timestamp. For example, a stored 1500
     * and profile 2000 trigger a send to sensor ID 0 without waitAck.
     */
    public int sendProfile(){
		int err = 0;

		Bundle bundle = getLocalProfile();
		if(bundle == null)
		{
			err = 5;
		}
		else
		{
			if(bundle.getBoolean("isDefault"))//default profile
				return err;
			
			int lastWatchUP = Preference.getInt(mContext, "last_profile_sync_time",0);
			int originUP = bundle.getInt ("timestamp");
			
			if(lastWatchUP != originUP){
				DataLogger.info(TAG + "[sendProfile] need sync");
				DataLogger.info(TAG + "[sendProfile] last update profile time:"+ Preference.getInt(mContext,"last_profile_sync_time",0));
				DataLogger.info(TAG + "[sendProfile] current time:"	+ bundle.getInt("timestamp"));
				
				bundle.putString("type", "UserInfo"); 
				send(bundle, 0, false);
			}
		}
        return err;
	}
	
    
	/***********************************
	 *      Goal 
	 * *******************************/
    public int sendGoal() {
		int err = 0;

		Bundle bundle = getLocalGoal();

		if (bundle == null) {
			err = 5;
		} else {
			DataLogger.info(TAG + "[sendGoal]");

			int lastWatchUP = Preference.getInt(mContext, "last_goal_sync_time",0);
			int originUP = bundle.getInt("timestamp");

			if (lastWatchUP != originUP) {
				DataLogger.info(TAG + "[sendGoal] need sync");
				DataLogger.info(TAG + "[sendGoal] last update goal time:"+ Preference.getInt(mContext,"last_goal_sync_time",0));
				DataLogger.info(TAG + "[sendGoal] current time:"+ bundle.getInt("timestamp"));

				bundle.putString("type", "Goal");
				send(bundle, 0, false);
			}
		}
		return err;
	}    
    
    /**
     * Reconciles goals like profiles. For Goal, a strictly newer watch goal is saved and echoed as
     * Goal_ACK; otherwise the local goal is sent back; with no local goal the watch goal is saved
     * and echoed. Goal_ACK records the sync time and saves the watch goal only if it is newer or
     * no local goal exists.
     */
    private void procGoal(Bundle message) {
        Bundle bundle;
        int sensorID = message.getInt("deviceID");
            
    	String msgType = message.getString("type");
        if (msgType.equals("Goal")) {
            
			DataLogger.debug(TAG + "[procGoal] MSG_TYPE_GOAL");

            bundle = getLocalGoal();
            DataLogger.debug(TAG + "[procGoal] getLocalGoal ");

            if (bundle != null) { // if database has goal
                if(message.getInt("timestamp") > bundle.getInt("timestamp")) {
                    DataLogger.debug(TAG + "[procGoal] watch is later ");
                	
                    setLocalGoal(message);
                    DataLogger.debug(TAG + "[procGoal] set local goal  ");
                    
                    bundle = message;
                    bundle.putString("type", "Goal_ACK");
                    send(bundle, sensorID, false);
                    DataLogger.debug(TAG + "[procGoal] send goal ack ");

                } else {
                    DataLogger.debug(TAG + "[procGoal] local is later ");
                    bundle.putString("type", "Goal_ACK");
                    send(bundle, sensorID, false);
                }
            } else { // if database hasn't goal
                DataLogger.debug(TAG + "[procGoal] No Local Goal");
                
            	setLocalGoal(message);
                DataLogger.debug(TAG + "[procGoal] set Local Goal");

                bundle = message;
                bundle.putString("type", "Goal_ACK");
                send(bundle, sensorID, false);
            }
            
        } else if( msgType.equals("Goal_ACK")) {
            DataLogger.debug(TAG + "[procGoal] MSG_TYPE_GOAL_ACK ");
            
            Preference.putInt(mContext, "last_goal_sync_time", message.getInt("timestamp"));
            
            bundle = getLocalGoal();
            if (bundle != null) {
            	if (message.getInt("timestamp") > bundle.getInt("timestamp")) {
                	DataLogger.debug(TAG +"[procGoal] set local goal");
                    setLocalGoal(message);
                }
            } else {
                DataLogger.debug(TAG +"[procGoal] no info -> set local goal");

                setLocalGoal(message);
            }
        }            
    }      
    
    /**
     * Builds a Goal bundle from the most recent goal. goalValue is set only for types 1 (steps), 2
     * (calories) and 3 (distance); any other type leaves the key out. Returns null when no goal is
     * stored.
     */
    private Bundle getLocalGoal(){
    	Bundle bundle = null;
    	Goal goal = null;
    	
    	DataLogger.debug(TAG + "[getLocalGoal]");
    	
		goal = mDB.getRecentGoal(0);

		if (goal != null) {
			bundle = new Bundle();
			bundle.putString("type", "Goal");
			bundle.putInt("timestamp", (int) (goal.getFromWhen() / 1000));
			bundle.putInt("goalType", goal.getGoalType());

			switch (goal.getGoalType()) {
			case 1: // step
				bundle.putDouble("goalValue", (double) goal.getStep());
				break;
			case 2: // calorie
				bundle.putDouble("goalValue", goal.getCalories());
				break;
			case 3: // distance
				bundle.putDouble("goalValue", goal.getDistance());
				break;
			default:
				break;
			}
		}
		return bundle;
	}
    
    /**
     * Stores a goal from the watch. The given type sets one target, and the other two are derived
     * from the profile when it exists. Returns 6 for null, -1 when the database returns -1, 5 when
     * the saved goal cannot be read back, 4 on MemoryException and 0 on success.
     */
    private int setLocalGoal(Bundle bundle){
		int err = 0;

		if (bundle == null)	return 6;

		Goal goal = new Goal();

		long timestamp = bundle.getInt("timestamp") * 1000L;
		int goalType = bundle.getInt("goalType");
		// Bundle.getDouble yields 0.0 when goalValue is absent, so the goal is saved with a zero
		// target.
		double goalValue = bundle.getDouble("goalValue");

		goal.setFromWhen(timestamp);
		goal.setGoalType(goalType);

		Person profile = mDB.getPersonInfo();

		switch (goalType) {
		case 1: // step
			goal.setStep((int) goalValue);
			if (profile != null) {
				// For a step goal the calorie target comes from weight alone, not from the step
				// count, and distance then follows from those calories.
				goal.setCalories(ActivityUtils.getTargetCalorie(profile.getWeight()));
				goal.setDistance(ActivityUtils.getTargetDistance(profile.getWeight(),goal.getCalories()));
			}
			break;
		case 3: // distance
			goal.setDistance(goalValue);
			if (profile != null) {
				goal.setCalories(ActivityUtils.getTargetCalorie(profile.getWeight()));
				goal.setStep(ActivityUtils.getTargetSteps(profile.getHeight(), profile.getWeight(), goal.getCalories()));
			}
			break;
		// Type 2 and every unknown type are treated as a calorie goal.
		default: // calorie is default
			goal.setCalories(goalValue);
			if (profile != null) {
				goal.setStep(ActivityUtils.getTargetSteps(profile.getHeight(), profile.getWeight(), goal.getCalories()));
				goal.setDistance(ActivityUtils.getTargetDistance(profile.getWeight(), goal.getCalories()));
			}
			break;
		}
		
		// Stored under the W2 sensor ID whatever sensor sent the goal.
		goal.setSensorID(Constant.SENSOR_ID_LG_W2);

		try {
			long ret = mDB.setGoal(goal);
			if (ret != -1) {
				DataLogger.debug(TAG + "[setLocalGoal] setGoal SUCCESS");
				// Reading the goal back confirms it is retrievable before the sync time is
				// recorded.
				if (getLocalGoal() == null) {
					return 5;
				}
				Preference.putInt(mContext, "last_goal_sync_time", bundle.getInt("timestamp"));
			} else {
				DataLogger.debug(TAG + "[setLocalGoal] setGoal FAIL");
				err = -1;
			}
		} catch (MemoryException e) {
            e.printStackTrace();
			err = 4;
        }
        return err;
    }     
        
    /***********************************
	 *      Restore method 
	 * *******************************/    
    private void procRestoreMotionCount(Bundle message) {
    	
    	Calendar cal = Calendar.getInstance(); // restore start time
    	Calendar endCal = Calendar.getInstance(); // restore end time
		// Month arithmetic on the default lenient Calendar: in January the month becomes -1, which
		// rolls back to December of the previous year.
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1); // one month ago

		DataLogger.debug(TAG + "[procRestoreMotionCount] start_time -"+ CalendarUtils.convertTimestampToString(cal.getTimeInMillis()));
		DataLogger.debug(TAG + "[procRestoreMotionCount] end_time -"+ CalendarUtils.convertTimestampToString(endCal.getTimeInMillis()));

    	if (message == null) return;
           
	    String msgType = message.getString("type");
	        
	    if (msgType.equals("MotionCounter")) 
	    {
	    	mRestoreIndex = 0;
	    	// The query uses the W2 sensor ID whatever sensor restore was given.
	    	mMotionCounterInfo = mDB.getMotionCounter(cal.getTimeInMillis(), endCal.getTimeInMillis(), Constant.SENSOR_ID_LG_W2);
	    	
	    	if (mMotionCounterInfo != null)
	    	{
	    		if (mMotionCounterInfo.length > 0)
	    		{
		            DataLogger.debug(TAG + "[procRestoreMotionCount] mMotionCounterInfo.length: " + mMotionCounterInfo.length + "mRestoreIndex:" + mRestoreIndex);
		
		            int newIndex = updateMotionCounter(mMotionCounterInfo, mRestoreIndex);
		            mRestoreIndex = mRestoreIndex + newIndex;
		            // Returning here leaves the next step to the MotionCounter_ACK branch.
		            return;
	    		}
	    	}
            DataLogger.debug(TAG + "[procRestoreMotionCount] There is no motion counter List ");

            // With no records the next kind starts immediately, which is why restoreController can
            // recurse through several empty kinds in one call.
            restoreController();
	    }
	    else if (msgType.equals("MotionCounter_ACK")) 
	    {  
	        DataLogger.debug(TAG + "[procRestoreMotionCount] MSG_TYPE_COUNTER_ACK local inx:"+ mRestoreIndex);
	           
	        // This branch needs mMotionCounterInfo filled by the start branch, so it expects the
	        // ACK only after a batch was sent.
	        int length = mMotionCounterInfo.length;
	        if (length <= mRestoreIndex) {
	            DataLogger.debug(TAG + "[procRestoreMotionCount] MOTION COUNTER END " + mRestoreIndex);
	            
	            mRestoreIndex = 0;
	            restoreController();
	        } else {
	            DataLogger.debug(TAG + "[procRestoreMotionCount] Send Next Motion Counter" + mRestoreIndex);

	            int newIndex = updateMotionCounter(mMotionCounterInfo, mRestoreIndex);
	            mRestoreIndex = mRestoreIndex + newIndex;
	        }
	    }
    }
    
    /**
     * Restore step for stress, with the same start and ACK flow as motion counters: W2 stress
     * records of the last month, sent in batches of up to 100, with the next kind started when the
     * index passes the end.
     */
    private void procRestoreStress(Bundle message) {
    	
    	Calendar cal = Calendar.getInstance(); // restore start time
    	Calendar endCal = Calendar.getInstance(); // restore end time
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1); // one month ago
    	
		DataLogger.debug(TAG + "[procRestoreStress] start_time -"+ CalendarUtils.convertTimestampToString(cal.getTimeInMillis()));
		DataLogger.debug(TAG + "[procRestoreStress] end_time -"+ CalendarUtils.convertTimestampToString(endCal.getTimeInMillis()));
            
    	if (message == null) return;
           
	    String msgType = message.getString("type");    
	         
	    if (msgType.equals("Stress")) 
	    {
	    	mRestoreIndex = 0;
	    	// Flag filter -1 is passed, so records of every sync flag are restored.
	    	mStressInfo = mDB.getStress(cal.getTimeInMillis(), endCal.getTimeInMillis(), Constant.SENSOR_ID_LG_W2, -1);
	    	
	    	if (mStressInfo != null) 
	    	{
	    		if (mStressInfo.length > 0)
	    		{
		            DataLogger.debug(TAG + "[procRestoreStress] mStressInfo.length: " + mStressInfo.length+ "mRestoreIndex:" + mRestoreIndex);
		            
		            int newIndex = updateStress(mStressInfo, mRestoreIndex);
		            mRestoreIndex = mRestoreIndex + newIndex;
		            return;
	    		}
	    	}
	    	
            DataLogger.debug(TAG + "[procRestoreStress] There is no List ");
            
            restoreController();
	    }
	    else if (msgType.equals("Stress_ACK")) 
	    {  
	        DataLogger.debug(TAG + "[procRestoreStress] MSG_TYPE_STRESS_ACK local inx:"+ mRestoreIndex);
	             
	        int length =  mStressInfo.length;
	        if (length <= mRestoreIndex) {
	            DataLogger.debug(TAG +"[procRestoreStress] Data END " + mRestoreIndex);

	            mRestoreIndex = 0;
	            restoreController();
	        } else {
	            DataLogger.debug(TAG + "[procRestoreStress] Send Next Data" + mRestoreIndex);
	            
	            int newIndex = updateStress(mStressInfo, mRestoreIndex);
	            mRestoreIndex = mRestoreIndex + newIndex;
	        }
	    }
    }

    /**
     * Restore step for heart rate: loads W2 samples of the last month with flag filter -1, sends
     * batches of up to 100, and calls restoreController when none remain or the ACK finds the
     * index past the end.
     */
    private void procRestoreHeartRate(Bundle message) {
    	
    	Calendar cal = Calendar.getInstance(); // restore start time
    	Calendar endCal = Calendar.getInstance(); // restore end time
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1); // one month ago
    	
		DataLogger.debug(TAG + "[procRestoreHeartRate] start_time -"+ CalendarUtils.convertTimestampToString(cal.getTimeInMillis()));
		DataLogger.debug(TAG + "[procRestoreHeartRate] end_time -"+ CalendarUtils.convertTimestampToString(endCal.getTimeInMillis()));
        
    	if (message == null) return;

    	String msgType = message.getString("type");

		if (msgType.equals("HeartRate")) {
			mRestoreIndex = 0;
			mHeartRateInfo = mDB.getHeartRate(cal.getTimeInMillis(),
					endCal.getTimeInMillis(),
					Constant.SENSOR_ID_LG_W2, -1);

			if (mHeartRateInfo != null) {
				if (mHeartRateInfo.length > 0) {
					DataLogger.debug(TAG
							+ "[procRestoreHeartRate] mHeartRateInfo.length: "
							+ mHeartRateInfo.length + "  mRestoreIndex:" + mRestoreIndex);

					int newIndex = updateHeartRate(mHeartRateInfo, mRestoreIndex);
					mRestoreIndex = mRestoreIndex + newIndex;
					return;
				}
			}

			DataLogger.debug(TAG + "[procRestoreHeartRate] There is no List ");

			restoreController();
		} else if (msgType.equals("HeartRate_ACK")) {
			DataLogger.debug(TAG + "[procRestoreHeartRate] MSG_TYPE_HR_ACK local inx:"
					+ mRestoreIndex);

			int length = mHeartRateInfo.length;
			if (length <= mRestoreIndex) {
				DataLogger.debug(TAG + "[procRestoreHeartRate] Data END "
						+ mRestoreIndex);
				mRestoreIndex = 0;
				restoreController();
			} else {
				DataLogger.debug(TAG + "[procRestoreHeartRate] Send Next Data"
						+ mRestoreIndex);

				int newIndex = updateHeartRate(mHeartRateInfo, mRestoreIndex);
				mRestoreIndex = mRestoreIndex + newIndex;
			}
		}
    }        
    
    /**
     * Restore step for activity: W2 activity of the last month, sent through updateActivity in
     * batches of up to 100; each Activity_ACK advances mRestoreIndex or ends the kind.
     */
    private void procRestoreActivity(Bundle message) {
    	
    	Calendar cal = Calendar.getInstance(); // restore start time
    	Calendar endCal = Calendar.getInstance(); // restore end time
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1); // one month ago
    	
		DataLogger.debug(TAG + "[procRestoreActivity] start_time -"+ CalendarUtils.convertTimestampToString(cal.getTimeInMillis()));
		DataLogger.debug(TAG + "[procRestoreActivity] end_time -"+ CalendarUtils.convertTimestampToString(endCal.getTimeInMillis()));
				
    	if (message == null) return;
           
    	String msgType = message.getString("type");    	
         
    	if (msgType.equals("Activity")) 
    	{
			mRestoreIndex = 0;
    		mActivityInfo = mDB.getActivity(cal.getTimeInMillis(), endCal.getTimeInMillis(), Constant.SENSOR_ID_LG_W2, -1);
    		
	    	if (mActivityInfo != null) 
	    	{   		
	    		if (mActivityInfo.length > 0)
	    		{
		            DataLogger.debug(TAG + "[procRestoreActivity] mActivityInfo.length: " + mActivityInfo.length+ " mRestoreIndex:" + mRestoreIndex);
		            	            
		            int newIndex = updateActivity(mActivityInfo, mRestoreIndex);
		            mRestoreIndex = mRestoreIndex + newIndex;
		            return;
	    		}
	    	}
	    	
            DataLogger.debug(TAG + "[procRestoreActivity] There is no List ");
            
            restoreController();
    	}
    	else if (msgType.equals("Activity_ACK")) 
    	{
	        DataLogger.debug(TAG + "[procRestoreActivity] MSG_TYPE_ACTIVITY_ACK local inx:"+ mRestoreIndex);
	          
	        int length = mActivityInfo.length;
	        if (length <= mRestoreIndex) {
	            DataLogger.debug(TAG +"[procRestoreActivity] Data END " + mRestoreIndex);

	            mRestoreIndex = 0;
	            restoreController();
	        } else {
	            DataLogger.debug(TAG + "[procRestoreActivity] Send Next Data" + mRestoreIndex);

	            int newIndex = updateActivity(mActivityInfo, mRestoreIndex);
	            mRestoreIndex = mRestoreIndex + newIndex;
	        }
    	}
    }
    
    /**
     * Restore step for exercise tracks: W2 tracks of the last month sent in batches of up to 100;
     * when the ACK finds no records left, restoreController moves to the next kind.
     */
    private void procRestoreTrack(Bundle message) {
    	
    	Calendar cal = Calendar.getInstance(); // restore start time
    	Calendar endCal = Calendar.getInstance(); // restore end time
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1); // one month ago
    	
		DataLogger.debug(TAG + "[procRestoreTrack] start_time -"+ CalendarUtils.convertTimestampToString(cal.getTimeInMillis()));
		DataLogger.debug(TAG + "[procRestoreTrack] end_time -"+ CalendarUtils.convertTimestampToString(endCal.getTimeInMillis()));
        
    	if (message == null) return;
           
    	String msgType = message.getString("type");    	
         
    	if (msgType.equals("Track")) 
    	{
			mRestoreIndex = 0;
    		mTrackInfo = mDB.getTrack(cal.getTimeInMillis(), endCal.getTimeInMillis(), Constant.SENSOR_ID_LG_W2, -1);
    		
	    	if (mTrackInfo != null) 
	    	{   		
	    		if (mTrackInfo.length > 0)
	    		{
		            DataLogger.debug(TAG + "[procRestoreTrack] mTrackInfo.length: " + mTrackInfo.length+ " mRestoreIndex:" + mRestoreIndex);

		            int newIndex = updateTrack(mTrackInfo, mRestoreIndex);
		            mRestoreIndex = mRestoreIndex + newIndex;
		            return;
	    		}
	    	}
            DataLogger.debug(TAG + "[procRestoreTrack] There is no List ");
            
            restoreController();
    	}
    	else if (msgType.equals("Track_ACK")) 
    	{
	        DataLogger.debug(TAG + "[procRestoreTrack] MSG_TYPE_TRACK_ACK local inx:"+ mRestoreIndex);
	            
	        int length = mTrackInfo.length;
	        if (length <= mRestoreIndex) // track end
	        {
	            DataLogger.debug(TAG +"[procRestoreTrack] Data END " + mRestoreIndex);
	            
	            mRestoreIndex = 0;
	            restoreController();
	        } else {
	            DataLogger.debug(TAG + "[procRestoreTrack] Send Next Data" + mRestoreIndex);

	            int newIndex = updateTrack(mTrackInfo, mRestoreIndex);
	            mRestoreIndex = mRestoreIndex + newIndex;
	        }
    	}
    }  
    
    /**
     * Last restore kind in RESTORE_ORDER: W2 activity alarms of the last month in batches of up to
     * 100. When it finishes, restoreController sees the counter at the list length and sends
     * RestoreEnd.
     */
    private void procRestoreActivityAlarm(Bundle message) {
    	
    	Calendar cal = Calendar.getInstance(); // restore start time
    	Calendar endCal = Calendar.getInstance(); // restore end time
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1); // one month ago
    	
		DataLogger.debug(TAG + "[procRestoreActivityAlarm] start_time -"+ CalendarUtils.convertTimestampToString(cal.getTimeInMillis()));
		DataLogger.debug(TAG + "[procRestoreActivityAlarm] end_time -"+ CalendarUtils.convertTimestampToString(endCal.getTimeInMillis()));        
    	
        if (message == null) return;
           
    	String msgType = message.getString("type");    	
    	
    	if (msgType.equals("ActivityAlarm")) 
    	{
			mRestoreIndex = 0;
    		mActivityAlarmInfo = mDB.getActivityAlarm(cal.getTimeInMillis(), endCal.getTimeInMillis(), Constant.SENSOR_ID_LG_W2, -1);
    		
	    	if (mActivityAlarmInfo != null) 
	    	{   		
	    		if (mActivityAlarmInfo.length > 0)
	    		{
		            DataLogger.debug(TAG + "[procRestoreActivityAlarm] mActivityAlarmInfo.length: " + mActivityAlarmInfo.length+ " mRestoreIndex:" + mRestoreIndex);

		            int newIndex = updateActivityAlarm(mActivityAlarmInfo, mRestoreIndex);
		            mRestoreIndex = mRestoreIndex + newIndex;
		            return;
	    		}
	    	}
            DataLogger.debug(TAG + "[procRestoreActivityAlarm] There is no List ");
            restoreController();
    	}
    	else if (msgType.equals("ActivityAlarm_ACK")) 
    	{
	        DataLogger.debug(TAG + "[procRestoreActivityAlarm] MSG_TYPE_ACTIVITY_ALARM_ACK local inx:"+ mRestoreIndex);

	        int length = mActivityAlarmInfo.length;
	        if (length <= mRestoreIndex) // activity alarm end
	        {
	            DataLogger.debug(TAG +"[procRestoreActivityAlarm] Data END " + mRestoreIndex);

	            mRestoreIndex = 0;
	            restoreController();
	        } else {
	            DataLogger.debug(TAG + "[procRestoreActivityAlarm] Send Next Data" + mRestoreIndex);
	            
	            int newIndex = updateActivityAlarm(mActivityAlarmInfo, mRestoreIndex);
	            mRestoreIndex = mRestoreIndex + newIndex;
	        }
    	}
    }
    
    /***********************************
	 *      DiscoveryHandler
	 * *******************************/
    private void procConnect(Bundle message) {

    	if (message == null) return;
    
        int sensorID = 0;
		try {
			sensorID = message.getInt("deviceID");
		} catch (NullPointerException e) {
			DataLogger.debug(TAG+ "[procConnect] no deviceID");
			return;
		}		
		
		if (sensorID == 0) {
			sensorID = Constant.SENSOR_ID_LG_W2;
		}
		
		DataLogger.debug(TAG + "[procConnect] sensorID ===> " + sensorID);
		
		if (mWearableDevListener != null) {

			SensorData[] sensor = mDB.getRegisterSensorList();
			if (sensor == null)
				mWearableDevListener.onCallbackRegistered(0, sensorID); // no registered sensors
			else {
				boolean found = false;
				for (int i = 0; i < sensor.length; i++) {
					if (sensor[i].id == sensorID) {
						found = true;
						break;
					}
				}
				if (!found)
					mWearableDevListener.onCallbackRegistered(0, sensorID); // sensor not registered yet
			}
		}
		
		DataLogger.debug(TAG + "[procConnect] Try to send");    

		Bundle answer = new Bundle();
		answer.putString("type", "Connect_ACK");
		send(answer, sensorID, false);	
    }       
    
    /***********************************
	 *      messageHandler
	 * *******************************/
    public void messageHandler(Bundle message) {
    	
    	if (message == null) {
    		DataLogger.error(TAG + "[messageHandler] message is null");
    		return;
    	}
    	
		String msgType = message.getString("type");
		if (msgType == null) {
			DataLogger.error(TAG + "[messageHandler] msgType is null");
			return;
		}

		DataLogger.debug(TAG + "[messageHandler] msgType : " + msgType);

		if (msgType.equals("Activity")) {
			// Only activity storage runs in the background; its ACK is therefore sent from the
			// AsyncTask's worker thread.
			procActivityAsyncTask procActivityAsyncTask = new procActivityAsyncTask();
			procActivityAsyncTask.execute(message);

		} else if (msgType.equals("ActivityAlarm")) {
			procActivityAlarm(message);

		} else if (msgType.equals("Track")) {
			procTrack(message);

		} else if (msgType.equals("TrackDetail")) {
			procTrackDetail(message);

		} else if (msgType.equals("MotionCounter")) {
			procMotionCounter(message);

		} else if (msgType.equals("RankingRequest")
				|| msgType.equals("Ranking_ACK")) {
			procRanking(message);

		} else if (msgType.equals("Stress")) {
			procStress(message);

		} else if (msgType.equals("Sleep")) {
			procSleep(message);

		} else if (msgType.equals("SleepDetail")) {
			procSleepDetail(message);

		} else if (msgType.equals("HeartRate")) {
			procHeartRate(message);

		} else if (msgType.equals("UserInfo")
				|| msgType.equals("UserInfo_ACK")) {
			procUserInfo(message);

		} else if (msgType.equals("Goal")
				|| msgType.equals("Goal_ACK")) {
			procGoal(message);

		} else if (msgType.equals("SyncOption")) {
			procSyncOption(message);

		} // sync procedure
		else if (msgType.equals("SyncStart")
				|| msgType.equals("SyncEnd")
				|| msgType.equals("SyncStart_ACK")
				|| msgType.equals("SyncEnd_ACK")) {
			procSync(message);

		} // sync now procedure
		else if (msgType.equals("SyncNow")
				|| msgType.equals("SyncNow_ACK")) {
			procSyncRequest(message);

		} // ClientID procedure
		else if (msgType.equals("ClientIDRequest")) {
			procCustomerID(message);

		} else if (msgType.equals("RestoreStart_ACK")
				|| msgType.equals("RestoreEnd_ACK")) {
			procRestore(message);

		} // restore procedure
		else if (msgType.equals("MotionCounter_ACK")) {
			procRestoreMotionCount(message);

		} else if (msgType.equals("Stress_ACK")) {
			procRestoreStress(message);

		} else if (msgType.equals("Activity_ACK")) {
			procRestoreActivity(message);

		} else if (msgType.equals("Track_ACK")) {
			procRestoreTrack(message);

		} else if (msgType.equals("HeartRate_ACK")) {
			procRestoreHeartRate(message);

		}  else if (msgType.equals("ActivityAlarm_ACK")) {
			procRestoreActivityAlarm(message);

		} else if (msgType.equals("Connect")) {
			procConnect(message);

		} else {
			DataLogger.error(TAG + "[messageHandler] unknown message");
		}

    }
    
	/**************************************************************
	 * 
	 *   SEND 
	 * 
	 *************************************************************/		

    public void send(Bundle message, int sensorID, boolean waitAck) {
    	
    	if (waitAck)
    	{
    		mIsSendMsg = true;
    		startTimer(WD_TIMER_INTERVAL);
    	}
    	
    	mSendMsgTyp = message.getString("type");
        
    	mWearableDevSender.send(message, sensorID);
    }
    
    /**
     * Relabels the given bundle as SyncOptionByUser_ACK, adds errorCode when one is given, and
     * sends it to the W2 sensor without waitAck.
     */
    public void sendSyncAck (Bundle bundle, String errorCode)
    {
    	bundle.putString("type", "SyncOptionByUser_ACK");
    	if (errorCode != null) bundle.putString("errorCode", errorCode);
    	send(bundle, Constant.SENSOR_ID_LG_W2, false);
    }  
    
    /**************************************************************
	 * 
	 *   SYNC OPTIONS 
	 * 
	 *************************************************************/ 
	private void procSyncOption(Bundle message) {
		Bundle bundle;

		int sensorID = message.getInt("deviceID");
		DataLogger.debug(TAG + "[procSyncOption] device id: " + sensorID);

		String msgType = message.getString("type");

		if (msgType.equals("SyncOption")) {
			bundle = getLocalSyncOption();
			if (bundle != null) { // if database has options
				if (message.getInt("timestamp") > bundle.getInt("timestamp")) {
					setLocalSyncOption(message);

					message.putString("type", "SyncOption_ACK");
					send(message, sensorID, false);
				} else { // local is later.
					
					if (bundle.getInt("interval") == 0) { // sync now
				        boolean isSignedIn = LGAccountInterface.isLGAccountSignedIn(mContext, LGAccountInterface.getLGAccountType(mContext));
				        
				        if(!isSignedIn)
				        {
				        	 bundle.putString("errorCode", "NO_AUTHORITY");
				        }
					}
					
					bundle.putString("type", "SyncOption_ACK");
					send(bundle, sensorID, false);
				}
			} else { // if database hasn't options
				setLocalSyncOption(message);

				message.putString("type", "SyncOption_ACK");
				send(message, sensorID, false);
			}

		} else if (msgType.equals("SyncOption_ACK")) {
			bundle = getLocalSyncOption();
			if (bundle != null) {
				if (message.getInt("timestamp") > bundle.getInt("timestamp")) {
					setLocalSyncOption(message);
				}
			} else {
				setLocalSyncOption(message);

				message.putString("type", "SyncOption_ACK");
				send(message, sensorID, false);
			}
		}
	}

	/**
	 * Builds a SyncOption bundle from the first stored W2 option with its timestamp in seconds;
	 * returns null when the query gives null or an empty array.
	 */
	private Bundle getLocalSyncOption(){

       	Bundle bundle = null;    
        
        SyncOption[] syncoption = mDB.getSyncOption(Constant.SENSOR_ID_LG_W2);
      
        if(syncoption == null)
        	return null;
        else if(syncoption.length <= 0) {
            DataLogger.debug(TAG + "[getLocalSyncOption]");

        	return null;	
		} else
		{
            bundle = new Bundle();
            bundle.putString("type", "SyncOption");
            bundle.putInt("timestamp", (int)(syncoption[0].getTimestamp()/1000));
            bundle.putInt("interval",syncoption[0].getInterval());
            bundle.putInt("dataMask", syncoption[0].getDataMask());
            bundle.putInt("deviceID", syncoption[0].getSensorID());
		}
        return bundle;
    }	
    
    /**
     * Saves a sync option from a bundle, converting its timestamp from seconds to milliseconds.
     * Returns 6 for null, -1 when the database returns -1, 4 on MemoryException (the id then stays
     * 0) and 0 on success.
     */
    private int setLocalSyncOption(Bundle bundle){
		int err = 0;
		
		if(bundle == null) 
			return 6;
		
		long id = 0;
		SyncOption syncoption_phone = new SyncOption();
		
		long watchTimestamp = bundle.getInt("timestamp") * 1000L;
		
		syncoption_phone.setTimestamp(watchTimestamp);
		syncoption_phone.setDataMask(bundle.getInt("dataMask"));
		syncoption_phone.setInterval(bundle.getInt("interval"));
		syncoption_phone.setSensorID(bundle.getInt("deviceID"));
		
	    try {
	    	id = mDB.setSyncOption(syncoption_phone, 0);
		} catch (MemoryException e) {
            e.printStackTrace();
	        err = 4;
        }
        
		return id !=-1? err : -1; 
	}
    
	/**
	 * Schedules a one-shot task after delay milliseconds on the Timer thread. If the send is still
	 * outstanding then, the task clears the mark and broadcasts WATCH_TIMEOUT with extra value 10,
	 * which this class's receiver handles on the main thread.
	 */
	private void startTimer(int delay) {
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
                DataLogger.debug(TAG + "[startTimer] timeout");

                if (mIsSendMsg) {
                    mIsSendMsg = false;

                    Intent broadcastIntent = new Intent("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT");
                    broadcastIntent.putExtra("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT", 10);
                    mContext.sendBroadcast(broadcastIntent);
                }
			}
		};
		mTimer.schedule(mTimerTask, delay);
	}

	/**
	 * Cancels the latest watchdog task; the receiver calls it only after seeing an outstanding
	 * send, which implies a task was scheduled.
	 */
	private void stopTimer() {
		mTimerTask.cancel();
	}  
   
	/***********************************
	 *      DataObserver 
	 * *******************************/
	private ContentObserver profileObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			DataLogger.info(TAG + "[profileObserver] observer is called.");

			if (!mSyncProgress) // not sync progress.
			{
				if (Preference.getBoolean(mContext, "restore_now", false) == false) // not restore progress.
				{
					DataLogger.info(TAG	+ "[profileObserver] observer calls the sendProfile.");

					sendProfile();
				}
			}
		}
	};
	
	/**
	 * Pushes goal changes to the watch through sendGoal under the same two conditions as the
	 * profile observer.
	 */
	private ContentObserver goalObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			DataLogger.info(TAG + "[goalObserver] observer is called.");

			if (!mSyncProgress) // not sync progress.
			{
				if (Preference.getBoolean(mContext, "restore_now", false) == false) // not restore progress.
				{
					DataLogger.info(TAG	+ "[goalObserver] observer calls the sendGoal.");

					sendGoal();
				}
			}
		}
	};	        
    
	/***********************************
	 *    Watch Manager Message Receiver
	 * *******************************/
    BroadcastReceiver mWatchManagerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent == null)
                return;
            
            String action = intent.getAction();
            if(action == null || action.length() == 0)
            {
                return;
            }

            // The extras are read once here; only RECEIVE_MESSAGE uses them, and a missing nested
            // bundle reaches messageHandler as null, which it logs and ignores.
            Bundle args = intent.getExtras();

            if(intent.getAction().equals("com.lge.bioitplatform.sdservice.WATCH_INIT"))
            {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_INIT");
            }
            else if(intent.getAction().equals("com.lge.bioitplatform.sdservice.WATCH_DEINIT"))
            {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_DEINIT");
            }
            else if(intent.getAction().equals("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE"))
            {
                // Any incoming message counts as the awaited answer; its type is not compared with
                // the message that armed the timer.
                if (mIsSendMsg)
				{
					mIsSendMsg = false;
					stopTimer();
				}
                
				DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_RECEIVE_MSG");

                if(args == null) {
                    DataLogger.error(TAG + "[messageHandler] bundle is null");
                    return;
                }
               
                messageHandler(args.getBundle("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE"));
            }
            else if(intent.getAction().equals("com.lge.bioitplatform.sdservice.WATCH_CONNECT"))
            {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_CONNECT");

            }
            else if(intent.getAction().equals("com.lge.bioitplatform.sdservice.WATCH_DISCONNECT"))
            {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_DISCONNECT");

            }
            else if(intent.getAction().equals("com.lge.bioitplatform.sdservice.WATCH_TIMEOUT"))
            {
                DataLogger.debug(TAG + "mWatchManagerReceiver: ACTION_WATCH_TIMEOUT");

                // Branches on the type of the most recent send. A timed-out SyncNow reports
                // start-sync error 10, a timed-out SyncStart_ACK reports stop-sync 0, and both
                // clear mSyncProgress; any other type only clears the restore flag.
                if (mSendMsgTyp != null) {
                    if (mSendMsgTyp.equals("SyncNow")) {
                        // report the sync failure
                        if (mWearableDevListener != null)  mWearableDevListener.onCallbackStartSync(10);
                        
                        mSyncProgress = false;
                    } else if (mSendMsgTyp.equals("SyncStart_ACK")) {
                        if (mWearableDevListener != null) mWearableDevListener.onCallbackStopSync(0);
                        mSyncProgress = false;
                    } else {
                        if (mRestoreProgress) mRestoreProgress = false;
                    }
                }
            }
        }
    };                      
    
    /**
     * Callbacks from this manager to its single registered listener. Sync errors used here are 0
     * for success, 16 when the watch rejects SyncNow and 10 when SyncNow times out;
     * onCallbackRegistered is reported with result 0 when a connecting sensor is not registered.
     */
    public interface  WearableDeviceListener {
    	public void onCallbackRegistered(int result, int deviceType);
    	public void onCallbackStartSync(int err);
    	public void onCallbackStopSync(int err);
    	public void onCallbackReceived(int type, Bundle data);
    }
}
