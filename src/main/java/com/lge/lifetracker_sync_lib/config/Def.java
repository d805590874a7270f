package com.lge.lifetracker_sync_lib.config;

import com.lge.bioitplatform.provider.BPBioDataContract;

/**
 * Shared state of the watch-to-phone sync and the platform tables whose changes start one.
 */
public class Def {
    /** True while a sync with the phone runs; LTService clears it at the end or 15 s after the last ACK. */
    public static boolean SYNC_STARTED = false;
    public static boolean SYNC_OBSERVER_STATUS = false;
    public static boolean SYNC_TRACK_PROCESSING = false;

    /** 11402 (W15) or 11403 (W3A), set by LTService from the installed packages. */
    public static int DEVICE_ID = 0;

    public static final String DB_ADDR_HEARTRATE = BPBioDataContract.HeartRate.CONTENT_URI.toString();
    public static final String DB_ADDR_ACTIVITY = BPBioDataContract.Activity.CONTENT_URI.toString();
    public static final String DB_ADDR_STRESS = BPBioDataContract.STRESS_DATA.CONTENT_URI.toString();
    public static final String DB_ADDR_TRACK = BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI.toString();
    public static final String DB_ADDR_USER = BPBioDataContract.Profile.CONTENT_URI.toString();
}
