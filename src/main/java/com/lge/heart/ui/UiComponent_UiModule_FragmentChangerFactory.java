/*
 * Supplies FragmentChanger instances to the injector by passing the FragmentAdapter from
 * adapterProvider to UiModule.fragmentChanger and returning the result.
 */
package com.lge.heart.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiComponent_UiModule_FragmentChangerFactory implements Factory<FragmentChanger> {
    private final UiComponent.UiModule module;
    private final Provider<FragmentAdapter> adapterProvider;

    public UiComponent_UiModule_FragmentChangerFactory(
            UiComponent.UiModule module, Provider<FragmentAdapter> adapterProvider) {
        this.module = module;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public FragmentChanger get() {
        // A null result from the module fails here with a NullPointerException carrying this
        // message, rather than reaching the injected field.
        return Preconditions.checkNotNull(
                module.fragmentChanger(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FragmentChanger> create(UiComponent.UiModule module, Provider<FragmentAdapter> adapterProvider) {
        return new UiComponent_UiModule_FragmentChangerFactory(module, adapterProvider);
    }
}
