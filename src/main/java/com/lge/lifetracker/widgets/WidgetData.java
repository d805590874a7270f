/*
 * Holds the last pattern value and one PedometerData created with the object; its getter always
 * returns that same instance.
 */
package com.lge.lifetracker.widgets;

public class WidgetData {
    private int mLastPattern;
    private final PedometerData mPedometerData = new PedometerData();

    public PedometerData getPedometerData() {
        return this.mPedometerData;
    }

    public int getLastPattern() {
        return this.mLastPattern;
    }

    public void setLastPattern(int lastPattern) {
        this.mLastPattern = lastPattern;
    }
}
