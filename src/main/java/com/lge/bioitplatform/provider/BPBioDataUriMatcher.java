/*
 * Maps content URIs under one provider authority to UriType constants, so callers can switch on a
 * typed value instead of a raw integer. The static initializer registers each table or view path
 * with the shared matcher. Most paths come in pairs: a bare collection path and the same path with
 * a numeric row id. Each registration uses the ordinal of the matching enum constant as its code.
 * getUriType runs the matcher and indexes UriType.values() with that code to get the constant
 * back, returning INVALID when nothing matched, so the round trip depends on every registered code
 * being a UriType ordinal.
 */
package com.lge.bioitplatform.provider;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Holds only static state and one static lookup method; the matcher is filled once, when the class
 * is initialised, before any call to getUriType can read it.
 */
public class BPBioDataUriMatcher {

    /**
     * Shared by every caller and built with NO_MATCH, which is -1, so match() returns a negative
     * code for any URI that no registered pattern covers; getUriType relies on that sign to detect
     * a miss.
     */
    public static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each code is taken from UriType.ordinal() at registration time rather than written as a
        // literal, so inserting or reordering enum constants shifts both sides together and the
        // reverse lookup in getUriType stays consistent. INVALID is ordinal 0 and is never
        // registered, so every successful match yields a code of at least 1.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "/activity",
                UriType.ACTIVITY.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity/#",
                UriType.ACTIVITY_ID.ordinal());
        // This bare activity_alarm path and the later t_activity_alarm path are separate patterns
        // with separate codes, ACTIVITY_ALARM versus ACTIVITY_ALARM_DATA, so callers must use the
        // exact segment for the table they want.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity_alarm",
                UriType.ACTIVITY_ALARM.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity_alarm/#",
                UriType.ACTIVITY_ALARM_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "activity_pattern",
                UriType.ACTIVITY_PATTERN.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider",
                "activity_pattern/#", UriType.ACTIVITY_PATTERN_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_glucose",
                UriType.BLOOD_GLUCOSE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_glucose/#",
                UriType.BLOOD_GLUCOSE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_pressure",
                UriType.BLOOD_PRESSURE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "blood_pressure/#",
                UriType.BLOOD_PRESSURE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "buddy",
                UriType.BUDDY.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "buddy/#",
                UriType.BUDDY_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "body_composition",
                UriType.COMPOSITION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "body_composition/#",
                UriType.COMPOSITION_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_display_unit",
                UriType.DISPLAY_UNIT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_display_unit/#",
                UriType.DISPLAY_UNIT_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ecg",
                UriType.ECG.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ecg/#",
                UriType.ECG_ID.ordinal());
        // EXERCISE is registered here before EVENT, although the enum declares EVENT first;
        // registration order has no effect because each code comes from the constant itself, not
        // from its position in this block.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise",
                UriType.EXERCISE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise/#",
                UriType.EXERCISE_ID.ordinal());
        // exercise_view and exercise_sum_view are registered only as bare paths, so a URI such as
        // exercise_view/5 has no pattern and resolves to INVALID.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise_view",
                UriType.EXERCISE_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "exercise_sum_view",
                UriType.EXERCISE_SUM_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "event",
                UriType.EVENT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "event/#",
                UriType.EVENT_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal",
                UriType.GOAL.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal/#",
                UriType.GOAL_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "goal_achievement",
                UriType.GOAL_ACHIEVEMENT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider",
                "goal_achievement/#", UriType.GOAL_ACHIEVEMENT_ID.ordinal());
        // Unlike the two exercise views, this view also has an id form on the next registration,
        // so goal_achievement_ratio_view/3 resolves to GOAL_ACHIEVEMENT_RATIO_VIEW_ID.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider",
                "goal_achievement_ratio_view",
                UriType.GOAL_ACHIEVEMENT_RATIO_VIEW.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider",
                "goal_achievement_ratio_view/#",
                UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "gsr",
                UriType.GSR.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "gsr/#",
                UriType.GSR_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_gfitness_user",
                UriType.GFITNESS_USER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_gfitness_user/#",
                UriType.GFITNESS_USER_ID.ordinal());
        // The report paths are registered before the music paths, the reverse of the enum order;
        // as elsewhere, codes come from the ordinals, so this does not change what getUriType
        // returns.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_gfitness_report",
                UriType.GFITNESS_REPORT.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_gfitness_report/#",
                UriType.GFITNESS_REPORT_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_gfitness_music",
                UriType.GFITNESS_MUSIC.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_gfitness_music/#",
                UriType.GFITNESS_MUSIC_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "heart_rate",
                UriType.HEART_RATE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "heart_rate/#",
                UriType.HEART_RATE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "hrv",
                UriType.HRV.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "hrv/#",
                UriType.HRV_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion",
                UriType.MOTION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion/#",
                UriType.MOTION_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion_counter",
                UriType.MOTION_COUNTER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "motion_counter/#",
                UriType.MOTION_COUNTER_ID.ordinal());
        // The path segment profile maps to the PERSON constants, while t_usr further down maps to
        // USER_PROFILE; the constant names do not follow the path text, so look up this table
        // rather than guessing from either name.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "profile",
                UriType.PERSON.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "profile/#",
                UriType.PERSON_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ppg",
                UriType.PPG.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ppg/#",
                UriType.PPG_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "pulse_oximeter",
                UriType.PULSE_OXIMETER.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "pulse_oximeter/#",
                UriType.PULSE_OXIMETER_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ranking",
                UriType.RANKING.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "ranking/#",
                UriType.RANKING_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor",
                UriType.SENSOR.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor/#",
                UriType.SENSOR_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor_info",
                UriType.SENSOR_INFO.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sensor_info/#",
                UriType.SENSOR_INFO_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep",
                UriType.SLEEP.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep/#",
                UriType.SLEEP_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep_detail",
                UriType.SLEEP_DETAIL.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sleep_detail/#",
                UriType.SLEEP_DETAIL_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "stress",
                UriType.STRESS.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "stress/#",
                UriType.STRESS_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_metadata",
                UriType.SYNC_METADATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_metadata/#",
                UriType.SYNC_METADATA_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_option",
                UriType.SYNC_OPTION.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "sync_option/#",
                UriType.SYNC_OPTION_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "temperature",
                UriType.TEMPERATURE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "temperature/#",
                UriType.TEMPERATURE_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track",
                UriType.TRACK.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track/#",
                UriType.TRACK_ID.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track_detail",
                UriType.TRACK_DETAIL.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "track_detail/#",
                UriType.TRACK_DETAIL_ID.ordinal());

        // From here on, the t_-prefixed paths get codes distinct from any similarly named bare
        // path above. For example, heart_rate gives HEART_RATE, t_heartrate gives HEARTRATE_DATA,
        // stress gives STRESS, and t_stress gives STRESS_DATA.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_usr",
                UriType.USER_PROFILE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_usr/#",
                UriType.USER_PROFILE_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_am_data",
                UriType.AM_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_am_data/#",
                UriType.AM_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sum_am_data",
                UriType.SUM_AM_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sum_am_data/#",
                UriType.SUM_AM_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_unit_am_data",
                UriType.UNIT_AM_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_unit_am_data/#",
                UriType.UNIT_AM_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sensor_status",
                UriType.SENSOR_STATUS.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_sensor_status/#",
                UriType.SENSOR_STATUS_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking",
                UriType.TRACKING_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking/#",
                UriType.TRACKING_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking_loc",
                UriType.TRACKING_LOC_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_tracking_loc/#",
                UriType.TRACKING_LOC_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_info",
                UriType.ACTIVITY_INFO.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_info/#",
                UriType.ACTIVITY_INFO_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_alarm",
                UriType.ACTIVITY_ALARM_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_activity_alarm/#",
                UriType.ACTIVITY_ALARM_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_motion",
                UriType.MOTION_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_motion/#",
                UriType.MOTION_DATA_ID.ordinal());

        // The path segment is t_raking exactly, and it maps to RANKING_DATA; the bare ranking path
        // above maps to RANKING, so these are two different types.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking",
                UriType.RANKING_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking/#",
                UriType.RANKING_DATA_ID.ordinal());

        // t_raking_history is a separate literal segment, not a child of t_raking. A URI of
        // t_raking/5/history therefore matches neither pattern and becomes INVALID.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking_history",
                UriType.RANKING_HISTORY_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_raking_history/#",
                UriType.RANKING_HISTORY_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_time_range",
                UriType.TIME_RANGE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_time_range/#",
                UriType.TIME_RANGE_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_heartrate",
                UriType.HEARTRATE_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_heartrate/#",
                UriType.HEARTRATE_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress",
                UriType.STRESS_DATA.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress/#",
                UriType.STRESS_DATA_ID.ordinal());

        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_balance",
                UriType.STRESS_BALANCE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_balance/#",
                UriType.STRESS_BALANCE_ID.ordinal());

        // t_stress_current_balance is a whole segment distinct from t_stress_balance, so each has
        // its own collection and id codes, and neither matches as a prefix of the other.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_current_balance",
                UriType.STRESS_CURRENT_BALANCE.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_stress_current_balance/#",
                UriType.STRESS_CURRENT_BALANCE_ID.ordinal());

        // This is the last registration. Any constant added to UriType needs a matching addURI
        // call here, or getUriType can never return it.
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_client",
                UriType.CLIENT_STATUS.ordinal());
        sUriMatcher.addURI("com.lge.bioitplatform.provider.BPBioDataProvider", "t_client/#",
                UriType.CLIENT_STATUS_ID.ordinal());
    }

    /**
     * Returns INVALID for any URI the matcher does not cover, including one with another authority
     * or an unregistered path. It never returns a constant whose path was not registered above.
     */
    public static UriType getUriType(Uri uri) {
        int code = sUriMatcher.match(uri);

        // NO_MATCH is -1, so this single sign test covers every miss; code 0 cannot occur, because
        // INVALID, the only constant with ordinal 0, is never registered.
        if (code < 0) {
            return UriType.INVALID;
        } else {
            // Converts the code back by array index: values()[18] is ECG_ID, continuing the
            // example above. This holds only because every code passed to addURI is an ordinal of
            // this same enum; a code from any other source could map to the wrong constant or fall
            // outside the array.
            return UriType.values()[code];
        }
    }

    /**
     * Each constant's ordinal is used directly as a matcher code, so INVALID must keep ordinal 0
     * and is the only constant with no registered path.
     */
    public static enum UriType {
        /**
         * Bare and _ID constants alternate in pairs after INVALID, but the matcher does not rely
         * on that pattern. It relies only on each registered constant existing here. EXERCISE_VIEW
         * and EXERCISE_SUM_VIEW are the two constants with no _ID partner.
         */
        INVALID, ACTIVITY, ACTIVITY_ID, ACTIVITY_ALARM, ACTIVITY_ALARM_ID, ACTIVITY_PATTERN, ACTIVITY_PATTERN_ID, BLOOD_GLUCOSE, BLOOD_GLUCOSE_ID, BLOOD_PRESSURE, BLOOD_PRESSURE_ID, BUDDY, BUDDY_ID, COMPOSITION, COMPOSITION_ID, DISPLAY_UNIT, DISPLAY_UNIT_ID, ECG, ECG_ID, EVENT, EVENT_ID, EXERCISE, EXERCISE_ID, EXERCISE_VIEW, EXERCISE_SUM_VIEW, GOAL, GOAL_ID, GOAL_ACHIEVEMENT, GOAL_ACHIEVEMENT_ID, GOAL_ACHIEVEMENT_RATIO_VIEW, GOAL_ACHIEVEMENT_RATIO_VIEW_ID, GSR, GSR_ID, GFITNESS_USER, GFITNESS_USER_ID, GFITNESS_MUSIC, GFITNESS_MUSIC_ID, GFITNESS_REPORT, GFITNESS_REPORT_ID, HEART_RATE, HEART_RATE_ID, HRV, HRV_ID, MOTION, MOTION_ID, MOTION_COUNTER, MOTION_COUNTER_ID, PERSON, PERSON_ID, PPG, PPG_ID, PULSE_OXIMETER, PULSE_OXIMETER_ID, RANKING, RANKING_ID, SENSOR, SENSOR_ID, SLEEP, SLEEP_ID, SLEEP_DETAIL, SLEEP_DETAIL_ID, STRESS, STRESS_ID, SYNC_METADATA, SYNC_METADATA_ID, SYNC_OPTION, SYNC_OPTION_ID, TEMPERATURE, TEMPERATURE_ID, TRACK, TRACK_ID, TRACK_DETAIL, TRACK_DETAIL_ID, SENSOR_INFO, SENSOR_INFO_ID, USER_PROFILE, USER_PROFILE_ID, AM_DATA, AM_DATA_ID, SUM_AM_DATA, SUM_AM_DATA_ID, UNIT_AM_DATA, UNIT_AM_DATA_ID, SENSOR_STATUS, SENSOR_STATUS_ID, TRACKING_DATA, TRACKING_DATA_ID, TRACKING_LOC_DATA, TRACKING_LOC_DATA_ID, ACTIVITY_INFO, ACTIVITY_INFO_ID, ACTIVITY_ALARM_DATA, ACTIVITY_ALARM_DATA_ID, MOTION_DATA, MOTION_DATA_ID, RANKING_DATA, RANKING_DATA_ID, RANKING_HISTORY_DATA, RANKING_HISTORY_DATA_ID, TIME_RANGE, TIME_RANGE_ID, HEARTRATE_DATA, HEARTRATE_DATA_ID, STRESS_DATA, STRESS_DATA_ID, STRESS_BALANCE, STRESS_BALANCE_ID, STRESS_CURRENT_BALANCE, STRESS_CURRENT_BALANCE_ID, CLIENT_STATUS, CLIENT_STATUS_ID
    }
}
