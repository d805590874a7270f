package com.lge.heart.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's Context; a null from the module fails with the message below.
 */
public final class UiComponent_UiModule_ContextFactory implements Factory<Context> {
    private final UiComponent.UiModule module;

    public UiComponent_UiModule_ContextFactory(UiComponent.UiModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(
                module.context(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(UiComponent.UiModule module) {
        return new UiComponent_UiModule_ContextFactory(module);
    }
}
