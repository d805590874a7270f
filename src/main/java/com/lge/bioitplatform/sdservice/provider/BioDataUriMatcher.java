/*
 * Maps incoming content URIs for two provider authorities, BioDataProvider and HealthDataProvider,
 * to a UriType constant. A static block fills one shared UriMatcher before the class is first
 * used, and it stores each constant's ordinal as that pattern's match code. getUriType then runs
 * the matcher and turns the returned code back into a constant by indexing UriType.values(). The
 * enum order and the registered codes therefore have to stay in step. Both authorities register
 * many of the same paths with the same codes, so callers see one UriType whichever authority the
 * URI named.
 */
package com.lge.bioitplatform.sdservice.provider;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Holds only static state and a static lookup method, so it is used without creating an instance.
 */
public class BioDataUriMatcher {
	/**
	 * Each constant's ordinal is the integer code passed to addURI and is also the index that
	 * getUriType reads back from values(). Inserting, removing or reordering constants shifts
	 * every later ordinal. That stays consistent inside this class, because both sides are
	 * computed from the same enum, but it breaks any caller that keeps or compares the raw int
	 * codes.
	 */
	public enum UriType {
        /**
         * Ordinal 0 is never registered, so getUriType returns INVALID only through its no-match
         * branch, never as a real match code.
         */
        INVALID,

        /**
         * Most resources come as a pair: the plain constant matches the collection path, for
         * example "activity", and the _ID constant matches that path plus one numeric segment, for
         * example "activity/7".
         */
        ACTIVITY,
        ACTIVITY_ID,
        /**
         * The view and pattern constants are registered only under the HealthDataProvider
         * authority, so a BioDataProvider URI with these paths resolves to INVALID.
         */
        ACTIVITY_VIEW,
        ACTIVITY_VIEW_ID,
        ACTIVITY_ALARM,
        ACTIVITY_ALARM_ID,
        ACTIVITY_PATTERN,
        ACTIVITY_PATTERN_ID,

        BLOOD_GLUCOSE,
        BLOOD_GLUCOSE_ID,

        BLOOD_PRESSURE,
        BLOOD_PRESSURE_ID,

        BUDDY,
        BUDDY_ID,

        COMPOSITION,
        COMPOSITION_ID,

        DISPLAY_UNIT,
        DISPLAY_UNIT_ID,

        ECG,
        ECG_ID,

        EVENT,
        EVENT_ID,

        EXERCISE,
        EXERCISE_ID,
        /**
         * These two view constants have no _ID partner, and only their bare paths are registered,
         * so "exercise_view/5" does not match.
         */
        EXERCISE_VIEW,
        EXERCISE_SUM_VIEW,

        GOAL,
        GOAL_ID,

        GOAL_ACHIEVEMENT,
        GOAL_ACHIEVEMENT_ID,

        GOAL_ACHIEVEMENT_RATIO_VIEW,
        GOAL_ACHIEVEMENT_RATIO_VIEW_ID,

        GSR,
        GSR_ID,

        HEART_RATE,
        HEART_RATE_ID,

        HRV,
        HRV_ID,

        MOTION,
        MOTION_ID,

        MOTION_COUNTER,
        MOTION_COUNTER_ID,

        PERSON,
        PERSON_ID,

        PPG,
        PPG_ID,

        PULSE_OXIMETER,
        PULSE_OXIMETER_ID,

        RANKING,
        RANKING_ID,

        SENSOR,
        SENSOR_ID,

        SLEEP,
        SLEEP_ID,
        SLEEP_DETAIL,
        SLEEP_DETAIL_ID,

        STRESS,
        STRESS_ID,

        SYNC_METADATA,
        SYNC_METADATA_ID,
        SYNC_OPTION,
        SYNC_OPTION_ID,

        TEMPERATURE,
        TEMPERATURE_ID,

        TRACK,
        TRACK_ID,
        TRACK_DETAIL,
        /**
         * The literal path "track_detail_from_server" is a separate one-segment pattern with no
         * numeric form. It cannot collide with "track_detail/#", which needs two segments.
         */
        TRACK_DETAIL_FROM_SERVER,
        TRACK_DETAIL_ID,
        
        /**
         * Every constant from here to the end of the enum is registered only under the
         * HealthDataProvider authority.
         */
        SENSOR_INFO,
        SENSOR_INFO_ID,

        SENSOR_LOG,
        SENSOR_LOG_ID,

        CHALLENGE_GOAL,
        CHALLENGE_GOAL_ID,
        
