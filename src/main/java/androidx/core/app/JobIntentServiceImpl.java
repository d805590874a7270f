/*
 * Base for job services whose dequeueWork catches a SecurityException, records it through
 * DataLogger instead of the Android log, and returns null so no work item is processed.
 */
package androidx.core.app;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

public abstract class JobIntentServiceImpl extends JobIntentService {
    @Override // androidx.core.app.JobIntentService
    JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            DataLogger.info("[JobIntentServiceImpl] dequeueWork::SecurityException");
            return null;
        }
    }
}
