// Stand-in for Firebase Crash Reporting's FirebaseCrash (com.google.firebase:firebase-crash, not served).
package com.google.firebase.crash;

/**
 * Nothing is sent anywhere; only whether collection is enabled is kept.
 */
public class FirebaseCrash {
    static boolean sEnabled = true;

    public static void setCrashCollectionEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}
