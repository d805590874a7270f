package com.lge.bioitplatform.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Names shared by the content provider and its callers: the authority, the database file, table
 * and data-type names, and per-table column keys with their content URIs. Holds constants only.
 */
public final class BPBioDataContract {
	/**
	 * Must equal the authority the provider is registered under. Otherwise every CONTENT_URI below
	 * resolves to no provider.
	 */
	public static final String AUTHORITY = "com.lge.bioitplatform.provider.BPBioDataProvider";
	public static final Uri   AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Changing this name points at a different file, so rows kept under the old name are no longer
	 * seen.
	 */
	public static final String DATABASE_NAME = "BioPlatform.db";
	public static final int    BP_DB_VER = 4;
	
	/**
	 * Package-private table names. HEART_RATE_TABLE, ACTIVITY_TABLE and EXERCISE_TABLE also form
	 * the paths of the HeartRate, Activity and Exercise content URIs, so renaming one changes that
	 * URI too.
	 */
	static final String HEART_RATE_TABLE = "heart_rate";
	/**
	 * Public data-type names are separate from the table names: "HeartRate" names the data type,
	 * "heart_rate" the table.
	 */
	public static final String HEART_RATE_DATA = "HeartRate";

	static final String ACTIVITY_TABLE = "activity";
	public static final String ACTIVITY_DATA = "Activity";
	
	static final String EXERCISE_TABLE = "exercise";
	public static final String STRESSDATA = "Stress";	

	public static final String TRACK_DATA = "Track";
	public static final String TRACK_DETAIL_DATA = "TrackDetail";
	public static final String USER_PROFILE_DATA = "UserInfo";
	
	/**
	 * Integer codes 1 to 6, listed in the same order as the type names above. Values must stay
	 * distinct, since two equal constants cannot both be case labels in one switch.
	 */
	public static final int HEART_RATE	 = 1;
	public static final int ACTIVITY	 = 2;
	public static final int STRESS	 	 = 3;
	public static final int TRACK		 = 4;
	public static final int TRACKDETAIL = 5;
	public static final int USERPROFILE = 6;

	// This class cannot be instantiated
	private BPBioDataContract() {
		
	}

	/**
	 * CONTENT_URI of ACTIVITY_ALARM data.
	 * contain Columns: timestamp, sync, activityGoalType, activityGoalValue, bestStepRecord, bestDistanceRecord, bestCalorieRecord, stepCountCheck, idle_time, idleDurationCheck, moderateActivityTimesCheck, vigorousActivityTimesCheck
	 */
	public static final class ACTIVITY_ALARM implements BaseColumns {
		/**
		 * Like every table class here, this implements BaseColumns, so it also carries _ID ("_id")
		 * and _COUNT ("_count") without declaring them.
		 */
		public static final String TIMESTAMP = "timestamp";
		public static final String SYNC = "sync";
		public static final String GOALTYPE = "activityGoalType";
		public static final String GOALVALUE = "activityGoalValue";
		public static final String STEP_RECORD = "bestStepRecord";
		public static final String DISTANCE_RECORD = "bestDistanceRecord";
		public static final String CALORIE_RECORD = "bestCalorieRecord";
		public static final String STEPCHECK = "stepCountCheck";
		/**
		 * The column here is "idle_time", while ACTIVITY_INFO uses "idleTime" for its own column.
		 * Always take the name from the class of the table being queried.
		 */
		public static final String IDLETIME = "idle_time";
		public static final String IDLE_DURATION_CHECK = "idleDurationCheck";
		/**
		 * Constant names differ from their values. Only the string value reaches the provider, so
		 * a rename of the constant alone changes no column.
		 */
		public static final String MODERNTIMES = "moderateActivityTimesCheck";
		public static final String VIGOROTIMES = "vigorousActivityTimesCheck";		
		/**
		 * The path "activity_alarm" has no "t_" prefix, unlike most tables here. URIs are compared
		 * on their exact text.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/activity_alarm");		
		/**
		 * Private constructor, as in every class here: the class only holds constants.
		 */
		private ACTIVITY_ALARM() {}
	}
	
