/*
 * Supplies an IDebugHelper by reading a Context from its provider and passing it to
 * DebugHelperAdapterModule.debugHelper on every get. Any scoping happens outside this factory,
 * which holds no instance of its own.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugHelperAdapterModule_DebugHelperFactory implements Factory<DebugHelperAdapter.IDebugHelper> {
    private final DebugHelperAdapterModule module;
    private final Provider<Context> contextProvider;

    public DebugHelperAdapterModule_DebugHelperFactory(DebugHelperAdapterModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public DebugHelperAdapter.IDebugHelper get() {
        // If the module returns null, this throws NullPointerException with the fixed message
        // instead of injecting the null.
        return (DebugHelperAdapter.IDebugHelper) Preconditions.checkNotNull(this.module.debugHelper((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DebugHelperAdapter.IDebugHelper> create(DebugHelperAdapterModule module, Provider<Context> contextProvider) {
        return new DebugHelperAdapterModule_DebugHelperFactory(module, contextProvider);
    }
}
