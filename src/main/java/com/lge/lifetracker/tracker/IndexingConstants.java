/*
 * Holds shared URL pieces for app indexing, where BASEAPPURL joins SCHEME and HOST into one
 * prefix.
 */
package com.lge.lifetracker.tracker;

/**
 * Indexing Constants
 */

public class IndexingConstants {
    public static final String HOST = "com.lge.lifetracker/";
    public static final String SCHEME = "http://";
    public static final String BASEAPPURL = SCHEME + HOST;
    public static final String CALLED_FROM_DETAIL = "called_from_detail";
}