	/**
	 * CONTENT_URI of TRACKING_LOC_DATA data.
	 * contain Columns: timestamp, sync, recordingStatus, startTimestamp, latitude, longitude, altitude, heartrate, gpx
	 */
	public static final class TRACKING_LOC_DATA implements BaseColumns {
		/**
		 * Rows carry both their own "timestamp" and a "startTimestamp". The latter has the same
		 * column name as in TRACKING_DATA.
		 */
		public static final String TIMESTAMP = "timestamp";
		public static final String SYNC = "sync";
		public static final String RECORDING_STATUS = "recordingStatus";
		public static final String STARTTIMESTAMP = "startTimestamp";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String ALTITUDE = "altitude";
		public static final String HEARTRATE = "heartrate";
		/**
		 * "gpx" is also a column name in TRACKING_DATA.
		 */
		public static final String GPX = "gpx";

		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_tracking_loc");		
		private TRACKING_LOC_DATA() {}
	}

	/**
	 * CONTENT_URI of TRACKING_DATA data.
	 * contain Columns: startTimestamp, endTimestamp, sync, exerciseType, gpx, duration, distance, avgSpeed, calorie, avgHR, maxAbsoluteAltitude, maxRelativeAltitude, altitudeOffset, goalIntensity
	 */
	public static final class TRACKING_DATA implements BaseColumns {
		/**
		 * Unlike most table classes here, this one has no "timestamp" column; its time columns are
		 * "startTimestamp" and "endTimestamp".
		 */
		public static final String STARTTIMESTAMP = "startTimestamp";
		public static final String SYNC = "sync";
		public static final String ENDTIMESTAMP = "endTimestamp";		
		public static final String EXERCISETYPE = "exerciseType";
		public static final String GPX = "gpx";
		public static final String DURATION = "duration";
		public static final String DISTANCE = "distance";
		public static final String AVGSPEED = "avgSpeed";
		public static final String CALORIE = "calorie";
		public static final String AVGHR = "avgHR";
		
		public static final String MAX_ABSOLUTE_ALTITUDE = "maxAbsoluteAltitude";
		public static final String MAX_RELATIVE_ALTITUDE = "maxRelativeAltitude";
		public static final String ALTITUDE_OFFSET = "altitudeOffset";
		public static final String GOALINTENSITY = "goalIntensity";
		/**
		 * "t_tracking" is a prefix of "t_tracking_loc". Any matching on these paths must compare
		 * whole segments, not prefixes.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_tracking");		
		private TRACKING_DATA() {}
	}

	/**
	 * CONTENT_URI of ACTIVITY_INFO data.
	 * contain Columns: date, timeToAchieve, idleTime, step, exerciseStep, distance, calorie, idleDuration, goalValue, sync, goalType
	 */
	public static final class ACTIVITY_INFO implements BaseColumns {
		/**
		 * The time column here is "date", not "timestamp".
		 */
		public static final String DATE = "date";
		public static final String TIME_TO_ACHIEVE = "timeToAchieve";
		public static final String IDLETIME = "idleTime";
		public static final String STEP = "step";
		public static final String EXERCISE_STEP = "exerciseStep";
		public static final String DISTANCE = "distance";
		public static final String CALORIE = "calorie";
		public static final String IDLE_DURATION = "idleDuration";
		/**
		 * "goalValue" and "goalType" here; ACTIVITY_ALARM names its goal columns
		 * "activityGoalValue" and "activityGoalType".
		 */
		public static final String GOALVALUE = "goalValue";
		public static final String SYNC = "sync";
		public static final String GOALTYPE = "goalType";
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_activity_info");
		private ACTIVITY_INFO() {}		
	}
	
	/**
	 * CONTENT_URI of MOTION_DATA data.
	 * contain Columns: timestamp, sync, motionType, count, duration
	 */
	public static final class MOTION_DATA implements BaseColumns {
		public static final String TIMESTAMP = "timestamp";
		public static final String SYNC = "sync";
		public static final String MOTION_TYPE = "motionType";
		public static final String COUNT = "count";
		public static final String DURATION = "duration";		
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_motion");		
		private MOTION_DATA() {}
	}

	/**
	 * CONTENT_URI of CLIENT_STATUS data.
	 * contain Columns: status
	 */
	public static final class CLIENT_STATUS implements BaseColumns {
		/**
		 * The column "status" also exists in SENSOR_STATUS. The two are told apart only by their
		 * content URIs.
		 */
		public static final String STATUS = "status";
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_client");		
		private CLIENT_STATUS() {}
	}

