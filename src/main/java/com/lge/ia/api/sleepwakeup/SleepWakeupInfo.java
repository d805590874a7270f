/*
 * Carries a predicted sleep/awake status and the next expected sleep and wakeup times in millis.
 * Both times start at -1 and the status at null until the setters fill them; the class does no
 * computation.
 */
package com.lge.ia.api.sleepwakeup;

public class SleepWakeupInfo {

    private Status status;

    /** time in millis */
    private long nextWakeupTime = -1;

    /** time in millis */
    private long nextSleepTime = -1;

    public long getNextExpectedSleepTime() {
        return nextSleepTime;
    }

    public void setNextExpectedSleepTime(long nextSleepTime) {
        this.nextSleepTime = nextSleepTime;
    }

    public long getNextExpectedWakeupTime() {
        return nextWakeupTime;
    }

    public void setNextExpectedWakeupTime(long nextWakeupTime) {
        this.nextWakeupTime = nextWakeupTime;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public enum Status {
        UNKNOWN,
        SLEEP,
        AWAKE,
    }
}
