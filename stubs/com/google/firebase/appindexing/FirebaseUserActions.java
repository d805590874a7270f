// Stand-in for Firebase App Indexing's FirebaseUserActions (com.google.firebase:firebase-appindexing, not served).
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Records user actions; nothing is sent anywhere, each call completes at once.
 */
public class FirebaseUserActions {
    private static final FirebaseUserActions sInstance = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return sInstance;
    }

    public Task<Void> end(Action action) {
        return Tasks.forResult(null);
    }
}
