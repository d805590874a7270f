/*
 * Declares the names shared by a health-data content provider and its callers: the database file
 * name, the provider authority, and a root content URI built from that authority. Each nested
 * class stands for one table or view. It holds a CONTENT_URI made by appending a path segment to
 * the root, the column-name strings for that path, and, for some columns, the int codes those
 * columns store. Nothing here runs logic beyond building the Uri fields during class
 * initialization. Each nested class implements BaseColumns, so each also inherits the platform's
 * _ID ("_id") and _COUNT ("_count") column names.
 */
package com.lge.bioitplatform.sdservice.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * <p>모든 Table을 정의한다.<p/>
 */
public final class BioDataContract {
	/**
	 * A compile-time String constant, like every String field in this file that is set from a
	 * literal. Any class that reads it gets a copy of the value at build time, so changing the
	 * value here reaches a caller only after that caller is recompiled.
	 */
	public static final String DATABASE_NAME = "SDHealth.db";
	/**
	 * Feeds the root URI on the next line, and through it every nested CONTENT_URI. The platform
	 * resolves a content URI to a provider by its authority, so this string must equal the
	 * authority the provider is registered under. If it doesn't, every URI in this file resolves
	 * to nothing.
	 */
	public static final String AUTHORITY = "com.lge.lifetracker.HealthDataProvider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

		/**
		 * Table : profile 사용자를 정의한다.
		 */
		public static final class Profile implements BaseColumns {
			/**
			 * The private constructor stops instantiation, so the class only groups constants.
			 * Each nested class in this file repeats this pattern.
			 */
			private Profile() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/profile");
			/**
			 * Each String in this class names a column at the profile path. Constant names and
			 * stored names differ in form ("CLIENT_ID" holds "clientID"), so build queries from
			 * the constant rather than retyping the text.
			 */
			public static final String CLIENT_ID = "clientID";
			public static final String START_TIMESTAMP = "startTimestamp";
			public static final String NAME = "name";
			public static final String IS_DEFAULT = "isDefault";
			public static final String GENDER = "gender";
			/**
			 * The int codes stored in the GENDER column: 0 for male, 1 for female. No other gender
			 * value is declared here.
			 */
			public static final int GENDER_MALE = 0;
			public static final int GENDER_FEMALE = 1;
			public static final String BIRTH_YEAR = "birthYear";

			public static final String HEIGHT = "height";  // 키
			public static final String WEIGHT = "weight";  // 몸무게
			public static final String TARGET_WEIGHT = "targetWeight";  // 목표 몸무게

			public static final String TIMESTAMP = "timestamp";
			public static final String TIMEZONE = "timezone";
			/**
			 * The same "syncFlag" text is declared separately in most nested classes. Each copy is
			 * an independent constant, so renaming the column for one table means editing only
			 * that class, and it doesn't rename the others.
			 */
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : goal 목표 정보를 담는다.
		 */
		public static final class Goal implements BaseColumns {
			private Goal() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/goal");
			public static final String STEP = "step";//목표 걸음 수
			public static final String DISTANCE = "distance";//목표 거리
			public static final String CALORIES = "calories";//목표 칼로리
			/**
			 * Goal mixes snake_case names ("from_when", "goal_type") with camelCase ones
			 * ("sensorID", "syncFlag"). Each must be spelled exactly as written here.
			 */
			public static final String FROM_WHEN = "from_when";
			public static final String GOAL_TYPE = "goal_type";
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Column names for the goal_achievement path. It also mixes "goalID" with snake_case names
		 * such as "goal_achievement_time" and "goal_notified".
		 */
		public static final class GoalAchievement implements BaseColumns {
			private GoalAchievement() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/goal_achievement");
			public static final String GOAL_ID = "goalID";
			public static final String TIMEZONE = "timezone";
			public static final String GOAL_ACHIEVEMENT_TIME = "goal_achievement_time";
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
			public static final String GOAL_NOTIFIED = "goal_notified";
		}

		/**
		 * Table : heart_rate 심박수 정보를 담는다.
		 */
		public static final class HeartRate implements BaseColumns {
			private HeartRate() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/heart_rate");

