/*
 * Maps data-layer paths to intent actions, and notification actions back to paths, by swapping "/"
 * and "." after a fixed marker.
 */
package com.lge.lifetracker.handheldcomm.util;

public class PathAndIntentActionConverter {
    private static final String WEAR_COMMUNICATION_ACTION_PREFIX = "lifetracker.intent.wearcomm";

    /**
     * "/lifetracker/recording/record_stop" gives
     * "lifetracker.intent.wearcomm.recording.record_stop"; text must follow "/lifetracker".
     */
    public static String pathToAction(String path) {
        String convertedAction = WEAR_COMMUNICATION_ACTION_PREFIX
                + path.split("/lifetracker")[1].replace("/", ".");
        return convertedAction;
    }

    /**
     * With category "/lifetracker/recording", "lifetracker.intent.from_notification.record_stop"
     * gives "/lifetracker/recording/record_stop".
     */
    public static String notificationActionToPath(String category, String mobileAction) {
        String convertedActionPath = category
                + mobileAction.split("lifetracker.intent.from_notification")[1].replace(".", "/");
        return convertedActionPath;
    }

}
