/*
 * Receives activity recognition results as intents, filters them, and turns them into a tracked
 * activity state with bike-session timing. onHandleIntent extracts the most probable activity, may
 * swap an on-foot result for a walking or running candidate, converts it to an internal code, and
 * rejects codes outside the accepted set. Bike results must pass a two-hit gate and a confidence
 * threshold. A change of activity must also rank at least as high as the stored one or carry at
 * least 65 confidence. The stored pattern type, bike timestamp and first-bike flag in preferences
 * are the shared state, read and written on each intent.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;
import java.util.List;

public class ActivityRecognitionIntentService extends IntentService {
	private static final String TAG = ActivityRecognitionIntentService.class
			.getSimpleName() + "::";

	/**
	 * Ordinal order is the ranking: a lower ordinal means higher priority, so bike (0) outranks
	 * run (1), walk (2) and idle (4). No key is mapped to ACTIVITY_ON_FOOT.
	 */
	private enum Priority {
		ACTIVITY_BIKE, ACTIVITY_RUN, ACTIVITY_WALK, ACTIVITY_ON_FOOT, ACTIVITY_IDLE
	};

	/**
	 * Maps converted activity codes to Priority ordinals. SparseIntArray.get returns 0 for an
	 * absent key, which equals the bike ordinal.
	 */
	private static final SparseIntArray MAPPING_PRIORITY = new SparseIntArray();

	// Keys are converted activity types (see convertActivityType)
	static {
		MAPPING_PRIORITY.put(4,
				Priority.ACTIVITY_BIKE.ordinal());
		MAPPING_PRIORITY.put(3,
				Priority.ACTIVITY_RUN.ordinal());
		MAPPING_PRIORITY.put(2,
				Priority.ACTIVITY_WALK.ordinal());
		MAPPING_PRIORITY.put(0,
				Priority.ACTIVITY_IDLE.ordinal());
	}

	/**
	 * Set at the start of each onHandleIntent; isHighPriorityOfActivity reads it, so it is only
	 * filled in while an intent is being handled.
	 */
	private Context mContext;

	public ActivityRecognitionIntentService() {
		super("ActivityRecognitionIntentService");
	}

	/**
	 * Compares the new code with the pattern type stored in preferences and returns true whenever
	 * the two differ.
	 */
	public boolean activityChanged(Context context, int activityType) {
		boolean changed = false;
		int detectedPattern = ActivitySensorPreferenceUtils
				.getDetectedPatternType(context);
		if (detectedPattern != activityType) {
			changed = true;
		}
		return changed;
	}

	/**
	 * Accepts the converted codes 0, 2, 3 and 4. The -1 from UNKNOWN and the 9 from TILTING are
	 * rejected and only logged by the caller.
	 */
	private boolean isRecognitionActivity(int type) {
		boolean isHighValidity = false;
		switch (type) {
		case 0:
		case 2:
		case 3:
		case 4:
			isHighValidity = true;
			break;

		default:
			break;
		}
		return isHighValidity;
	}

	/**
	 * Translates a DetectedActivity type into the internal code. Any type without a case, such as
	 * ON_FOOT or STILL, falls to 0, which the priority table treats as idle.
	 */
	private int convertActivityType(int type) {
		int activityType = 0;
		switch (type) {
		case DetectedActivity.ON_BICYCLE:
			activityType = 4;
			break;
		case DetectedActivity.UNKNOWN:
			activityType = -1;
			break;
		case DetectedActivity.TILTING:
			activityType = 9;
			break;
		case DetectedActivity.WALKING:
			activityType = 2;
			break;
		case DetectedActivity.RUNNING:
			activityType = 3;
			break;
		default:
			break;
		}
		return activityType;
	}

	/**
	 * Returns true when the new code ranks at least as high as the stored one, comparing Priority
	 * ordinals where smaller wins. Example: stored walk (2) and new run (1) gives 2 >= 1, true.
	 * Stored bike (0) and new walk (2) gives false, so the caller then needs confidence of at
	 * least 65.
	 */
	private boolean isHighPriorityOfActivity(int currentTypeId) {
		int previousTypeId = ActivitySensorPreferenceUtils
				.getDetectedPatternType(mContext);
		return MAPPING_PRIORITY.get(previousTypeId) >= MAPPING_PRIORITY
				.get(currentTypeId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The base context is cached here before any helper that reads mContext runs.
		mContext = getBaseContext();
		int recoType = -1;
		int recoVal = -1;

		SysFileManager mSysFileManager = SysFileManager.getInstance();
		if (ActivitySensorPreferenceUtils.isRunningRecognizer(this)
				&& ActivityRecognitionResult.hasResult(intent)) {

			ActivityRecognitionResult result = ActivityRecognitionResult
					.extractResult(intent);
			if (result != null) {
				long timestamp = Calendar.getInstance().getTimeInMillis();

				DetectedActivity mostProbableActivity = result
						.getMostProbableActivity();

				int mostProbableActivityType = mostProbableActivity.getType();
				int mostProbableActivityConfidence = mostProbableActivity
						.getConfidence();

				// In test mode the top result and every candidate are appended to a log file.
				if (Config.ACTIVITY_TEST_MODE) {
					String detectPatternLog = "[DETECTED PATTERN] "
							+ CalendarUtils.convertTimestampToString(timestamp)
							+ ", mostProbableActivityType: "
							+ mostProbableActivityType + ", confidence: "
							+ mostProbableActivityConfidence;
					mSysFileManager.writeToBackupFile(detectPatternLog,
							"/sdcard/activity.txt");
					List<DetectedActivity> probableActivities = result
							.getProbableActivities();
					for (DetectedActivity act : probableActivities) {
						String probableDetectPatternLog = "  [PROBABLE PATTERN] "
								+ act.getType() + ", confidence: "
								+ act.getConfidence();
						mSysFileManager.writeToBackupFile(
								probableDetectPatternLog,
								"/sdcard/activity.txt");
					}
				}

				// When on foot, take walking or running from the next probable activities
				if (mostProbableActivityType == DetectedActivity.ON_FOOT) {
					List<DetectedActivity> probableActivities = result
							.getProbableActivities();

					// Only candidates at indices 1 and 2 are examined, and index 0 is skipped.
					// With fewer than three entries, the loop checks only the entries that exist.
					int count = probableActivities.size() >= 3 ? 3
							: probableActivities.size();
					for (int i = 1; i < count; i++) {
						if (probableActivities.get(i).getType() == DetectedActivity.WALKING
								|| probableActivities.get(i).getType() == DetectedActivity.RUNNING) {
							// A walking or running match found only at index 2 is used only when
							// the on-foot confidence is at least 25; otherwise the whole result is
							// dropped. If no match appears, the type stays ON_FOOT and converts to
							// 0.
							if (i >= 2 && mostProbableActivityConfidence < 25) {
								return;
							}
							mostProbableActivityType = probableActivities
									.get(i).getType();
							mostProbableActivityConfidence = probableActivities
									.get(i).getConfidence();
							break;
						}
					}
				}
				// Test mode broadcasts the type and confidence chosen after the on-foot
				// substitution, before conversion.
				if (Config.ACTIVITY_TEST_MODE) {
					Intent intentBike = new Intent(
							"com.lge.lifetracker.action.all_detected_activity");
					intentBike.putExtra("patternType",
							mostProbableActivityType);
					intentBike.putExtra("confidence",
							mostProbableActivityConfidence);
					getApplicationContext().sendBroadcast(intentBike);
				}

				recoType = convertActivityType(mostProbableActivityType);
				recoVal = mostProbableActivityConfidence;

				if (!isRecognitionActivity(recoType)) {
					DataLogger.debug(TAG
							+ "[onHandleIntent] can't recognize this activity ("
							+ recoType + ")");
				} else {
					// The first-bike flag lives in preferences between intents. In this method
					// only a later bike result clears it, so non-bike results in between do not
					// reset the gate.
					if (recoType == 4) {
						// A bike detection is only accepted on the second consecutive result
						if (!ActivitySensorPreferenceUtils.isFirstBike(mContext)) {
							ActivitySensorPreferenceUtils.setFirstBike(
									mContext, true);
							return;
						} else {
							ActivitySensorPreferenceUtils.setFirstBike(
									mContext, false);
							if (Config.ACTIVITY_TEST_MODE) {
								String detectPatternLog = "[BIKE] threshold: "
										+ Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD
										+ ", confidence: "
										+ mostProbableActivityConfidence;
								mSysFileManager
										.writeToBackupFile(
												detectPatternLog,
												"/sdcard/activity.txt");
							}
							// After the gate, a bike result below the configured threshold is
							// discarded without updating any state.
							if (recoVal < Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD)
								return;
						}
					}
					// A change is accepted when the new code ranks at least as high as the stored
					// one, or when a lower-ranked code has confidence of at least 65.
					if (activityChanged(mContext, recoType)) {
						if (!isHighPriorityOfActivity(recoType)) {
							if (mostProbableActivityConfidence < 65) {
								DataLogger.debug(TAG
										+ "[onHandleIntent] the priority is lower than previous or the confidence is poor");
								return;
							}
						}

						// Close a running bike session when leaving the bike state
						if (ActivitySensorPreferenceUtils
								.getDetectedPatternType(mContext) == 4) {
							if (recoType != 4) {

								long pretime = ActivitySensorPreferenceUtils
										.getBikeTimestamp(mContext);
								// Duration runs from the session's start or last update timestamp
								// to now, in milliseconds. It goes to endBikeData before the
								// timestamp is reset to 0, so a later bike result starts a new
								// session.
								long duration = timestamp - pretime;

								if (Config.ACTIVITY_TEST_MODE) {
									String detectPatternLog = "[BIKE INSERT-BikeEnd-Reco] "
											+ CalendarUtils
													.convertTimestampToString(timestamp)
											+ ", pretime: "
											+ CalendarUtils
													.convertTimestampToString(pretime)
											+ ", activityChanged: "
											+ recoType
											+ ", timestamp: "
											+ timestamp
											+ ", duration: " + duration;
									mSysFileManager.writeToBackupFile(
											detectPatternLog,
											"/sdcard/activity.txt");
								}

								AndroidSensorProviderUtils.endBikeData(
										mContext, pretime, duration);
								ActivitySensorPreferenceUtils.setBikeTimestamp(
										mContext, 0L);

							} else {
								long pretime = ActivitySensorPreferenceUtils
										.getBikeTimestamp(mContext);
								if (pretime != 0L) {
									ActivitySensorPreferenceUtils
											.setBikeTimestamp(mContext, 0L);
									if (Config.ACTIVITY_TEST_MODE) {
										String detectPatternLog = "[BIKE INSERT-endBike] "
												+ CalendarUtils
														.convertTimestampToString(pretime)
												+ ", pretime: "
												+ CalendarUtils
														.convertTimestampToString(pretime)
												+ ", activityChanged: "
												+ recoType + ", timestamp: "
												+ timestamp;
										mSysFileManager
												.writeToBackupFile(
														detectPatternLog,
														"/sdcard/activity.txt");
									}
								}
							}
						}

						// Records the new pattern type with the current time; this runs for every
						// accepted change, bike or not.
						AndroidSensorProviderUtils.setPatternType(mContext,
								timestamp, recoType);

						if (recoType == 4) {
							if (Config.ACTIVITY_TEST_MODE) {
								String detectPatternLog = "[BIKE INSERT-startBike-Reco] "
										+ CalendarUtils
												.convertTimestampToString(timestamp)
										+ ", activityType: "
										+ recoType
										+ ", confidence: " + recoVal;
								mSysFileManager.writeToBackupFile(
										detectPatternLog,
										"/sdcard/activity.txt");
							}
							long pretime = ActivitySensorPreferenceUtils
									.getBikeTimestamp(mContext);
							// The start timestamp is only set when no session is open, so a
							// nonzero value left from an earlier session is kept.
							if (pretime == 0L) {
								ActivitySensorPreferenceUtils.setBikeTimestamp(
										mContext, timestamp);
							}
						}
					} else {
						if (recoType == 4) {
							// Still biking: record the elapsed interval
							long pretime = ActivitySensorPreferenceUtils
									.getBikeTimestamp(mContext);
							// Example: pretime 1,000 and timestamp 61,000 give a 60,000 ms
							// interval for updateBikeData. Moving the timestamp forward afterwards
							// makes the next update cover only the following interval.
							long duration = timestamp - pretime;

							if (Config.ACTIVITY_TEST_MODE) {
								String detectPatternLog = "[BIKE INSERT-Biking-Reco] "
										+ CalendarUtils
												.convertTimestampToString(timestamp)
										+ ", pretime: "
										+ CalendarUtils
												.convertTimestampToString(pretime)
										+ ", activityChanged: "
										+ recoType
										+ ", timestamp: "
										+ timestamp
										+ ", duration: " + duration;
								mSysFileManager.writeToBackupFile(
										detectPatternLog,
										"/sdcard/activity.txt");
							}

							AndroidSensorProviderUtils.updateBikeData(
									mContext, pretime, duration);
							ActivitySensorPreferenceUtils.setBikeTimestamp(
									mContext, timestamp);
						} else {
							long pretime = ActivitySensorPreferenceUtils
									.getBikeTimestamp(mContext);
							// An unchanged non-bike result with a leftover bike timestamp clears
							// it and rewrites the stored pattern type, without calling
							// endBikeData.
							if (pretime != 0L) {
								ActivitySensorPreferenceUtils
										.setBikeTimestamp(mContext, 0L);
								ActivitySensorPreferenceUtils
										.setDetectedPatternType(mContext,
												recoType);
								if (Config.ACTIVITY_TEST_MODE) {
									String detectPatternLog = "[BIKE INSERT-activityChanged] "
											+ CalendarUtils
													.convertTimestampToString(pretime)
											+ ", pretime: "
											+ CalendarUtils
													.convertTimestampToString(pretime)
											+ ", activityChanged: "
											+ recoType + ", timestamp: "
											+ timestamp;
									mSysFileManager
											.writeToBackupFile(
													detectPatternLog,
													"/sdcard/activity.txt");
								}
							}
						}
					}
				}
			}
		}
	}

}
