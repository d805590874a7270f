/*
 * Wear message and data item paths, all under "/lifetracker". Recording commands share the
 * recording prefix, and WearReceiver routes that prefix to the recording controller. Version
 * negotiation and version codes sit directly under the app prefix.
 */
package com.lge.lifetracker.handheldcomm.constants;

public class PathConstants {
    public static final String APP_PATH_PREFIX = "/lifetracker";
    public static final String RECORDING_PATH_PREFIX = APP_PATH_PREFIX + "/recording";
    public static final String VERSION_CODE_PREFIX = APP_PATH_PREFIX + "/version_code";
    public static final String RECORD_START = RECORDING_PATH_PREFIX + "/record_start";
    public static final String RECORD_STOP = RECORDING_PATH_PREFIX + "/record_stop";
    public static final String RECORD_PAUSE = RECORDING_PATH_PREFIX + "/record_pause";
    public static final String RECORD_RESUME = RECORDING_PATH_PREFIX + "/record_resume";
    public static final String RECORD_HEART_RATE = RECORDING_PATH_PREFIX + "/heart_rate";
    public static final String RECORD_RECORDING = RECORDING_PATH_PREFIX + "/record_recording";
    public static final String RECORD_AUTO_PAUSED = RECORDING_PATH_PREFIX + "/record_auto_paused";
    public static final String RECORD_AUTO_RESUMED = RECORDING_PATH_PREFIX + "/record_auto_resumed";
    public static final String RECORD_GPS_ERR = RECORDING_PATH_PREFIX + "/gps_error";
    public static final String RECORD_CONNECTED = RECORDING_PATH_PREFIX + "/record_connected";
    public static final String RECORD_REQUEST_DATA_FROM_WEAR = RECORDING_PATH_PREFIX + "/request_data_from_wear";
    public static final String RECORD_ACTIVE_START = PathConstants.RECORDING_PATH_PREFIX + "/record_active_started";
    public static final String REQUEST_NEGOTIATE_VERSION = PathConstants.APP_PATH_PREFIX + "/request_negotiate_version";
    public static final String RESPONSE_NEGOTIATE_VERSION = PathConstants.APP_PATH_PREFIX + "/response_negotiate_version";

    /**
     * WearSender appends this to every outgoing path, and WearReceiver skips incoming paths that
     * end with it.
     */
    public static final String FROM_WEAR_POSTFIX = "/from_wear";
    /**
     * WearReceiver.onDataChanged strips this from data item paths before matching them against
     * VERSION_CODE_PREFIX.
     */
    public static final String FROM_HANDHELD_POSTFIX = "/from_handheld";
}
