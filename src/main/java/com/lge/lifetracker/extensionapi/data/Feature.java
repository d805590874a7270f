/*
 * Fixed lowercase string keys for data kinds and for a data consumer role. The HRV constant's
 * stored text differs from its name.
 */
package com.lge.lifetracker.extensionapi.data;

/**
 * Data structure for Feature.
 *
 */
public class Feature {
    public static final String ACTIVITY = "activity";
    public static final String HEARTRATE = "heartrate";
    public static final String WEIGHT = "weight";
    public static final String BODYCOMPOSITION = "bodycomposition";
    public static final String HRV = "heartratevariance";
    public static final String DATA_CONSUMER = "data_consumer";

}
