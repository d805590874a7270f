/*
 * Defines the message path strings used for recording events sent to or from a wearable. Each path
 * is the shared prefix plus a suffix that names one recording event or request, so a handler can
 * tell events apart by comparing the full path.
 */
package com.lge.lifetracker.tracker.wearable;

public class RecordingPathConstants {
    /**
     * Each path below is built by joining this prefix with a suffix when the class loads, so
     * changing the prefix changes every path.
     */
    public static final String RECORDING_PATH_PREFIX = "/lifetracker/recording";

    public static final String RECORD_START = RECORDING_PATH_PREFIX + "/record_start";
    public static final String RECORD_RECORDING = RECORDING_PATH_PREFIX + "/record_recording";
    public static final String RECORD_PAUSE = RECORDING_PATH_PREFIX + "/record_pause";
    public static final String RECORD_RESUME = RECORDING_PATH_PREFIX + "/record_resume";
    public static final String RECORD_AUTO_PAUSED = RECORDING_PATH_PREFIX + "/record_auto_paused";
    public static final String RECORD_AUTO_RESUMED = RECORDING_PATH_PREFIX + "/record_auto_resumed";
    public static final String RECORD_STOP = RECORDING_PATH_PREFIX + "/record_stop";
    public static final String RECORD_ACTIVIE_START = RECORDING_PATH_PREFIX + "/record_active_started";
    public static final String RECORD_HEART_RATE = RECORDING_PATH_PREFIX + "/heart_rate";
    public static final String RECORD_CONNECTED = RECORDING_PATH_PREFIX + "/record_connected";
    public static final String RECORD_REQUEST_DATA_FROM_WEAR = RECORDING_PATH_PREFIX + "/request_data_from_wear";
    public static final String RECORD_GPS_ERR = RECORDING_PATH_PREFIX +"/gps_error";
}
