/*
 * Base for job services that log a SecurityException from dequeuing under a fixed tag and return
 * null, ending work as with an empty queue.
 */
package androidx.core.app;

import android.util.Log;

public abstract class TipServiceImpl extends JobIntentService {
    @Override // androidx.core.app.JobIntentService
    JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            Log.d("TipServiceImpl", "dequeueWork::SecurityException");
            return null;
        }
    }
}
