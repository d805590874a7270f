/*
 * Splits heart rates into four bands. Each band includes its start value and excludes its end
 * value, so 60 is NORMAL and 100 is FAST.
 */
package com.lge.heart.data;

public enum HeartRateRange {

    LOW(0, 60),
    NORMAL(60, 100),
    FAST(100, 130),
    EXTREME(130, 220);

    public static final int VALUE_MIN = 0;
    public static final int VALUE_MAX = 220;

    public int startRange;
    public int endRange;

    HeartRateRange(int start, int end) {
        this.startRange = start;
        this.endRange = end;
    }

    public static int getValidHeartRate(int heartRate) {
        // Clamps to 0..220: 250 becomes 220 and -5 becomes 0.
        return Math.max(Math.min(heartRate, VALUE_MAX), VALUE_MIN);
    }

    public static HeartRateRange getRange(int heartRate) {
        for (HeartRateRange range : values()) {
            if (range.startRange <= heartRate && range.endRange > heartRate) {
                return range;
            }
        }
        // A value that falls in no band, such as a negative one, is reported as NORMAL.
        return NORMAL;
    }
}
