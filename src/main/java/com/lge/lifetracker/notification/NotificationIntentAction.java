/*
 * Intent action strings for the recording notification's stop button and for notification
 * lifecycle events.
 */
package com.lge.lifetracker.notification;

public class NotificationIntentAction {
    public static final String WEAR_NOTIFICATION_ACTION_PREFIX = "lifetracker.intent.from_notification";
    /**
     * Evaluates to "lifetracker.intent.from_notification.record_stop". The ongoing notification's
     * stop PendingIntent broadcasts this action, and notificationActionToPath turns it back into
     * the record_stop path.
     */
    public static final String WEAR_NOTIFICATION_RECORD_STOP = WEAR_NOTIFICATION_ACTION_PREFIX
            + "/lifetracker/recording/record_stop".split("/lifetracker/recording")[1].replace("/", ".");

    private static final String WEAR_NOTIFICATION_LIFECYCLE_PREFIX = "lifetracker.intent.notification.lifecycle";
    public static final String WEAR_NOTIFICATION_LIFECYCLE_CREATED = WEAR_NOTIFICATION_LIFECYCLE_PREFIX + ".created";
    public static final String WEAR_NOTIFICATION_LIFECYCLE_DESTROYED = WEAR_NOTIFICATION_LIFECYCLE_PREFIX + ".destroyed";
}
