/*
 * Receives Google activity recognition broadcasts and, on an AsyncTask, turns each result into one
 * of this module's activity codes and records it through AndroidSensorProviderUtils. The task
 * drops results while the recognizer is not running and refines an ON_FOOT result into walking or
 * running. It then converts the type and filters on whether the activity changed, on its priority
 * against the previous one and on its confidence. The last detected type, the bike start timestamp
 * and a bike flag are read and written through ActivitySensorPreferenceUtils, so each result is
 * judged against the ones before it.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

public class ActivityRecognitionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		// The work runs on AsyncTask's background executor. Context and intent travel as Object
		// parameters and are cast back in this order in doInBackground.
		new ActivityRecognitionTask().execute(context, intent);
	}

	private static class ActivityRecognitionTask extends AsyncTask<Object, Void, Void> {
    	private static final String TAG = ActivityRecognitionTask.class.getSimpleName() + "::";
    	/**
    	 * Maps a converted code to a Priority ordinal, where a lower ordinal means a higher
    	 * priority: bike 0, run 1, walk 2, idle 4.
    	 */
    	private static final SparseIntArray MAPPING_PRIORITY = new SparseIntArray();

    	// keys are converted activity types
    	static {
    		MAPPING_PRIORITY.put(4, Priority.ACTIVITY_BIKE.ordinal());
    		MAPPING_PRIORITY.put(3, Priority.ACTIVITY_RUN.ordinal());
    		MAPPING_PRIORITY.put(2, Priority.ACTIVITY_WALK.ordinal());
    		MAPPING_PRIORITY.put(0, Priority.ACTIVITY_IDLE.ordinal());
    	}

    	private enum Priority {
    		ACTIVITY_BIKE,
    		ACTIVITY_RUN,
    		ACTIVITY_WALK,
    		ACTIVITY_ON_FOOT,
    		ACTIVITY_IDLE;
    	}
    	
		@Override
		protected Void doInBackground(Object... params) {
			Context context = (Context) params[0];
			Intent intent = (Intent) params[1];
			
			int convertedType = 0;
			long timestamp = 0;
			int confidence = 0;
			
			SysFileManager sysfile = SysFileManager.getInstance();

			// Results that arrive while the recognizer is not marked running are ignored.
			if (!ActivitySensorPreferenceUtils.isRunningRecognizer(context)) {
				return null;
			}

			if (!ActivityRecognitionResult.hasResult(intent)) {
				return null;
			}

			ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
			if (result == null) {
				return null;
			}
			// The stored time is the moment of handling, not a time carried in the result.
			timestamp = Calendar.getInstance().getTimeInMillis();

			DetectedActivity mostProbableActivity = result.getMostProbableActivity();
			int patternType = mostProbableActivity.getType();
			confidence = mostProbableActivity.getConfidence();

			if (Config.ACTIVITY_TEST_MODE) {
				sysfile.writeToBackupFile("[DETECTED PATTERN] " + CalendarUtils.convertTimestampToString(timestamp) + ", mostProbableActivityType: "
						+ patternType + ", confidence: " + confidence, "/sdcard/activity.txt");
				for (DetectedActivity activity : result.getProbableActivities()) {
					sysfile.writeToBackupFile("  [PROBABLE PATTERN] " + activity.getType() + ", confidence: " + activity.getConfidence(),
							"/sdcard/activity.txt");
				}
			}

			/* refine an on-foot result to walking or running */
			if (patternType == DetectedActivity.ON_FOOT) {
				// Looks only at the second and third probable activities. The first walking or
				// running entry found replaces the ON_FOOT type and confidence if it is second, or
				// if it is third and the ON_FOOT confidence is at least 25. A third-place match
				// with lower confidence drops the whole result. For example, ON_FOOT 40, STILL,
				// WALKING 30 becomes WALKING with 30. With no match the type stays ON_FOOT, which
				// converts to 0.
				List<DetectedActivity> probableActivities = result.getProbableActivities();
				int countProbableActivities = probableActivities.size();
				if (countProbableActivities >= 3) {
					countProbableActivities = 3;
				} else {
					countProbableActivities = probableActivities.size();
				}

				for (int i = 1; i < countProbableActivities; ++i) {
					if (probableActivities.get(i).getType() == DetectedActivity.WALKING
							|| probableActivities.get(i).getType() == DetectedActivity.RUNNING) {
						if (i < 2 || confidence >= 25) {
							patternType = probableActivities.get(i).getType();
							confidence = probableActivities.get(i).getConfidence();
						} else {
							return null;
						}
						break;
					}
				}
			}

			// The test-mode broadcast carries the refined type and confidence before conversion.
			if (Config.ACTIVITY_TEST_MODE) {
				Intent debugIntent = new Intent("com.lge.lifetracker.action.all_detected_activity");
				debugIntent.putExtra("patternType", patternType);
				debugIntent.putExtra("confidence", confidence);
				context.sendBroadcast(debugIntent);
			}

			convertedType = convertActivityType(patternType);
			// Codes -1 and 9 stop here; only 0, 2, 3 and 4 go on.
			if (!isRecognitionActivity(convertedType)) {
				DataLogger.debug(TAG + "[onHandleIntent] can't recognize this activity (" + convertedType + ")");
				return null;
			}

			// 4: bike
			if (convertedType == 4) {
				// When isFirstBike reads false, it is set to true and the result is dropped. When
				// it reads true, it is cleared and the result goes on to the threshold, so bike
				// results alternate between dropped and checked.
				boolean first = ActivitySensorPreferenceUtils.isFirstBike(context);
				if (!first) {
					ActivitySensorPreferenceUtils.setFirstBike(context, true);
					return null;
				} else {
					ActivitySensorPreferenceUtils.setFirstBike(context, false);
				}
				if (Config.ACTIVITY_TEST_MODE) {
					sysfile.writeToBackupFile("[BIKE] threshold: " + Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD + ", confidence: " + confidence,
							"/sdcard/activity.txt");
				}
				if (confidence < Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD) {
					return null;
				}

			}

			// A repeat of the stored type records no new pattern. A repeated bike extends the bike
			// record by the time since the stored bike timestamp and moves that timestamp to now.
			// Any other repeat, if a bike timestamp is set, clears it and stores the type again.
			if (!activityChanged(context, convertedType)) {
				if (convertedType == 4) {
					long startTime = ActivitySensorPreferenceUtils.getBikeTimestamp(context);
					long updateDuration = timestamp - startTime;

					if (Config.ACTIVITY_TEST_MODE) {
						sysfile.writeToBackupFile("[BIKE INSERT-Biking-Reco] "
								+ CalendarUtils.convertTimestampToString(timestamp) + ", pretime: " + CalendarUtils.convertTimestampToString(startTime)
								+ ", activityChanged: " + convertedType + ", timestamp: " + timestamp + ", duration: " + updateDuration,
								"/sdcard/activity.txt");
					}
					AndroidSensorProviderUtils.updateBikeData(context, startTime, updateDuration);	
					ActivitySensorPreferenceUtils.setBikeTimestamp(context, timestamp);
				} else {
					long startTime = ActivitySensorPreferenceUtils.getBikeTimestamp(context);
					if (startTime != 0) {
						ActivitySensorPreferenceUtils.setBikeTimestamp(context, 0);
						ActivitySensorPreferenceUtils.setDetectedPatternType(context, convertedType);
						if (Config.ACTIVITY_TEST_MODE) {
							sysfile.writeToBackupFile("[BIKE INSERT-activityChanged] "
									+ CalendarUtils.convertTimestampToString(startTime) + ", pretime: " + CalendarUtils.convertTimestampToString(startTime)
									+ ", activityChanged: " + convertedType + ", timestamp: " + timestamp, "/sdcard/activity.txt");
						}
					}
				}
				return null;
			}

			// A result passes if its priority is at least that of the stored type or its
			// confidence is at least 65. For example, walk after run needs confidence 65, and run
			// after walk does not.
			if (!isHighPriorityOfActivity(context, convertedType) && confidence < 65) {
				DataLogger.debug(TAG + "[onHandleIntent] the priority is lower than previous or the confidence is poor");
				return null;
			}

			// Leaving a stored bike state closes the bike record with a duration of now minus the
			// bike start, then clears the start timestamp.
			if (ActivitySensorPreferenceUtils.getDetectedPatternType(context) == 4) {
				if (convertedType != 4) {
					long startTime = ActivitySensorPreferenceUtils.getBikeTimestamp(context);
					long endTime = timestamp - startTime;

					if (Config.ACTIVITY_TEST_MODE) {
						sysfile.writeToBackupFile("[BIKE INSERT-BikeEnd-Reco] "
								+ CalendarUtils.convertTimestampToString(timestamp) + ", pretime: " + CalendarUtils.convertTimestampToString(startTime)
								+ ", activityChanged: " + convertedType + ", timestamp: " + timestamp + ", duration: " + endTime,
								"/sdcard/activity.txt");
					}
					AndroidSensorProviderUtils.endBikeData(context, startTime, endTime);		

					ActivitySensorPreferenceUtils.setBikeTimestamp(context, 0);
				} else {
					long startTime = ActivitySensorPreferenceUtils.getBikeTimestamp(context);
					if (startTime != 0) {
						ActivitySensorPreferenceUtils.setBikeTimestamp(context, 0);
						if (Config.ACTIVITY_TEST_MODE) {
							sysfile.writeToBackupFile("[BIKE INSERT-endBike] " + CalendarUtils.convertTimestampToString(startTime) + ", pretime: "
									+ CalendarUtils.convertTimestampToString(startTime) + ", activityChanged: " + convertedType
									+ ", timestamp: " + timestamp, "/sdcard/activity.txt");
						}
					}
				}
			}

			AndroidSensorProviderUtils.setPatternType(context, timestamp, convertedType);	

			if (convertedType == 4) {
				if (Config.ACTIVITY_TEST_MODE) {
					sysfile.writeToBackupFile("[BIKE INSERT-startBike-Reco] " + CalendarUtils.convertTimestampToString(timestamp) + ", activityType: "
							+ convertedType + ", confidence: " + confidence, "/sdcard/activity.txt");
				}
				// A bike start time already held is kept, so a bike session keeps its first start.
				if (ActivitySensorPreferenceUtils.getBikeTimestamp(context) == 0) {
					ActivitySensorPreferenceUtils.setBikeTimestamp(context, timestamp);
				}
			}
			return null;
		}
		
		/**
		 * Higher or equal priority means an ordinal no larger than the stored type's.
		 * SparseIntArray.get returns 0 for an absent key, which is the bike ordinal, so an
		 * unmapped stored or current code ranks as bike.
		 */
		private boolean isHighPriorityOfActivity(Context context, int convertedType) {
			int previouslyDetectedPatternType = ActivitySensorPreferenceUtils.getDetectedPatternType(context);
			int previousActivityPriority = MAPPING_PRIORITY.get(previouslyDetectedPatternType);
			int currentActivityPriority = MAPPING_PRIORITY.get(convertedType);

			if (previousActivityPriority >= currentActivityPriority) {
				return true;
			} else {
				return false;
			}
		}


		/**
		 * Compares only with the stored type; confidence plays no part.
		 */
		boolean activityChanged(Context context, int convertedType) {
			int previouslyDetectedPatternType = ActivitySensorPreferenceUtils.getDetectedPatternType(context);
			if (previouslyDetectedPatternType != convertedType) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * IN_VEHICLE, ON_BICYCLE, STILL and any unlisted type such as ON_FOOT all become 0.
		 * UNKNOWN becomes -1 and TILTING becomes 9, which isRecognitionActivity rejects.
		 */
		private int convertActivityType(int patternType) {
			int convertedPatternType = 0;
			switch (patternType) {
			case DetectedActivity.IN_VEHICLE:
			case DetectedActivity.ON_BICYCLE:
			case DetectedActivity.STILL:
				convertedPatternType = 0;
				break;
			case DetectedActivity.UNKNOWN:
				convertedPatternType = -1;
				break;
			case DetectedActivity.TILTING:
				convertedPatternType = 9;
				break;
			case DetectedActivity.WALKING:
				convertedPatternType = 2;
				break;
			case DetectedActivity.RUNNING:
				convertedPatternType = 3;
				break;
			default:
				convertedPatternType = 0;
				break;
			}
			return convertedPatternType;
		}

		private boolean isRecognitionActivity(int convertedType) {
			if (convertedType == 0 || convertedType == 2
					|| convertedType == 3 || convertedType == 4) {
				return true;
			} else {
				return false;
			}
		}
	}; /* end of ActivityRecognitionTask */
}
