/*
 * Base for job services that catch a SecurityException while dequeuing work and log its message
 * under the class's simple name. They then return null, so processing ends as if the queue were
 * empty.
 */
package androidx.core.app;

import android.util.Log;

public abstract class HealthJobIntentServiceImpl extends JobIntentService {
    private static String TAG = HealthJobIntentServiceImpl.class.getSimpleName();

    @Override // androidx.core.app.JobIntentService
    JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            Log.d(TAG, "dequeueWork: SecurityException on HealthJobIntentService dequeue operating" + e.getMessage());
            return null;
        }
    }
}