			public static final String TIMESTAMP = "timestamp";//측정된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID";
			public static final String HEART_RATE = "heartRate"; // 심박수
			public static final String PPG_INTERVAL = "ppgInterval";
			/**
			 * "exerciseType" is the same text as Track.EXERCISE_TYPE. The two constants are still
			 * declared apart.
			 */
			public static final String EXERCISE_TYPE = "exerciseType";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : activity 활동 정보를 담는다.
		 */
		public static final class Activity implements BaseColumns {
			private Activity() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/activity");

			/**
			 * Codes for the PATTERN_TYPE column, from 0 to 9, with UNKNOWN set to -1. So a range
			 * check of 0..9 accepts every known code and rejects UNKNOWN. Exercise and
			 * ActivityView declare the same numbers as their own fields, so editing a code here
			 * does not change theirs.
			 */
			public static final int PATTERN_TYPE_IDLE = 0;
			public static final int PATTERN_TYPE_ADL = 1;
			public static final int PATTERN_TYPE_WALK = 2;
			public static final int PATTERN_TYPE_RUN = 3;
			public static final int PATTERN_TYPE_BIKE = 4;
			public static final int PATTERN_TYPE_CLIMB_UP = 5;
			public static final int PATTERN_TYPE_CLIMB_DOWN = 6;
			public static final int PATTERN_TYPE_INLINE_SKATE = 7;
			public static final int PATTERN_TYPE_HIKING = 8;
			public static final int PATTERN_TYPE_TILTING = 9;
			public static final int PATTERN_TYPE_UNKNOWN = -1;

			public static final String STEP = "step";
			public static final String DISTANCE = "distance";
			public static final String CALORIES = "calories";
			/**
			 * At this path the column text is "pattern", but ActivityView.PATTERN_TYPE is
			 * "patternType". A query against activity_view must use the view's constant, not this
			 * one.
			 */
			public static final String PATTERN_TYPE = "pattern";
			public static final String PATTERN_LEVEL = "patternLevel";
			public static final String PATTERN_DETAIL = "patternDetail";

			public static final String DURATION = "duration";
			public static final String INPUT_TIME = "inputTime";
			public static final String TIMEZONE = "timezone";
			public static final String TIMESTAMP = "timestamp";
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : activity_alarm
		 */
		public static final class ActivityAlarm implements BaseColumns {
			private ActivityAlarm() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/activity_alarm");

			/**
			 * ActivityAlarm keeps a goal and a consumed calorie figure side by side, plus an
			 * achievedTime column. Unlike Activity, it declares no step or distance columns.
			 */
			public static final String GOAL_CALORIES = "goalCalories";
			public static final String CONSUMED_CALORIES = "consumedCalories";
			public static final String ACHIEVED_TIME = "achievedTime";

			public static final String SENSOR_ID = "sensorID";
			public static final String TIMEZONE = "timezone";
			public static final String TIMESTAMP = "timestamp";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Column names for the activity_pattern path. PATTERN_TYPE here is also "pattern",
		 * matching Activity, and CONFIDENCE sits next to it in each row.
		 */
		public static final class ActivityPattern implements BaseColumns {
			private ActivityPattern() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/activity_pattern");

			public static final String SENSOR_ID = "sensorID";
			public static final String TIMEZONE = "timezone";
			public static final String TIMESTAMP = "timestamp";
			public static final String SYNC_FLAG = "syncFlag";
			public static final String TRACK_ID = "trackID";
			/**
			 * TRACK_START_TIMESTAMP holds "startTimestamp", the same text other classes declare as
			 * START_TIMESTAMP. Only the constant name differs.
			 */
			public static final String TRACK_START_TIMESTAMP = "startTimestamp";

			public static final String PATTERN_TYPE = "pattern";
			public static final String CONFIDENCE = "confidence";
		}

		public static final class Exercise implements BaseColumns {
			private Exercise() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/exercise");

			/**
			 * The same pattern codes as Activity, -1 and 0 through 9, declared again as Exercise's
			 * own fields.
			 */
			public static final int PATTERN_TYPE_IDLE = 0;
			public static final int PATTERN_TYPE_ADL = 1;
			public static final int PATTERN_TYPE_WALK = 2;
			public static final int PATTERN_TYPE_RUN = 3;
			public static final int PATTERN_TYPE_BIKE = 4;
			public static final int PATTERN_TYPE_CLIMB_UP = 5;
			public static final int PATTERN_TYPE_CLIMB_DOWN = 6;
			public static final int PATTERN_TYPE_INLINE_SKATE = 7;
			public static final int PATTERN_TYPE_HIKING = 8;
			public static final int PATTERN_TYPE_TILTING = 9;
			public static final int PATTERN_TYPE_UNKNOWN = -1;

