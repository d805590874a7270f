/*
 * Declares a component that exposes the application Context and its Resources. Both come from a
 * module that holds the Application passed to its constructor.
 */
package com.lge.lifetracker.adapter;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import dagger.Component;
import dagger.Provides;

@Component(modules = AppComponent.AppModule.class)
public interface AppComponent {
    Context context();

    Resources resources();

    @dagger.Module
    class AppModule {

        private final Application app;

        public AppModule(Application app) {
            this.app = app;
        }

        @Provides
        Context context() {
            return app;
        }

        @Provides
        Resources resources(Context context) {
            return context.getResources();
        }
    }

}
