/*
 * Base for job services whose dequeueWork logs a SecurityException and returns null, which the
 * queue loop reads as no work left.
 */
package androidx.core.app;

import android.util.Log;

public abstract class ChallengeServiceImpl extends JobIntentService {
    @Override // androidx.core.app.JobIntentService
    JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            Log.d("ChallengeServiceImpl", "dequeueWork::SecurityException");
            return null;
        }
    }
}
