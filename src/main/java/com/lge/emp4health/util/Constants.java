/*
 * Holds fixed public static final strings used by other classes: two application keys, a service
 * code, a division value, a custom-scheme redirect URI and a host-name suffix.
 */
package com.lge.emp4health.util;

/**
 * This is a class which includes constant values.
 */
public class Constants {

    public final static String QA_APPLICATION_KEY = "YOUR_QA_APPLICATION_KEY";
    public final static String OP_APPLICATION_KEY = "YOUR_OP_APPLICATION_KEY";
    public final static String SERVICE_CODE = "SVC708";
    public final static String DIVISION = "mc:health";
    public final static String REDIRECT_URI = "emplogin://emp4health";
    public final static String FRONT_HOST_URL = ".m.login.example";


}
