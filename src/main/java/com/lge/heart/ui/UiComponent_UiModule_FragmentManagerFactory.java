/*
 * Supplies the FragmentManager returned by UiModule.fragmentManager to the injector; it keeps only
 * the module, because that method takes no arguments.
 */
package com.lge.heart.ui;

import android.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiComponent_UiModule_FragmentManagerFactory implements Factory<FragmentManager> {
    private final UiComponent.UiModule module;

    public UiComponent_UiModule_FragmentManagerFactory(UiComponent.UiModule module) {
        this.module = module;
    }

    @Override
    public FragmentManager get() {
        // A null manager is rejected with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.fragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FragmentManager> create(UiComponent.UiModule module) {
        return new UiComponent_UiModule_FragmentManagerFactory(module);
    }
}
