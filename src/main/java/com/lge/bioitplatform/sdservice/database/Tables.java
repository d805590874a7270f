/*
 * Declares the names of the database's tables as interface constants, which Java makes public,
 * static and final, so the rest of the database code can refer to one shared spelling. Several
 * names end in _view and share this list with the plain table names.
 */
package com.lge.bioitplatform.sdservice.database;

/**
 * Database table definition for BIO database.
 */
public interface Tables {
  
  // Tables
  String ACTIVITY = "activity";
  String ACTIVITY_ALARM = "activity_alarm";
  String ACTIVITY_PATTERN = "activity_pattern";
  String ACTIVITY_VIEW = "activity_view";
  String BLOOD_GLUCOSE = "blood_glucose";
  String BLOOD_PRESSURE = "blood_pressure";
  String BODY_COMPOSITION = "body_composition";
  String BUDDY = "buddy";
  String CHALLENGE_GOAL = "challenge_goal";
  /**
   * DEVICE, CHALLENGE_GOAL, SENSOR_LOG and several _view names have no matching index name in
   * Indexes.
   */
  String DEVICE = "device";
  String DISPLAY_UNIT = "display_unit";
  
  String ECG = "ecg";
  String EVENT = "event";
  String EXERCISE = "exercise";
  String EXERCISE_SUM_VIEW = "exercise_sum_view";
  String EXERCISE_VIEW = "exercise_view";
  String GOAL = "goal";
  String GOAL_ACHIEVEMENT = "goal_achievement";
  String GOAL_ACHIEVEMENT_RATIO_VIEW = "goal_achievement_ratio_view";
  String GSR = "gsr";
  
  String HEART_RATE = "heart_rate";
  String HRV = "hrv";
  
  String MOTION = "motion";
  String MOTION_COUNTER = "motion_counter";
  
  String PPG = "ppg";
  String PROFILE = "profile";
  String PULSE_OXIMETER = "pulse_oximeter";
  
  String RANKING = "ranking";
  
  String SENSOR = "sensor";
  String SENSOR_INFO = "sensor_info";
  String SENSOR_LOG = "sensor_log";
  
  String SLEEP = "sleep";
  String SLEEP_DETAIL = "sleep_detail";
  String STRESS = "stress";
  String SYNC_METADATA = "sync_metadata";
  String SYNC_OPTION = "sync_option";
  /**
   * TEMPERATURE is the table name from which Indexes.TEMPERATURE is formed by adding _index.
   */
  String TEMPERATURE = "temperature";
  String TEMP_ACTIVITY = "temp_activity";
  
  String TRACK = "track";
  String TRACK_DETAIL = "track_detail";
   
  String TRACK_DETAIL_FROM_SERVER = "track_detail_from_server";

}