			public static final String STEP = "step";
			public static final String DISTANCE = "distance";
			public static final String CALORIES = "calories";
			public static final String TRACK_START_TIMESTAMP = "startTimestamp";

			public static final String SENSOR_ID = "sensorID";
			public static final String TIMEZONE = "timezone";
			public static final String TIMESTAMP = "timestamp";
			public static final String SYNC_FLAG = "syncFlag";
			public static final String TRACK_ID = "trackID";
			/**
			 * This redeclares _ID with the same "_id" value as BaseColumns._ID, so it hides the
			 * inherited field. Exercise._ID resolves here, with no change in the value callers
			 * get.
			 */
			public static final String _ID = "_id";

		}

		/**
		 * ExerciseView declares two URIs and no column names of its own, so only the inherited _ID
		 * and _COUNT are named for it.
		 */
		public static final class ExerciseView implements BaseColumns {
			private ExerciseView() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/exercise_view");
			public static final Uri SUM_CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/exercise_sum_view");

		}

		/**
		 * View : activity_view
		 */
		public static final class ActivityView implements BaseColumns {
			private ActivityView() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/activity_view");

			/**
			 * The pattern codes are repeated once more for the view, so a value read from
			 * activity_view can be compared with these constants or with Activity's. The numbers
			 * are the same.
			 */
			public static final int PATTERN_TYPE_IDLE = 0;
			public static final int PATTERN_TYPE_ADL = 1;
			public static final int PATTERN_TYPE_WALK = 2;
			public static final int PATTERN_TYPE_RUN = 3;
			public static final int PATTERN_TYPE_BIKE = 4;
			public static final int PATTERN_TYPE_CLIMB_UP = 5;
			public static final int PATTERN_TYPE_CLIMB_DOWN = 6;
			public static final int PATTERN_TYPE_INLINE_SKATE = 7;
			public static final int PATTERN_TYPE_HIKING = 8;
			public static final int PATTERN_TYPE_TILTING = 9;
			public static final int PATTERN_TYPE_UNKNOWN = -1;

			public static final String STEP = "step";
			public static final String DISTANCE = "distance";
			public static final String CALORIES = "calories";
			/**
			 * The view exposes both "startTimestamp" and "endTimestamp", alongside the single
			 * "timestamp" column declared below.
			 */
			public static final String START_TIMESTAMP = "startTimestamp";
			public static final String END_TIMESTAMP = "endTimestamp";
			/**
			 * "patternType" is the view's name for the pattern column. It differs from the
			 * "pattern" used by Activity and ActivityPattern.
			 */
			public static final String PATTERN_TYPE = "patternType";
			public static final String PATTERN_LEVEL = "patternLevel";
			public static final String PATTERN_DETAIL = "patternDetail";

			public static final String INPUT_TIME = "inputTime";
			public static final String TIMEZONE = "timezone";
			public static final String TIMESTAMP = "timestamp";
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
			public static final String TRACK_ID = "trackID";
			/**
			 * This hides BaseColumns._ID with the identical "_id" text, as Exercise does.
			 */
			public static final String _ID = "_id";

		}

		/**
		 * TempActivity declares no TIMEZONE or SYNC_FLAG column, unlike most classes here. Its
		 * rows carry VALUE, SAVED_TIMESTAMP and MERGED next to the sensor and timestamp columns.
		 */
		public static final class TempActivity implements BaseColumns {
			private TempActivity() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/temp_activity");
			public static final String VALUE = "value";
			public static final String SENSOR_ID = "sensorID";
			public static final String TIMESTAMP = "timestamp";
			public static final String SAVED_TIMESTAMP = "savedTimestamp";
			public static final String MERGED = "merged";
			/**
			 * This again hides BaseColumns._ID with the same "_id" value.
			 */
			public static final String _ID = "_id";
		}

		/**
		 * Table : stress
		 */
		public static final class Stress implements BaseColumns {
			private Stress() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/stress");
			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID
			public static final String STRESS_INDEX = "stressIndex"; // 스트레스 지수
			public static final String SYNC_FLAG = "syncFlag";
			/**
			 * Stored names are short forms of the constant names, for example MIN_HEART_RATE holds
			 * "minHR". AVERAGE_HEART_RATE's "avgHR" is the same text Track uses.
			 */
			public static final String MIN_HEART_RATE = "minHR";
			public static final String MAX_HEART_RATE = "maxHR";
			public static final String AVERAGE_HEART_RATE = "avgHR";
		}

