/*
 * Maps each platform runtime permission name to the name of its permission group. The map is
 * filled once when the class loads and is read through a single lookup. The static block calls put
 * once per group, and put turns each group's list into permission-to-group entries, so lookups go
 * by permission rather than by group. Nothing writes to the map after class initialization, so
 * every caller sees the same fixed table.
 */
package com.lge.lifetracker.ui.noticeui;

import java.util.HashMap;

/**
 * The platform's runtime permissions by their permission group. From API 29 PermissionInfo.group
 * no longer gives it, so the groups are listed here.
 */
public class PermissionGroup {

    /**
     * Keyed by permission and valued by group. Each permission is listed under one group only, so
     * no entry is overwritten while the table is built.
     */
    private static final HashMap<String, String> PLATFORM_PERMISSIONS = new HashMap<>();

    static {
        // Java runs this block before any static method of the class can be called, so a lookup
        // never sees a partly filled map.
        put("android.permission-group.CONTACTS", "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS");
        put("android.permission-group.CALENDAR", "android.permission.READ_CALENDAR",
                "android.permission.WRITE_CALENDAR");
        put("android.permission-group.SMS", "android.permission.SEND_SMS",
                "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
                "android.permission.RECEIVE_MMS", "android.permission.RECEIVE_WAP_PUSH");
        put("android.permission-group.STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        put("android.permission-group.LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION");
        put("android.permission-group.CALL_LOG", "android.permission.READ_CALL_LOG",
                "android.permission.WRITE_CALL_LOG", "android.permission.PROCESS_OUTGOING_CALLS");
        put("android.permission-group.PHONE", "android.permission.READ_PHONE_STATE",
                "android.permission.READ_PHONE_NUMBERS", "android.permission.CALL_PHONE",
                "android.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
                "android.permission.ANSWER_PHONE_CALLS");
        put("android.permission-group.MICROPHONE", "android.permission.RECORD_AUDIO");
        put("android.permission-group.ACTIVITY_RECOGNITION",
                "android.permission.ACTIVITY_RECOGNITION");
        put("android.permission-group.CAMERA", "android.permission.CAMERA");
        put("android.permission-group.SENSORS", "android.permission.BODY_SENSORS");
    }

    /**
     * For example, put("android.permission-group.CAMERA", "android.permission.CAMERA") adds the
     * single entry CAMERA → CAMERA group. A call with no permissions adds nothing.
     */
    private static void put(String group, String... permissions) {
        for (String permission : permissions) {
            PLATFORM_PERMISSIONS.put(permission, group);
        }
    }

    /**
     * Returns the group of a platform runtime permission, or null for any other permission.
     */
    public static String getGroupOfPlatformPermission(String permission) {
        // Any permission not in the table, including null, gives null, because HashMap.get returns
        // null for an absent key.
        return PLATFORM_PERMISSIONS.get(permission);
    }
}
