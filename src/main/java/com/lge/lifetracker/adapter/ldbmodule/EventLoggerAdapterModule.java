/*
 * Dagger module that binds IEventLoggerAdapter to a new EventLoggerAdapter on each provision.
 */
package com.lge.lifetracker.adapter.ldbmodule;

import dagger.Module;
import dagger.Provides;

@Module
public class EventLoggerAdapterModule {

    @Provides
    IEventLoggerAdapter eventLoggerAdapter() {
        return new EventLoggerAdapter();
    }
}