	/**
	 * CONTENT_URI of SENSOR_STATUS data.
	 * contain Columns: sensorId, status
	 */
	public static final class SENSOR_STATUS implements BaseColumns {
		/**
		 * "sensorId" ends in a lowercase "d", while Exercise and Activity use "sensorID". Use the
		 * constant of the matching class rather than a literal.
		 */
		public static final String SENSORID = "sensorId";
		public static final String STATUS = "status";
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_sensor_status");		
		private SENSOR_STATUS() {}
	}

	/**
	 * CONTENT_URI of DISPLAY_UNIT data.
	 * contain Columns: sync, displayElUnit, displayDistanceUnit, displayHeightUnit, displayWeightUnit, result
	 */
	public static final class DISPLAY_UNIT implements BaseColumns {
		public static final String SYNC = "sync";
		public static final String DISPLAY_EL_UNIT = "displayElUnit";
		public static final String DISPLAY_DISTANCE_UNIT = "displayDistanceUnit";
		public static final String DISPLAY_HEIGHT_UNIT = "displayHeightUnit";
		public static final String DISPLAY_WEIGHT_UNIT = "displayWeightUnit";
		public static final String RESULT = "result";				
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_display_unit");
		private DISPLAY_UNIT() {}
	}

	/**
	 * CONTENT_URI of TIME_RANGE data.
	 * contain Columns: startTmOffset, endTmOffset, extraVal.
	 */
	public static final class TIME_RANGE implements BaseColumns {
		/**
		 * Holds offsets in "startTmOffset" and "endTmOffset" rather than timestamps, the same
		 * naming style as AM_DATA's "tmOffset".
		 */
		public static final String STARTTMOFFSET = "startTmOffset";
		public static final String ENDTMOFFSET = "endTmOffset";
		public static final String EXTRAVAL = "extraVal";

		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_time_range");
		private TIME_RANGE() {}
	}
	
	/**
	 * CONTENT_URI of RANKING_HISTORY_DATA data.
	 * contain Columns: startTimestamp, endTimestamp, myRanking
	 */
	public static final class RANKING_HISTORY_DATA implements BaseColumns {
		public static final String STARTTIMESTAMP = "startTimestamp";
		public static final String ENDTIMESTAMP = "endTimestamp";
		public static final String MYRANKING = "myRanking";

		/**
		 * The path segment is "t_raking_history". A URI built by hand must use that exact spelling
		 * to reach this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_raking_history");
		private RANKING_HISTORY_DATA() {}
	}
	
	/**
	 * CONTENT_URI of RANKING_DATA data.
	 * contain Columns: contactID, ranking, calorie, lastUpdatedTimestamp, sync
	 */
	public static final class RANKING_DATA implements BaseColumns {
		public static final String CONTACTID = "contactID";
		public static final String RANKING = "ranking";
		/**
		 * The constant CALORRIE holds "calorie", the same column name that TRACKING_DATA and
		 * ACTIVITY_INFO use.
		 */
		public static final String CALORRIE = "calorie";
		public static final String LASTUPDATEDTIMESTAMP = "lastUpdatedTimestamp";
		public static final String SYNC = "sync";

		/**
		 * "t_raking" is a prefix of "t_raking_history", so path matching must compare whole
		 * segments.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_raking");
		private RANKING_DATA() {}
	}

	/**
	 * CONTENT_URI of STRESS_CURRENT_BALANCE data.
	 * contain Columns: baseBalance, stressBalance, timeStamp
	 */
	public static final class STRESS_CURRENT_BALANCE implements BaseColumns {
		public static final String BASEBALANCE = "baseBalance";
		public static final String STRESSBALANCE = "stressBalance";
		/**
		 * The stress tables spell the column "timeStamp" with a capital S, where the other tables
		 * use "timestamp". Refer to the constant, not a literal.
		 */
		public static final String TIMESTAMP = "timeStamp";
		
	
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_stress_current_balance");
		private STRESS_CURRENT_BALANCE() {}
	}
	