		/**
		 * Table : sleep_detail
		 */
		public static final class SleepDetail implements BaseColumns {
			private SleepDetail() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sleep_detail");
			/**
			 * Codes for the SLEEP_STAGE column, 0 through 4, each a single stage. Any value
			 * outside 0..4 matches none of these constants.
			 */
			public static final int SLEEP_STAGE_SLEEP = 0;
			public static final int SLEEP_STAGE_WAKE = 1;
			public static final int SLEEP_STAGE_REM = 2;
			public static final int SLEEP_STAGE_LIGHT = 3;
			public static final int SLEEP_STAGE_DEEP = 4;

			/**
			 * SleepDetail names no SENSOR_ID or TIMEZONE column. Its rows carry "sleepID" and
			 * "startTimestamp" alongside the stage.
			 */
			public static final String TIMESTAMP = "timestamp";
			public static final String START_TIMESTAMP = "startTimestamp";
			public static final String SLEEP_STAGE = "sleepStage";
			public static final String SLEEP_ID = "sleepID";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : sleep
		 */
		public static final class Sleep implements BaseColumns {
			private Sleep() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sleep");
			/**
			 * Sleep stores its start and end timestamps, sleepTime, wakeupTime and sleepEfficiency
			 * per row. SleepDetail holds its per-stage rows.
			 */
			public static final String TIMEZONE = "timezone";
			public static final String START_TIMESTAMP = "startTimestamp";
			public static final String END_TIMESTAMP = "endTimestamp";
			public static final String SLEEP_TIME = "sleepTime";
			public static final String WAKE_UP_TIME = "wakeupTime";
			public static final String SLEEP_EFFICIENCY = "sleepEfficiency";
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : GSR
		 */
		public static final class GSR implements BaseColumns {
			/**
			 * The field GSR inside class GSR is legal Java. GSR.GSR names the "gsr" column, not
			 * the class. ECG and PPG below follow the same pattern.
			 */
			private GSR() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/gsr");

			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID
			public static final String GSR = "gsr"; // GSR value
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : HRV
		 */
		public static final class HRV implements BaseColumns {
			private HRV() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/hrv");

			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID
			public static final String SDNN = "sdnn"; // HRV value
			/**
			 * FREQUENCY_RATIO is stored as "freqRatio", so the constant name is longer than the
			 * column text.
			 */
			public static final String FREQUENCY_RATIO = "freqRatio"; // HRV value
			public static final String TP = "tp"; // HRV value
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : PPG
		 */
		public static final class PPG implements BaseColumns {
			private PPG() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/ppg");

			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID
			/**
			 * PPG.PPG resolves to this "ppg" column name.
			 */
			public static final String PPG = "ppg";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : motion
		 */
		public static final class Motion implements BaseColumns {
			private Motion() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/motion");
			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID
			/**
			 * The axis columns are stored as "accx", "accy" and "accz". The constant names are
			 * kept exactly as declared.
			 */
			public static final String ACCELATOR_X = "accx";
			public static final String ACCELATOR_Y = "accy";
			public static final String ACCELATOR_Z = "accz";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : motion_counter
		 */
		public static final class MotionCounter implements BaseColumns {
			private MotionCounter() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/motion_counter");

			/**
			 * Codes stored in the TYPE column ("motionType"), from 0 to 3. These are unrelated to
			 * the activity pattern codes, even where the numbers coincide: 2 means SQUAT here but
			 * WALK in Activity.
			 */
			public static final int PATTERN_TYPE_JUMP_ROPE = 0;
			public static final int PATTERN_TYPE_SIT_UP = 1;
			public static final int PATTERN_TYPE_SQUAT = 2;
			public static final int PATTERN_TYPE_DUMBBELL = 3;

			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID

