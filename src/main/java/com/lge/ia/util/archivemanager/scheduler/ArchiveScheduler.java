/*
 * Contract for a scheduler that fires one-off or repeating notifications and reports each one
 * through the listener given to init.
 */
package com.lge.ia.util.archivemanager.scheduler;

import java.util.List;

public interface ArchiveScheduler {
    void start();
    void stop();
    void addSchedule(final Long startMillis, final Long intervalMillis);
    void addSchedule(final List<Long> timeMillis);
    void init(final UpdateNotifyListener listener);

    interface UpdateNotifyListener {
        void onNotified();
    }
}