	/**
	 * CONTENT_URI of STRESS_BALANCE data.
	 * contain Columns: timeStamp, stressBalance, sync
	 */
	public static final class STRESS_BALANCE implements BaseColumns {
		/**
		 * Shares "stressBalance" and "timeStamp" with STRESS_CURRENT_BALANCE. Adds "sync" and has
		 * no "baseBalance".
		 */
		public static final String STRESSBALANCE = "stressBalance";
		public static final String TIMESTAMP = "timeStamp";
		public static final String SYNC = "sync";

		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_stress_balance");
		private STRESS_BALANCE() {}
	}

	/**
	 * CONTENT_URI of STRESS_DATA data.
	 * contain Columns: timeStamp, minHR, maxHR, avgHR, stressIndex, sync
	 */
	public static final class STRESS_DATA implements BaseColumns {
		public static final String MINHR = "minHR";
		public static final String MAXHR = "maxHR";
		/**
		 * "avgHR" is also the column name in TRACKING_DATA.
		 */
		public static final String AVGHR = "avgHR";
		public static final String STRESSINDEX = "stressIndex";
		public static final String TIMESTAMP = "timeStamp";
		public static final String SYNC = "sync";

		/**
		 * "t_stress" is a prefix of both "t_stress_balance" and "t_stress_current_balance", so
		 * path matching must compare whole segments.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_stress");
		private STRESS_DATA() {}
	}
	
	/**
	 * CONTENT_URI of UNIT_AM_DATA data.
	 * contain Columns: timeStamp, val
	 */
	public static final class UNIT_AM_DATA implements BaseColumns {
		public static final String TIMESTAMP = "timeStamp";
		public static final String VAL = "val";

		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_unit_am_data");
		private UNIT_AM_DATA() {}
	}

	/**
	 * CONTENT_URI of AM_DATA data.
	 * contain Columns: tmOffset, typeCnt, runDur, adlDur, walkDur, cycling, inlineskate, hiking, climbUp, climbDown, skiing, step, exerciseStep, age, cal, sync
	 */
	public static final class AM_DATA implements BaseColumns {
		/**
		 * Per-offset activity totals. "tmOffset" follows the same offset naming as TIME_RANGE
		 * rather than a timestamp.
		 */
		public static final String TMOFFSET = "tmOffset";
		public static final String TYPECNT = "typeCnt";
		public static final String RUNDUR = "runDur";
		public static final String ADLDUR = "adlDur";
		public static final String WALKDUR = "walkDur";
		public static final String CYCLING = "cycling";
		public static final String INLINESKATE = "inlineskate";
		public static final String HIKING = "hiking";
		public static final String CLIMBUP = "climbUp";
		public static final String CLIMBDOWN = "climbDown";
		public static final String SKIING = "skiing";
		public static final String STEP = "step";
		public static final String EXERCISESTEP = "exerciseStep";
		public static final String DISTANCE = "age";
		public static final String CAL = "cal";
		public static final String SYNC = "sync";

		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_am_data");
		private AM_DATA() {}
	}
	
	/**
     * Convenience definition for Exercise.
     */
	public static final class Exercise implements BaseColumns {

		// This class cannot be instantiated
		private Exercise() {
		
		}
		
		/**
		 * Row ID.
		 */
		public static final String _ID = "_id";
		
		/**
		 * ID of track.
		 */
		public static final String TRACK_ID = "trackID";
		
		/**
		 * Timestamp of exercise data.
		 */
		public static final String TIMESTAMP = "timestamp";

		/**
		 * Timezone of timestamp of exercise data.
		 */
		public static final String TIMEZONE = "timezone";
		
		
		/**
		 * Distance moved by user during exercise state.
		 */
		public static final String DISTANCE = "distance";

		/**
		 * Step walked by user during exercise state.
		 */
		public static final String STEP = "step";
		
		/**
		 * Calories that burned during this exercise state.
		 */
		public static final String CALORIES = "calories";

		/**
		 * Sync flag.
		 */
		public static final String SYNC_FLAG = "syncFlag";

		/**
		 * Sensor that stores exercise data.
		 */
		public static final String SENSOR_ID = "sensorID";

		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/" + EXERCISE_TABLE);
	}
	
	/**
     * Convenience definition for Activity.
     */
	public static final class Activity implements BaseColumns {

		// This class cannot be instantiated
		private Activity() {
		
		}
		