			/**
			 * The constant is TYPE, but the stored column is "motionType".
			 */
			public static final String TYPE = "motionType";
			public static final String COUNT = "count";
			public static final String DURATION = "duration";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : temperature
		 */
		public static final class Temperature implements BaseColumns {
			private Temperature() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/temperature");
			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID
			public static final String TEMPERATURE = "temperature";
			public static final String UNIT = "unit";
			/**
			 * Codes for the UNIT column: 1, 2 or 3. No 0 is declared. BodyComposition declares the
			 * same three numbers as separate fields.
			 */
			public static final int UNIT_SI = 1;
			public static final int UNIT_ENG = 2;
			public static final int UNIT_ETC = 3;
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : pulse_oximeter
		 */
		public static final class PulseOximeter implements BaseColumns {
			private PulseOximeter() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/pulse_oximeter");
			public static final String TIMESTAMP = "timestamp";// 기록된 시각
			public static final String TIMEZONE = "timezone";
			public static final String SENSOR_ID = "sensorID"; // 센서ID
			public static final String PULSE = "pulse";
			/**
			 * "sp" is stored next to "pulse" in each row at the pulse_oximeter path.
			 */
			public static final String SP = "sp";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : track
		 */
		public static final class Track implements BaseColumns {
			private Track() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/track");
			public static final String EXERCISE_TYPE = "exerciseType"; // exercise type

			public static final String START_TIMESTAMP = "startTimestamp"; // 시작시각
			public static final String END_TIMESTAMP = "endTimestamp"; // 종료시각
			public static final String RECORDING_TIME = "recordingTime"; // 기록시간
			public static final String REAL_RECORDING_TIME = "realRecordingTime";

			/**
			 * Four columns hold the latitude and longitude minimum and maximum, one column per
			 * bound. Each bound has its own name.
			 */
			public static final String MIN_LATITUDE = "minLatitude";
			public static final String MAX_LATITUDE = "maxLatitude";
			public static final String MIN_LONGITUDE = "minLongitude";
			public static final String MAX_LONGITUDE = "maxLongitude";

			public static final String DISTANCE = "distance"; // 달린 거리
			public static final String STEP = "step"; // 걸음수
			public static final String CALORIES = "calories"; // 소모 칼로리

			public static final String MAX_SPEED = "maxSpeed"; // 최대 속도
			public static final String AVERAGE_SPEED = "avgSpeed"; // 평균 속도
			public static final String MAX_ALTITUDE = "maxAltitude"; // 최대 고도
			public static final String MIN_ALTITUDE = "minAltitude"; // 최소 고도
			public static final String AVERAGE_HEART_RATE = "avgHR"; // 평균 심박수

			public static final String START_ADDRESS = "startAddress"; // 시작 장소 주소
			public static final String END_ADDRESS = "endAddress"; // 종료 장소 주소

			/**
			 * "map" and "maxCaptureImage" are ordinary column names. Nothing here fixes their
			 * content types.
			 */
			public static final String MAP = "map"; // 지도 이미지
			public static final String MAX_CAPTURE_IMAGE = "maxCaptureImage";

			public static final String SENSOR_ID = "sensorID"; // 센서ID
			public static final String SYNC_FLAG = "syncFlag";
			public static final String TIMEZONE = "timezone";
			/**
			 * ZOOM_LEVEL and GOAL_INTENSITY have no value constants in this class.
			 */
			public static final String ZOOM_LEVEL = "zoomLevel";
			public static final String GOAL_INTENSITY = "goalIntensity";
		}

		/**
		 * Table : event
		 */
		public static final class Event implements BaseColumns {
			private Event() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/event");

			/**
			 * Event rows carry only a timestamp, an "event" value, the timezone, the sync flag and
			 * the sensor id.
			 */
			public static final String TIMESTAMP = "timestamp"; // 시간
			public static final String EVENT = "event"; // 이벤트
			public static final String TIMEZONE = "timezone"; // 타임존
			public static final String SYNC_FLAG = "syncFlag";
			public static final String SENSOR_ID = "sensorID"; // 디바이스 ID

		}
		/**
		 * Table : track_detail
		 */
		public static final class TrackDetail implements BaseColumns {
			private TrackDetail() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/track_detail");
			/**
			 * A sibling path, "/track_detail_from_server", built from the root like CONTENT_URI
			 * and not from it. Appending to CONTENT_URI would give a different path.
			 */
			public static final Uri CONTENT_FROM_SERVER_URI = Uri.parse(BioDataContract.CONTENT_URI + "/track_detail_from_server");

