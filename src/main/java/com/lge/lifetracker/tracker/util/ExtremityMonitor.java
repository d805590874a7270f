package com.lge.lifetracker.tracker.util;

/**
 * Keeps the smallest and largest of the values given to update, for a track's bounds.
 */
public class ExtremityMonitor {
    private boolean hasData;
    private double min;
    private double max;

    public ExtremityMonitor() {
        reset();
    }

    public void update(double value) {
        min = Math.min(min, value);
        max = Math.max(max, value);
        hasData = true;
    }

    /**
     * Starts again from the stored bounds of a track.
     */
    public void set(double min, double max) {
        this.min = min;
        this.max = max;
        hasData = true;
    }

    public void reset() {
        hasData = false;
        min = Double.POSITIVE_INFINITY;
        max = Double.NEGATIVE_INFINITY;
    }

    public boolean hasData() {
        return hasData;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
