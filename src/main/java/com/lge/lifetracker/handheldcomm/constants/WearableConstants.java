/*
 * Protocol version this wearable side reports and compares against the handheld's version.
 */
package com.lge.lifetracker.handheldcomm.constants;

public class WearableConstants {
    public static final int PROTOCOL_VERSION_IN_WEARABLE = 100;
}