			/**
			 * "trackID" is the same text declared in ActivityPattern, Exercise and ActivityView.
			 */
			public static final String TRACK_ID = "trackID";
			public static final String START_TIMESTAMP = "startTimestamp";
			public static final String TIMESTAMP = "timestamp"; // 시각
			public static final String SPEED = "speed"; // 속도
			public static final String BEARING = "bearing"; // 방향
			public static final String ACCURACY = "accuracy"; // 정확도
			public static final String DISTANCE = "distance"; // 달린 거리
			public static final String DURATION = "duration"; // 경과시간
			public static final String ALTITUDE = "altitude"; // 고도
			public static final String HEART_RATE = "heartRate"; // 심박수
			public static final String LATITUDE = "latitude"; // 좌표(위도)
			public static final String LONGITUDE = "longitude"; // 좌표(경도)
			public static final String RECORDING_STATUS = "recordingStatus"; // 상태
			public static final String SYNC_FLAG = "syncFlag";
			public static final String SENSOR_ID = "sensorID"; // 디바이스 ID
			// RECORDING_STATUS 값
			public static final int RECORDING_STATUS_START = 10;
			/**
			 * Recording status codes go up in steps of 10: START 10, PLAY 20, PAUSE 30, RESTART
			 * 40, END 50.
			 */
			public static final int RECORDING_STATUS_PLAY = 20;
			public static final int RECORDING_STATUS_PAUSE = 30;
			public static final int RECORDING_STATUS_RESTART = 40;
			public static final int RECORDING_STATUS_END = 50;
		}

		/**
		 * Table : sensor
		 */
		public static final class Sensor implements BaseColumns {
			/**
			 * Here CONTENT_URI is declared after the column names. That order has no effect,
			 * because the URI reads only the outer root and the columns are constants.
			 */
			private Sensor(){}
			public static final String HANDLE = "handle";
			public static final String ADDRESS = "address";
			public static final String SENSOR_ID = "sensorID";
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sensor");
		}

		public static final class SensorInfo implements BaseColumns {
			private SensorInfo(){}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sensor_info");
			/**
			 * ID repeats the inherited "_id" under another name, so SensorInfo.ID and
			 * SensorInfo._ID give the same text.
			 */
			public static final String ID = "_id";
			/**
			 * Stored names are abbreviated: REGISTER_MODE is "reg", and RETRIEVE_FLAG below is
			 * "retflag".
			 */
			public static final String REGISTER_MODE = "reg";
			public static final String TRANSPORT = "transport";
			public static final String PROTOCOL = "protocol";
			public static final String NAME = "name";
			public static final String MANUFACTURER = "manufacturer";
			public static final String TYPE = "type";
			public static final String URL = "url";
			public static final String URL_KR = "url_kr";
			public static final String SPEC = "spec";
			public static final String DESCRIPTION = "description";
			public static final String RETRIEVE_FLAG = "retflag";
			/**
			 * "exclude_country" and "url_kr" use snake_case, unlike "transport" or "manufacturer".
			 * Spell them exactly as written.
			 */
			public static final String EXCLUDE_COUNTRY = "exclude_country";
		}

		public static final class SensorLog implements BaseColumns {
			private SensorLog(){}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sensor_log");
			/**
			 * SensorLog.ID is again the same "_id" text as BaseColumns._ID.
			 */
			public static final String ID = "_id";
			public static final String TIMESTAMP = "timestamp";
			public static final String SENSOR_ID = "sensorID";
			public static final String SWITCH_FLAG = "switchFlag";
			public static final String DETAIL = "detail";
		}

		public static final class Ranking implements BaseColumns {
			private Ranking() {}
			/**
			 * Inside a nested class, the simple name CONTENT_URI would mean this field itself,
			 * which is not allowed in its own initializer. So the root must be qualified as
			 * BioDataContract.CONTENT_URI. The same reason applies to each nested URI.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/ranking");
			public static final String PHONE = "phone";
			public static final String EMAIL = "email";
			public static final String LAST_NAME = "lastName";
			public static final String FIRST_NAME = "firstName";
			public static final String DISPLAY_NAME = "displayName";
			public static final String RANK = "rank";
			public static final String STEP = "step";
			public static final String DISTANCE = "distance";
			public static final String CALORIES = "calories";
			/**
			 * The constant is BUDDY_ID, but the column text is "syncKey", identical to
			 * Buddy.SYNCKEY.
			 */
			public static final String BUDDY_ID = "syncKey";
			public static final String COMMENT = "comment";
			public static final String MEASUREMENT_TIME = "measurement_time";
			/**
			 * Column names are mixed here: camelCase ("lastName") and snake_case
			 * ("measurement_time", "is_my_rank").
			 */
			public static final String IS_MY_RANK = "is_my_rank";
		}

