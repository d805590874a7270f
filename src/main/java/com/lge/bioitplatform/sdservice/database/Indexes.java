/*
 * Declares the names of the database's indexes as interface constants, which Java makes public,
 * static and final. Every name except RANKING_PHONE is the matching table name from Tables
 * followed by _index, for example TEMPERATURE gives temperature_index.
 */
package com.lge.bioitplatform.sdservice.database;

/**
 * Database indexes definition for BIO database.
 */
public interface Indexes {
  
  String ACTIVITY = "activity_index";
  String ACTIVITY_ALARM = "activity_alarm_index";
  String ACTIVITY_PATTERN = "activity_pattern_index";
  String BLOOD_GLUCOSE = "blood_glucose_index";
  
  String BLOOD_PRESSURE = "blood_pressure_index";
  String BODY_COMPOSITION = "body_composition_index";
  String BUDDY = "buddy_index";
  
  String DISPLAY_UNIT = "display_unit_index";
  
  String ECG = "ecg_index";
  String EVENT = "event_index";
  String EXERCISE = "exercise_index";
  String EXERCISE_VIEW = "exercise_view_index";
  String GOAL = "goal_index";
  String GOAL_ACHIEVEMENT = "goal_achievement_index";
  String GOAL_ACHIEVEMENT_RATIO_VIEW = "goal_achievement_ratio_view_index";
  String GSR = "gsr_index";
  String HEART_RATE = "heart_rate_index";
  String HRV = "hrv_index";
  
  String MOTION = "motion_index";
  String MOTION_COUNTER = "motion_counter_index";
  
  String PPG = "ppg_index";
  String PROFILE = "profile_index";
  String PULSE_OXIMETER = "pulse_oximeter_index";
  
  String RANKING = "ranking_index";
  /**
   * This is the only name not formed from a table in Tables: it inserts _unique, and no table
   * named ranking_phone is listed.
   */
  String RANKING_PHONE = "ranking_phone_unique_index";
  
  String SENSOR = "sensor_index";
  String SENSOR_INFO = "sensor_info_index";
  String SLEEP = "sleep_index";
  String SLEEP_DETAIL = "sleep_detail_index";
  String STRESS = "stress_index";  
  String SYNC_METADATA = "sync_metadata_index";
  String SYNC_OPTION = "sync_option_index";
  String TEMPERATURE = "temperature_index";
  String TRACK = "track_index";
  String TRACK_DETAIL = "track_detail_index";
  
}
