/*
 * Mutable pair of hour and minute values passed around as one object.
 */
package com.lge.cic.challenge;

public class HourMinutes {
    public int hour;
    public int minutes;

    public HourMinutes(int hour, int minutes) {
        this.hour = hour;
        this.minutes = minutes;
    }
}