		/**
		 * Table : buddy
		 */
		public static final class Buddy implements BaseColumns {
			private Buddy() {}
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/buddy");
			public static final String PHONE = "phone";
			public static final String EMAIL = "email";
			public static final String LAST_NAME = "lastName";//성씨
			public static final String GIVEN_NAME = "givenName";//성을 제외한 이름
			public static final String DISPLAY_NAME = "displayName";//이름
			public static final String SYNCKEY = "syncKey";
			/**
			 * This is a column name ("thumbnailUri"), not a Uri value.
			 */
			public static final String PHOTO_THUMBNAIL_URI = "thumbnailUri";
			public static final String VERSION = "version";
			public static final String RAW_CONTACT_ID = "rawContactId";
		}

		/**
		 * Table : ECG
		 */
		public static final class ECG implements BaseColumns {
			private ECG() {}
			/**
			 * Content URI for this table.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/ecg");

			public static final String TIMESTAMP = "timestamp";
			public static final String TIMEZONE = "timezone";
			/**
			 * ECG.ECG resolves to this "ecg" column name, not to the class.
			 */
			public static final String ECG = "ecg";
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : BloodGlucose
		 */
		public static final class BloodGlucose implements BaseColumns {
			private BloodGlucose() {}
			/**
			 * The UNIT and CONDITION columns have no value constants in this class, unlike
			 * Temperature's UNIT.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/blood_glucose");
			public static final String TIMESTAMP = "timestamp";
			public static final String TIMEZONE = "timezone";
			public static final String GLUCOSE = "glucose";
			public static final String UNIT = "unit";
			public static final String CONDITION = "condition";
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : BloodPressure
		 */
		public static final class BloodPressure implements BaseColumns {
			private BloodPressure(){}
			/**
			 * The path literal is split over two source lines. The concatenation still yields
			 * "/blood_pressure" appended to the root.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI
					+ "/blood_pressure");
			public static final String TIMESTAMP = "timestamp";
			public static final String TIMEZONE = "timezone";
			public static final String SYSTOLIC = "systolic"; // 수축기
			public static final String DIASTOLIC = "diastolic"; // 이완기
			public static final String MEAN = "mean"; // 평균
			public static final String HEART_BEAT = "heartBeat"; // 맥박
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Table : BodyComposition
		 */
		public static final class BodyComposition implements BaseColumns {
			private BodyComposition() {}
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/body_composition");
			public static final String TIMESTAMP = "timestamp";
			public static final String TIMEZONE = "timezone";
			/**
			 * "wgt" differs from Profile.WEIGHT ("weight"), so the two classes' WEIGHT constants
			 * can't be used interchangeably.
			 */
			public static final String WEIGHT = "wgt";
			public static final String WEIGHT_STANDARD = "wgt_std";
			public static final String WEIGHT_PERCENTAGE = "wgt_pct";
			public static final String WEIGHT_UNIT = "wgt_unit";
			public static final String BMI = "bmi";//BMI (Body Mass Index)
			public static final String BMI_UPPER_LIMIT = "bmi_up";//BMI (Body Mass Index)
			public static final String BMI_LOWER_LIMIT = "bmi_low";//BMI (Body Mass Index)
			public static final String BODY_FAT = "bod_fat";
			public static final String BODY_FAT_STANDARD = "bod_fat_std";//Body Fat
			public static final String MUSCLE_MASS = "mus_mas";
			public static final String MUSCLE_MASS_PERCENTAGE = "mus_mas_pct";//Muscle Mass
			public static final String SKELETAL_MUSCLE_MASS = "ske_mus";
			public static final String SKELETAL_MUSCLE_MASS_PERCENTAGE = "ske_mus_pct";//Skeletal Muscle Mass
			public static final String MINERAL_LEVEL = "min";
			public static final String MINERAL_LEVEL_STANDARD = "min_std";// Mineral Level
			public static final String SENSOR_ID = "sensorID";
			public static final String SYNC_FLAG = "syncFlag";

			/**
			 * The same 1, 2 and 3 as Temperature's UNIT codes, declared as separate fields.
			 */
			public static final int UNIT_SI = 1;
			public static final int UNIT_ENG = 2;
			public static final int UNIT_ETC = 3;
		}

