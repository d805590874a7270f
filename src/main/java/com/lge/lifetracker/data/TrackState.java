/*
 * Five tracking states: idle, recording, auto-paused, paused and stopped.
 */
package com.lge.lifetracker.data;

public enum TrackState {
    IDLE, RECORDING, AUTO_PAUSED, PAUSED, STOPPED
}
