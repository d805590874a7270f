/*
 * Declares the app-wide Dagger graph, whose one module binds the HeartApplication instance handed
 * to its constructor.
 */
package com.lge.heart;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

/**
 * The application-wide dependency graph; the screens' UiComponent depends on it.
 */
@Component(modules = HeartComponent.ApplicationModule.class)
public interface HeartComponent {

    @Module
    class ApplicationModule {
        private final HeartApplication mApplication;

        public ApplicationModule(HeartApplication application) {
            mApplication = application;
        }

        @Provides
        HeartApplication application() {
            return mApplication;
        }
    }
}
