// Stand-in for Google Fit's Value (play-services-fitness, not served): one field's value of a data point.
package com.google.android.gms.fitness.data;

public class Value {

    private final int format;
    private int intValue;
    private float floatValue;
    private String stringValue;

    Value(int format) {
        this.format = format;
    }

    /**
     * Neither setter checks the format, whereas Google Fit throws IllegalStateException on a
     * format mismatch.
     */
    public void setInt(int value) {
        intValue = value;
    }

    public void setFloat(float value) {
        floatValue = value;
    }

    public void setActivity(String activity) {
        stringValue = activity;
    }

    public int asInt() {
        return intValue;
    }

    public float asFloat() {
        return floatValue;
    }

    public String asActivity() {
        return stringValue;
    }

    @Override
    public String toString() {
        return stringValue != null ? stringValue : format == Field.FORMAT_FLOAT ? String.valueOf(floatValue) : String.valueOf(intValue);
    }
}