        TEMP_ACTIVITY,
        TEMP_ACTIVITY_ID,
        
        /**
         * These are the last constants, so adding new ones after DEVICE_ID leaves all existing
         * ordinals unchanged.
         */
        DEVICE,
        DEVICE_ID
    }
    /**
     * The root is built with NO_MATCH, so match returns -1 for any URI that fits no registered
     * authority and path pair. Any extra addURI call on this public field must use a UriType
     * ordinal as its code, or getUriType will index past the end of values().
     */
    public static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The BioDataProvider authority registers a subset of the paths, mainly the measurement
        // and profile tables. Paths missing here, such as "ecg" or "buddy", give INVALID for this
        // authority even though the HealthDataProvider authority accepts them.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "/activity",     UriType.ACTIVITY.ordinal());
        // "#" matches one segment made only of digits, so "activity/42" gives ACTIVITY_ID while
        // "activity/abc" matches nothing and becomes INVALID.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "activity/#",    UriType.ACTIVITY_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "/activity_alarm",     UriType.ACTIVITY_ALARM.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "activity_alarm/#",    UriType.ACTIVITY_ALARM_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "body_composition",      UriType.COMPOSITION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "body_composition/#",    UriType.COMPOSITION_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "goal",      UriType.GOAL.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "goal/#",    UriType.GOAL_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "profile",      UriType.PERSON.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "profile/#",    UriType.PERSON_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "track",     UriType.TRACK.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "track/#",   UriType.TRACK_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "track_detail",      UriType.TRACK_DETAIL.ordinal());
        // Registered between the plain and numeric track_detail patterns. Each pattern matches a
        // different segment count or literal text, so their order does not change which one wins.
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "track_detail_from_server", UriType.TRACK_DETAIL_FROM_SERVER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "track_detail/#",    UriType.TRACK_DETAIL_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "blood_glucose",      UriType.BLOOD_GLUCOSE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "blood_glucose/#",    UriType.BLOOD_GLUCOSE_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "blood_pressure",      UriType.BLOOD_PRESSURE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "blood_pressure/#",    UriType.BLOOD_PRESSURE_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "display_unit",      UriType.DISPLAY_UNIT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "display_unit/#",    UriType.DISPLAY_UNIT_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "heart_rate",      UriType.HEART_RATE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "heart_rate/#",    UriType.HEART_RATE_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "motion",            UriType.MOTION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "motion/#",          UriType.MOTION_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "motion_counter",    UriType.MOTION_COUNTER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "motion_counter/#",  UriType.MOTION_COUNTER_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "sleep",         UriType.SLEEP.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "sleep/#",       UriType.SLEEP_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "sleep_detail",     UriType.SLEEP_DETAIL.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "sleep_detail/#",   UriType.SLEEP_DETAIL_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "stress",      UriType.STRESS.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "stress/#",    UriType.STRESS_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "temperature",      UriType.TEMPERATURE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.sdservice.BioDataProvider" , "temperature/#",    UriType.TEMPERATURE_ID.ordinal());

        // The HealthDataProvider authority reuses the same codes as the BioDataProvider block for
        // shared paths. For example, "heart_rate/3" under either authority resolves to
        // HEART_RATE_ID.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "/activity",    		UriType.ACTIVITY.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "activity/#",   		UriType.ACTIVITY_ID.ordinal());
        // The activity_view and activity_pattern paths exist only under this authority, each with
        // its own numeric-id form.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "activity_view", 		UriType.ACTIVITY_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "activity_view/#", 	UriType.ACTIVITY_VIEW_ID.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "activity_alarm",    	UriType.ACTIVITY_ALARM.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "activity_alarm/#",   UriType.ACTIVITY_ALARM_ID.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "activity_pattern",    	UriType.ACTIVITY_PATTERN.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "activity_pattern/#",   UriType.ACTIVITY_PATTERN_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "blood_glucose",      UriType.BLOOD_GLUCOSE.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "blood_glucose/#",    UriType.BLOOD_GLUCOSE_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "blood_pressure",      UriType.BLOOD_PRESSURE.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "blood_pressure/#",    UriType.BLOOD_PRESSURE_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "buddy",        UriType.BUDDY.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "buddy/#",      UriType.BUDDY_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "body_composition",      UriType.COMPOSITION.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "body_composition/#",    UriType.COMPOSITION_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "display_unit",      UriType.DISPLAY_UNIT.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "display_unit/#",    UriType.DISPLAY_UNIT_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "ecg",      UriType.ECG.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "ecg/#",    UriType.ECG_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "exercise",      UriType.EXERCISE.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "exercise/#",    UriType.EXERCISE_ID.ordinal());
        // Only the bare view paths are registered, with no numeric variants, in step with the enum
        // having no _ID constants for them.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "exercise_view",      UriType.EXERCISE_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "exercise_sum_view",      UriType.EXERCISE_SUM_VIEW.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "event",      UriType.EVENT.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "event/#",    UriType.EVENT_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "goal",      UriType.GOAL.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "goal/#",    UriType.GOAL_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "goal_achievement",      UriType.GOAL_ACHIEVEMENT.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "goal_achievement/#",    UriType.GOAL_ACHIEVEMENT_ID.ordinal());