		/**
		 * Table : DisplayUnit
		 */
		public static final class DisplayUnit implements BaseColumns {
			private DisplayUnit() {}
			/**
			 * Rows pair an "appName" with a "unitType" and a "unitValue", plus timestamp and sync
			 * flag.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/display_unit");
			public static final String TIMESTAMP = "timestamp";
			public static final String APP_NAME = "appName";
			public static final String UNIT_TYPE = "unitType";
			public static final String UNIT_VALUE = "unitValue";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Only a URI and the inherited BaseColumns names are declared for this view.
		 */
		public static final class GoalAchievementRatioView implements BaseColumns {
			private GoalAchievementRatioView() {}
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/goal_achievement_ratio_view");
		}

		public static final class SyncOption implements BaseColumns {
			private SyncOption() {}
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sync_option");
			public static final String TIMESTAMP = "timestamp";
			public static final String SENSOR_ID = "sensorID";
			public static final String DATA_MASK = "dataMask";
			public static final String INTERVAL = "interval";
			public static final String SYNC_FLAG = "syncFlag";
			/**
			 * Each mask is a single distinct bit: ACTIVITY 0x1, EXERCISE 0x10, COUNTER 0x100 and
			 * BIO_DATA 0x1000. They can be OR-ed together. For example, ACTIVITY | EXERCISE = 0x11
			 * = 17, and (17 & DATA_MASK_COUNTER) == 0 shows COUNTER is not set.
			 */
			public static final int DATA_MASK_BIO_DATA = 0x00001000;
			public static final int DATA_MASK_EXERCISE = 0x00000010;
			public static final int DATA_MASK_COUNTER = 0x00000100;
			public static final int DATA_MASK_ACTIVITY = 0x00000001;
		}


		public static final class ChallengeGoal implements BaseColumns {
			private ChallengeGoal() {}
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/challenge_goal");
			/**
			 * "challenge_goal" and "challenge_type" are snake_case, while "syncFlag" is camelCase
			 * in the same class.
			 */
			public static final String CHALLENGE_GOAL = "challenge_goal";
			public static final String TIMEZONE = "timezone";
			public static final String CHALLENGE_TYPE = "challenge_type";
			public static final String TIMESTAMP = "timestamp";
			public static final String SYNC_FLAG = "syncFlag";
		}

		/**
		 * Device declares no TIMEZONE or SYNC_FLAG column.
		 */
		public static final class Device implements BaseColumns {
			private Device() {}
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/device");
			public static final String DEVICE_NAME = "deviceName";
			public static final String TIMESTAMP = "timestamp";
			public static final String URL = "url";
			public static final String SENSOR_ID = "sensorID";
		}

		public static final class SyncMetaData implements BaseColumns {
			private SyncMetaData(){}
			/**
			 * Names in this class are snake_case ("phone_number", "last_sync_date").
			 */
			public static final String PHONE_NUMBER ="phone_number";
			public static final String MY_STRIDE ="my_stride";
			public static final String MY_COMMENT ="my_comment";
			public static final String LAST_SYNC_DATE ="last_sync_date";
			public static final String ORDER_TYPE ="order_type";

			/**
			 * The three order strings are the same text as Ranking's "step"-like columns, but not
			 * all match: "steps" is plural while Ranking.STEP is "step". "distance" and "calories"
			 * do match.
			 */
			public static final String ORDER_TYPE_STEPS = "steps";
			public static final String ORDER_TYPE_DISTANCE = "distance";
			public static final String ORDER_TYPE_CALORIES = "calories";
			/**
			 * This is an alias of the "steps" constant, so it is itself a compile-time constant
			 * inlined into callers.
			 */
			public static final String ORDER_TYPE_DEFAULT = ORDER_TYPE_STEPS;
			public static final String BUDDY_CHANGED = "buddy_changed";
			public static final String SERIAL_NUMBER = "serial_number";
			public static final String DEBUG = "debug";
			/**
			 * Declared last in the class. That position has no effect on its value, since it
			 * depends only on the outer root URI.
			 */
			public static final Uri CONTENT_URI = Uri.parse(BioDataContract.CONTENT_URI + "/sync_metadata");
		}
	
	/**
	 * The outer class is also non-instantiable and serves only as a namespace for its constants
	 * and nested classes.
	 */
	private BioDataContract() {}
}
