/*
 * Provides the module's Application as the Context binding, calling AppModule.context on each get
 * and rejecting a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppComponent_AppModule_ContextFactory implements Factory<Context> {
    private final AppComponent.AppModule module;

    public AppComponent_AppModule_ContextFactory(AppComponent.AppModule module) {
        this.module = module;
    }

    public Context get() {
        return (Context) Preconditions.checkNotNull(this.module.context(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module is not checked here, so a null module fails only when get is first called.
     */
    public static Factory<Context> create(AppComponent.AppModule module) {
        return new AppComponent_AppModule_ContextFactory(module);
    }
}