		/**
		 * Timestamp of activity data.
		 */
		public static final String TIMESTAMP = "timestamp";

		/**
		 * Timezone of timestamp of activity
		 */
		public static final String TIMEZONE = "timezone";
		
		/**
		 * User's pattern.
		 */
		public static final String PATTERN_TYPE = "pattern";

		/**
		 * Distance moved by user.
		 */
		public static final String DISTANCE = "distance";

		/**
		 * Step walked by user.
		 */
		public static final String STEP = "step";
		
		/**
		 * Calories burned.
		 */
		public static final String CALORIES = "calories";

		/**
		 * Duration of the activity
		 */
		public static final String DURATION = "duration";
		
		/**
		 * Sync flag.
		 */
		public static final String SYNC_FLAG = "syncFlag";

		/**
		 * Sensor that stores Activity data.
		 */
		public static final String SENSOR_ID = "sensorID";

		/**
		 * Unknown pattern
		 */
		public static final int PATTERN_TYPE_UNKNOWN = -1;
		/**
		 * Idle pattern
		 */
		public static final int PATTERN_TYPE_IDLE = 0;
		/**
		 * ADL pattern
		 */
		public static final int PATTERN_TYPE_ADL = 1;
		/**
		 * Walk pattern
		 */
		public static final int PATTERN_TYPE_WALK = 2;
		/**
		 * Run pattern
		 */
		public static final int PATTERN_TYPE_RUN = 3;
		/**
		 * Bike pattern
		 */
		public static final int PATTERN_TYPE_BIKE = 4;
		
		/**
		 * Climb up pattern
		 */
		public static final int PATTERN_TYPE_CLIMB_UP = 5;
		/**
		 * Climb down pattern
		 */
		public static final int PATTERN_TYPE_CLIMB_DOWN = 6;
		/**
		 * Inline skate pattern
		 */
		public static final int PATTERN_TYPE_INLINE_SKATE = 7;
		/**
		 * Hiking pattern
		 */
		public static final int PATTERN_TYPE_HIKING = 8;

		/**
		 * Tilting pattern
		 */
		public static final int PATTERN_TYPE_TILTING = 9;
				
		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/" + ACTIVITY_TABLE);
	}
	
	/**
	 * Convenience definition for User Profile
	 */
	public static final class Profile implements BaseColumns {

		// This class cannot be instantiated
		private Profile() {
		
		}

		/**
		 * ID of client
		 */
		public static final String CLIENT_ID = "clientID";

		/**
		 * Timestamp of user profile.
		 */
		public static final String TIMESTAMP = "timestamp";
		/**
		 * Timezone of timestamp of Profile
		 */
		public static final String TIMEZONE = "timezone";
		
		/**
		 * Timestamp of starting user profile.
		 */
		public static final String START_TIMESTAMP = "startTimestamp";
		


		/**
		 * Height of user profile.
		 */
		public static final String HEIGHT = "height";

		/**
		 * Weight of user profile.
		 */
		public static final String WEIGHT = "weight";
		

	
		/**
		 * Weight to target.
		 */
		public static final String TARGET_WEIGHT = "targetWeight";

		/**
		 * Name of user
		 */
		public static final String NAME = "name";

		/**
		 * Year of birth.
		 */
		public static final String BIRTH_YEAR = "birthYear";
		
		/**
		 * Gender of user.
		 */
		public static final String GENDER = "gender";

		/**
		 * Default profile flag.
		 */
		public static final String IS_DEFAULT = "isDefault";
		

		/**
		 * Sync flag.
		 */
		public static final String SYNC_FLAG = "syncFlag";

		/**
		 * value for GENDER.
		 */
		public static final int GENDER_MALE = 0;
		
		/**
		 * value for GENDER.
		 */
		public static final int GENDER_FEMALE = 1;

		
		
		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/profile");
	}

	/**
     * Convenience definition for UserProfile.
     */
	public static final class UserProfile implements BaseColumns {

		// This class cannot be instantiated
		private UserProfile() {}

		/**
		 * Calorie goal.
		 */
		public static final String GOAL_CALORIE = "goal";

		/**
		 * Height of user profile.
		 */
		public static final String HEIGHT = "height";

		/**
		 * Weight of user profile.
		 */
		public static final String WEIGHT = "weight";
		
