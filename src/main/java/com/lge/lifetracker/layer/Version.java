/*
 * Holds the fixed client version 4 and a mutable static negotiated version starting at 1.
 */
package com.lge.lifetracker.layer;

public class Version {
    public static final int CLIENT_VERSION = 4;
    private static final int DEFAULT_NEGOTIATED_VERSION = 1;
    public static int sNegotiatedVersion = DEFAULT_NEGOTIATED_VERSION;
}
