/*
 * Reports challenge events to two external receivers through intents. The private loggingFirebase
 * overloads pack an event name and a string or int payload into a Bundle, tagged with
 * EVENT_TYPE_FIRE_BASE or EVENT_TYPE_FIRE_BASE_NUMBER, and sendEventLog broadcasts it to a fixed
 * package; loggingMLT sends a feature name and text to a second fixed package. The public methods
 * map a ChallengeType.Type and outcome to these names, usually one event call followed by one
 * loggingMLT call.
 */
package com.lge.cic.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class MLTLog {
    public static final String TAG = "MLTLog";
    /**
     * Values of the event_type entry, telling the receiver whether event_data is a String (1) or
     * an int (2).
     */
    public final static int EVENT_TYPE_FIRE_BASE = 1;
    public final static int EVENT_TYPE_FIRE_BASE_NUMBER = 2;

    /**
     * A null context drops the event silently; otherwise a ChallengeLog line is written before
     * sending.
     */
    private static void loggingFirebase(Context context, String featureName, String stringData) {
        if (context != null) {
            ChallengeLog.Essential(context, "MLTLog loggingFirebase featureName : " + featureName + " StringData : " + stringData);

            Bundle bundle = new Bundle();
            bundle.putString("event_name", featureName);
            bundle.putString("event_data", stringData);
            bundle.putInt("event_type", EVENT_TYPE_FIRE_BASE);
            sendEventLog(context, bundle);
        }
    }

    private static void loggingFirebase(Context context, String featureName, int integerData) {
        if (context != null) {
            ChallengeLog.Essential(context, "MLTLog loggingFirebase featureName : " + featureName + " integerData : " + integerData);

            Bundle bundle = new Bundle();
            bundle.putString("event_name", featureName);
            bundle.putInt("event_data", integerData);
            bundle.putInt("event_type", EVENT_TYPE_FIRE_BASE_NUMBER);
            sendEventLog(context, bundle);
        }
    }

    /**
     * setPackage limits the broadcast to one package, so only that app receives it; callers have
     * already checked the context for null.
     */
    private static void sendEventLog(Context context, Bundle bundle) {
        Intent intent = new Intent("com.lge.lifetracker.action.EVENT_LOG");
        intent.setPackage("com.lge.lifetracker");
        intent.putExtra("event_bundle", bundle);
        context.sendBroadcast(intent);
    }

    private static void loggingMLT(Context context, String featureName, String extendText) {
        if (context != null) {
            ChallengeLog.Essential(context, "MLTLog loggingMLT featureName : " + featureName + " integerData :  textData :" + extendText);
            Intent intent = new Intent("com.lge.mlt.service.intent.action.APPEND_USER_LOG");
            intent.setPackage("com.lge.mlt");
            intent.putExtra("pkg_name", "com.lge.lifetracker");
            intent.putExtra("app_name", "Lifetracker");
            intent.putExtra("feature_name", featureName);
            intent.putExtra("extend_text", extendText);
            
            // Up to API 23 the intent goes out as a broadcast; on later releases it is delivered
            // with startService instead, addressed to the same package.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                context.sendBroadcast(intent);                
            } else {
                context.startService(intent);
            }
        }
    }

    public static void loggingFragmentToFirebase(Context context, ChallengeType.Type type) {
        // Sends the type's numeric id from getOrdinal, e.g. 5 for ROPE.
        loggingFirebase(context, "Challenge_DetailView", type.getOrdinal());
    }

    public static void loggingStartRope(Context context) {
        loggingFirebase(context, "Challenge_Rope", "");
    }

    public static void loggingWaterAlarm(Context context, boolean onOff) {
        // The flag travels as an int: 1 for on, 0 for off.
        loggingFirebase(context, "Challenge_WaterAlarm", onOff ? 1 : 0);
    }

    public static void MakeChallengeStartedMLTLog(Context context, ChallengeType.Type type) {
        // The start event carries the numeric id; EARTH, WALK and NOTYPE produce only this event,
        // with no loggingMLT call.
        MLTLog.loggingFirebase(context, "Challenge_StartType", type.getOrdinal());

        switch (type) {
        case POWERWALKING :
            MLTLog.loggingMLT(context, "Challenge_Walk", "TRUE");
            break;
        case RUN :
            MLTLog.loggingMLT(context, "Challenge_Run", "TRUE");
            break;
        case CLIMBUP :
            MLTLog.loggingMLT(context, "Challenge_Stair", "TRUE");
            break;
        case BIKE :
            MLTLog.loggingMLT(context, "Challenge_Cycle", "TRUE");
            break;
        case WATER :
            MLTLog.loggingMLT(context, "Challenge_Water", "TRUE");
            break;
        case ROPE :
            MLTLog.loggingMLT(context, "Challenge_Rope", "TRUE");
            break;
        default :
            break;
        }
    }

    public static void MakeChallengeAchievedMLTLog(Context context, ChallengeType.Type type, boolean achieved) {
        String firebaseInfo;
        String rate;

        // A full achievement is reported as rate 100% under Challenge_Archive, anything else as
        // 50% under Challenge_HalfArchive; the same rate text goes to each type's MLT entry.
        if (achieved) {
            firebaseInfo = "Challenge_Archive";
            rate = "100%";
        } else {
            firebaseInfo = "Challenge_HalfArchive";
            rate = "50%";
        }

        MLTLog.loggingFirebase(context, firebaseInfo, type.getOrdinal());

        switch (type) {
        case POWERWALKING :
            MLTLog.loggingMLT(context, "Challenge_WalkAchieve", rate);
            break;
        case RUN :
            MLTLog.loggingMLT(context, "Challenge_RunAchieve", rate);
            break;
        case CLIMBUP :
            MLTLog.loggingMLT(context, "Challenge_StairAchieve", rate);
            break;
        case BIKE :
            MLTLog.loggingMLT(context, "Challenge_CycleAchieve", rate);
            break;
        case WATER :
            MLTLog.loggingMLT(context, "Challenge_WaterAchieve", rate);
            break;
        case ROPE :
            MLTLog.loggingMLT(context, "Challenge_RopeAchieve", rate);
            break;
        default :
            break;
        }
    }

    public static void MakeChallengeMonthViewMLTLog(Context context, ChallengeType.Type type) {
        String name = "Challenge_MonthView";

        // Unlike the other events, this one carries the type's string key from getName(), such as
        // rope, rather than its number.
        MLTLog.loggingFirebase(context, name, type.getName());

        switch (type) {
        case POWERWALKING :
            MLTLog.loggingMLT(context, "Lifetracker_ChallengeMonthView", "Walk");
            break;
        case RUN :
            MLTLog.loggingMLT(context, "Lifetracker_ChallengeMonthView", "Run");
            break;
        case CLIMBUP :
            MLTLog.loggingMLT(context, "Lifetracker_ChallengeMonthView", "Stair");
            break;
        case BIKE :
            MLTLog.loggingMLT(context, "Lifetracker_ChallengeMonthView", "Cycle");
            break;
        case WATER :
            MLTLog.loggingMLT(context, "Lifetracker_ChallengeMonthView", "Water");
            break;
        case ROPE :
            MLTLog.loggingMLT(context, "Lifetracker_ChallengeMonthView", "Rope");
            break;
        default :
            break;
        }
    }

    public static void MakeChallengeFragmentMLTLog(Context context, String extendText) {
        // Passes the caller's text unchanged under a fixed feature name.
        MLTLog.loggingMLT(context, "Lifetracker_Challenge", extendText);
    }

    public static void MakeChallengeListViewEnterMLTLog(Context context) {
    }

    public static void MakeChallengeListViewExitMLTLog(Context context) {
    }
}