		/**
		 * Body fat of user profile.
		 */
		public static final String BODY_FAT = "bodyFat";

		 /**
		  * Age.
		  */
		 public static final String AGE = "age";
		
		/**
		 * Gender of user.
		 */
		public static final String GENDER = "gender";

		/**
		 * Job of user.
		 */
		public static final String JOB = "job";


		/**
		 * Sync flag.
		 */
		public static final String SYNC = "sync";

		/**
		 * value for GENDER.
		 */
		public static final int GENDER_MALE = 0;
		
		/**
		 * value for GENDER.
		 */
		public static final int GENDER_FEMALE = 1;

		/**
		 * value for JOB.
		 */
		public static final int JOB_NONE = 0;
		
		/**
		 * value for JOB.
		 */
		public static final int JOB_STUDENT = 1;
		
		/**
		 * value for JOB.
		 */
		public static final int JOB_OFFICE = 2;
		
		/**
		 * value for JOB.
		 */
		public static final int JOB_SERVICE = 3;
		
		/**
		 * value for JOB.
		 */
		public static final int JOB_LABORER = 4;

		
		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_usr");
	}

	/**
	 * Convenience definition for HeartRate
	 */
	public static final class HeartRate implements BaseColumns {

		// This class cannot be instantiated
		private HeartRate() {
		}
		
		/**
		 * Timestamp of heart rate measured.
		 */
		public static final String TIMESTAMP = "timestamp"; 

		/**
		 * Heart rate measured.
		 */
		public static final String HEART_RATE = "heartRate";

		
		/**
		 * Time length measured.
		 */
		public static final String DURATION = "duration";

		/**
		 * User's activity type.
		 */
		public static final String ACTIVITY_TYPE = "activityType";

		/**
		 * Phone sync flag.
		 */
		public static final String PHONESYNCFLAG = "phoneSyncFlag";

		
		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/" + HEART_RATE_TABLE);
	}

	/**
	 * Convenience definition for GFitness report
	 */
	public static final class GFITNESS_REPORT implements BaseColumns {

		// This class cannot be instantiated
		private GFITNESS_REPORT() {}
		/**
		 * timestamp of this data.
		 */
		public static final String TIMESTAMP = "timestamp";
		
		/**
		 * Calorie use
		 */
		public static final String CALORIE = "calorie";
		
		/**
		 * Goal success.
		 */
		public static final String SUCCESS = "goalSuccess";
		
		/**
		 * target value
		 */
		public static final String GOAL_VALUE = "goalValue";
		
		/**
		 * time used to achieve target value
		 */
		public static final String TIME_TO_ACHIEVE = "timeToAchieve";
		
		
		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_gfitness_report");

	}
	
	/**
	 * Convenience definition for GFitness music
	 */
	public static final class GFITNESS_MUSIC implements BaseColumns {

		// This class cannot be instantiated
		private GFITNESS_MUSIC() {}
		
		/**
		 * File name of music.
		 */
		public static final String NAME = "fileName";
		
		/**
		 * Bit of music.
		 */
		public static final String BIT = "bit";
	
		/**
		 * Running time of music.
		 */
		public static final String TIME = "runningTime";
		
		
		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_gfitness_music");

	}

	/**
	 * Convenience definition for GFitness user
	 */
	public static final class GFITNESS_USER implements BaseColumns {

		// This class cannot be instantiated
		private GFITNESS_USER() {}
		
		/**
		 * User's gender.
		 */
		public static final String GENDER = "gender";
		
		/**
		 * User's age.
		 */
		public static final String AGE = "age";
		
		/**
		 * User's height. 
		 */
		public static final String HEIGHT = "height";
		
		/**
		 * User's weight. 
		 */
		public static final String WEIGHT = "weight";
		
		/**
		 * User's exercise type
		 */
		public static final String EX_TYPE = "exerciseType";

		/**
		 * User's fitness test level.
		 */
		public static final String LEVEL = "fitnessTestLevel";
			
		
		/**
		 * User's BMI.
		 */
		public static final String BMI = "calculatedBMI";
	
		/**
		 * User's goal calorie
		 */
		public static final String GOAL_CAL = "goalDailyCalorie";


		/**
		 * Content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/t_gfitness_user");

	}
}
