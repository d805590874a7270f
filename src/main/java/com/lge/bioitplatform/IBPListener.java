package com.lge.bioitplatform;

/**
 * Event codes are single bits so they can be combined. EVENT_ALL (-1) sets every bit.
 * PEDOMETER_OFF uses the sign bit, so it is negative as an int.
 */
public interface IBPListener {
	 /** Value for event code argument meaning that this is all event */
    public static final int EVENT_ALL = -1;
    
    /** Indicate step status change event was triggered */
    public static final int EVENT_HEALTH_ACTIVITY_DETECTED = 0x00000001;
    
    /** Indicate the pedometer service is on */
    public static final int EVENT_HEALTH_PEDOMETER_ON = 0x40000000;
    
    /** Indicate the pedometer service is off */
    public static final int EVENT_HEALTH_PEDOMETER_OFF = 0x80000000;

    /** Indicate dynamic heart beat rate event occurred */
    public static final int EVENT_HEALTH_PACEMAKER = 0x00000020; //32

    /** Indicate the heart beat rate measurement event occurred */
    public static final int EVENT_HEALTH_MEASURE_HEART_RATE = 0x00000010; //16

    public static final int EVENT_HEALTH_STRESS_PROGRESS = 0x00100000;
    public static final int EVENT_HEALTH_STRESS_INDEX = 0x00200000;
    /**
     * Mask of the two stress bits, 0x00100000 | 0x00200000.
     */
    public static final int EVENT_HEALTH_STRESS_ALL = 0x00300000;
	
    public static final int EVENT_HEALTH_SLEEP_AUTO_ENABLE 	= 0x00010000;
    public static final int EVENT_HEALTH_SLEEP_START 		= 0x00020000;
    public static final int EVENT_HEALTH_SLEEP_STOP 		= 0x00040000;
    public static final int EVENT_HEALTH_SLEEP_SILENT_ALARM = 0x00080000;
    /**
     * Covers auto-enable, start and stop (0x10000 | 0x20000 | 0x40000). The silent-alarm bit
     * 0x00080000 lies outside it.
     */
    public static final int EVENT_HEALTH_SLEEP_ALL 			= 0x00070000;

    /** Indicate the jump rope exercise event occurred */
    public static final int EVENT_HEALTH_MOTION_JUMP_ROPE 	= 0x00000100;

    /** Indicate the sit-up exercise event occurred */
    public static final int EVENT_HEALTH_MOTION_SIT_UP 	= 0x00000200;

    /** Indicate the squat exercise event occurred */
    public static final int EVENT_HEALTH_MOTION_SQUAT 	= 0x00000400;

    /** Indicate the dumbbell exercise event occurred */
    public static final int EVENT_HEALTH_MOTION_DUMBELL 	= 0x00000800;

    /** Indicate the alarm event set by the user occurred */
    public static final int EVENT_HEALTH_ACTIVITY_ALARM 	= 0x00001000;

    /** Indicate wuxtwist exercise event occur */
    public static final int EVENT_WUX_TWIST = 0x1000000; 
    
    /**
     * Covers the four motion bits 0x100 through 0x800. WUX_TWIST and ACTIVITY_ALARM lie outside
     * it.
     */
    public static final int EVENT_HEALTH_MOTION_ALL = 0x00000F00;
    
    /**
     * BPObserver raises these two itself through onBioDataUpdated, with status and all values set
     * to 0.
     */
    public static final int EVENT_BPSERVICE_CONNECTED = 0x10000000;
    public static final int EVENT_BPSERVICE_DISCONNECTED = 0x20000000;

    /**
     * Called on the main thread after each successful connection, ahead of the
     * EVENT_BPSERVICE_CONNECTED event.
     */
    void onBioITPlatformServiceConnected();
	/**
	 * Always called on the main thread. The last three arguments are the service's data1 to data3,
	 * in order.
	 */
	void onBioDataUpdated(int eventId, int status, int value2, int value3, int value4);
}