        // Unlike the exercise views, the ratio view also accepts a numeric id segment.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "goal_achievement_ratio_view",      UriType.GOAL_ACHIEVEMENT_RATIO_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "goal_achievement_ratio_view/#",    UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "gsr",      UriType.GSR.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "gsr/#",    UriType.GSR_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "heart_rate",      UriType.HEART_RATE.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "heart_rate/#",    UriType.HEART_RATE_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "hrv",      UriType.HRV.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "hrv/#",    UriType.HRV_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "motion",            UriType.MOTION.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "motion/#",          UriType.MOTION_ID.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "motion_counter",    UriType.MOTION_COUNTER.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "motion_counter/#",  UriType.MOTION_COUNTER_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "profile",      UriType.PERSON.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "profile/#",    UriType.PERSON_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "ppg",      UriType.PPG.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "ppg/#",    UriType.PPG_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "pulse_oximeter",      UriType.PULSE_OXIMETER.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "pulse_oximeter/#",    UriType.PULSE_OXIMETER_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "ranking",      UriType.RANKING.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "ranking/#",    UriType.RANKING_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sensor",      UriType.SENSOR.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sensor/#",    UriType.SENSOR_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sleep",         UriType.SLEEP.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sleep/#",       UriType.SLEEP_ID.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sleep_detail",     UriType.SLEEP_DETAIL.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sleep_detail/#",   UriType.SLEEP_DETAIL_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "stress",      UriType.STRESS.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "stress/#",    UriType.STRESS_ID.ordinal());

        // Both sync tables follow the usual collection-plus-numeric-id pair.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sync_metadata",  UriType.SYNC_METADATA.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sync_metadata/#",    UriType.SYNC_METADATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sync_option",    UriType.SYNC_OPTION.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sync_option/#",    UriType.SYNC_OPTION_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "temperature",      UriType.TEMPERATURE.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "temperature/#",    UriType.TEMPERATURE_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "track",     UriType.TRACK.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "track/#",   UriType.TRACK_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "track_detail",      UriType.TRACK_DETAIL.ordinal());
        // Same split as under the BioDataProvider authority: the literal from_server path has one
        // segment, and the id form needs two.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "track_detail_from_server", UriType.TRACK_DETAIL_FROM_SERVER.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "track_detail/#",    UriType.TRACK_DETAIL_ID.ordinal());

        // From here down, each path has no BioDataProvider counterpart.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sensor_info",       UriType.SENSOR_INFO.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sensor_info/#",     UriType.SENSOR_INFO_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sensor_log",        UriType.SENSOR_LOG.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "sensor_log/#",      UriType.SENSOR_LOG_ID.ordinal());

        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "challenge_goal", UriType.CHALLENGE_GOAL.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "challenge_goal/#",    UriType.CHALLENGE_GOAL_ID.ordinal());
        
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "temp_activity",      UriType.TEMP_ACTIVITY.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "temp_activity/#",    UriType.TEMP_ACTIVITY_ID.ordinal());
        
        // Last registration. Every UriType constant except INVALID is registered under at least
        // one authority.
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "device",      UriType.DEVICE.ordinal());
        sUriMatcher.addURI("com.lge.lifetracker.HealthDataProvider" , "device/#",    UriType.DEVICE_ID.ordinal());
    }

    public static UriType getUriType(Uri uri) {
        // Both the authority and every path segment have to fit a registered pattern. An unknown
        // authority, an unregistered path or a non-numeric id all give the no-match code.
        int match = sUriMatcher.match(uri);
        // UriMatcher returns NO_MATCH (-1) for unknown URIs
        if (match < 0) {
            // This branch also covers a known path under the other authority when that path was
            // registered for only one of them.
            return UriType.INVALID;
        }
        // Safe to index only because every registered code is an ordinal of UriType, so match is
        // between 1 and values().length - 1 here.
        return UriType.values()[match];
    }
}
