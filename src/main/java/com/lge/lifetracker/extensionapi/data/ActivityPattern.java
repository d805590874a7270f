/*
 * Lists the kinds of movement an activity record can be labelled with.
 */
package com.lge.lifetracker.extensionapi.data;

/**
 * Enumerate for ActivityPattern.
 *
 */
public enum ActivityPattern {
    IDLE,
    WALK,
    RUN,
    EXERCISE,
}
