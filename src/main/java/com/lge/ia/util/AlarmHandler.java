/*
 * Carries the settings for an alarm: type, trigger time, interval, pending-intent flags and
 * request code, a recovery period, and an Intent. The Intent is kept only as its URI string, so
 * setIntent and getIntent convert to and from text rather than holding the object.
 */
package com.lge.ia.util;

import android.content.Intent;

import java.net.URISyntaxException;

public class AlarmHandler {

    private static final String TAG = "AlarmHandler";

    private int type = 0;
    private long triggerAtMillis = 0;
    private long intervalmillis = 0;
    private int pendingIntentFlags = 0;
    private int pendingIntentRequestCode = 0;
    /**
     * Null means no Intent has been stored; getIntent then returns null.
     */
    private String intentURI = null;
    /**
     * Defaults to 0 like the other numeric fields; only its own accessors touch it here.
     */
    private long periodForRecoverAtMillis = 0;



    public long getPeriodForRecoverAtMillis() {
        return periodForRecoverAtMillis;
    }

    public void setPeriodForRecoverAtMillis(long periodForRecoverAtMillis) {
        this.periodForRecoverAtMillis = periodForRecoverAtMillis;
    }

    /**
     * Parses the stored URI into a new Intent on each call; a URISyntaxException is logged as a
     * warning and yields null.
     */
    public Intent getIntent() {
        Intent intent = null;
        if (this.intentURI != null) {
            try {
                intent = Intent.parseUri(this.intentURI, 0);
            } catch (URISyntaxException e) {
                Log.w(TAG, "", e);
            }
        }
        return intent;
    }

    /**
     * A null argument leaves any earlier URI in place rather than clearing it.
     */
    public void setIntent(Intent intent) {
        if (intent != null) {
            this.intentURI = intent.toUri(0);
        }
    }

    public int getPendingIntentFlags() {
        return pendingIntentFlags;
    }

    public void setPendingIntentFlags(int pendingIntentFlags) {
        this.pendingIntentFlags = pendingIntentFlags;
    }

    public int getPendingIntentRequestCode() {
        return pendingIntentRequestCode;
    }

    public void setPendingIntentRequestCode(int pendingIntentRequestCode) {
        this.pendingIntentRequestCode = pendingIntentRequestCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTriggerAtMillis() {
        return triggerAtMillis;
    }

    public void setTriggerAtMillis(long triggerAtMillis) {
        this.triggerAtMillis = triggerAtMillis;
    }

    public long getIntervalmillis() {
        return intervalmillis;
    }

    public void setIntervalmillis(long triggerIntervalMillis) {
        this.intervalmillis = triggerIntervalMillis;
    }

}
