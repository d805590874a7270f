/*
 * Shared constants for intents, preferences, list animation and heart-rate records.
 */
package com.lge.heart.data;

public interface Constants {
    int BIO_PLATFORM_NEGOTIATE_VERSION = 1;

    String PERMISSION_GRANTED = "com.lge.heart.intent.PERMISSION_GRANTED";
    String PERMISSION_DENIED = "com.lge.heart.intent.PERMISSION_DENIED";
    long ONE_SECOND = 1000L;
    /**
     * Equals 1,000,000.
     */
    int HEART_RATE_1HZ_RATIO = 1000 * 1000;
    /**
     * Matches the -1 id that HeartRate.builder presets and that isSaved treats as unsaved.
     */
    long DEFAULT_HEARTRATE_ID = -1;

    String SHARED_PREFS_NAME = "com.lge.lifetracker.wearable_preferences";
    String PREFERENCE_WARNING_POPUP_DO_NOT_SHOW = "preference_warning_popup_do_not_show";

    interface WearableListViewAnimation {
        int ANIMATION_DURATION_MS = 150;
        float NORMAL_ALPHA_RATIO = 1.0f;
        float FADE_ALPHA_RATIO = 0.5f;
        float EXPAND_CIRCLE_RATIO = 1.0f;
        /**
         * The scale a circle shrinks to, against EXPAND_CIRCLE_RATIO 1.0.
         */
        float REDUCE_CIRCLE_RATIO = 0.76f;
    }

    interface INTENT_EXTRA_KEY {
        String ACTIVITY_TYPE = "com.lge.lifetracker.intent.activity_type";
        String HEARTRATE = "com.lge.lifetracker.intent.heartrate";

    }
}
