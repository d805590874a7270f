/*
 * Builds a notification intent action from the record-stop path: "/record_stop" becomes
 * ".record_stop", giving "lifetracker.intent.from_notification.record_stop".
 */
package com.lge.lifetracker.handheldcomm.constants;

public class NotificationIntentAction {
    public static final String WEAR_NOTIFICATION_ACTION_PREFIX = "lifetracker.intent.from_notification";
    public static final String WEAR_NOTIFICATION_RECORD_STOP =
            WEAR_NOTIFICATION_ACTION_PREFIX + PathConstants.RECORD_STOP.
                    split(PathConstants.RECORDING_PATH_PREFIX)[1].
                    replace("/", ".");
}
