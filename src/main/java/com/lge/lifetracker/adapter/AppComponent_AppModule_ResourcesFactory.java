/*
 * Produces Resources in two steps on every get: it asks the Context provider for a Context, then
 * passes that Context to AppModule.resources. In DaggerAppComponent the provider is the context
 * factory built over the same module.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponent_AppModule_ResourcesFactory implements Factory<Resources> {
    private final AppComponent.AppModule module;
    private final Provider<Context> contextProvider;

    public AppComponent_AppModule_ResourcesFactory(AppComponent.AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public Resources get() {
        // A null Resources result throws NullPointerException with the message instead of being
        // returned.
        return (Resources)Preconditions.checkNotNull(this.module.resources((Context)this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Resources> create(AppComponent.AppModule module, Provider<Context> contextProvider) {
        return new AppComponent_AppModule_ResourcesFactory(module, contextProvider);
    }
}
