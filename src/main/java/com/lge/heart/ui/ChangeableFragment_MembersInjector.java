/*
 * Sets the fragmentChanger field of a ChangeableFragment from a provider. DaggerUiComponent
 * creates one of these and calls injectMembers for each fragment passed to its inject method.
 */
package com.lge.heart.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeableFragment_MembersInjector
        implements MembersInjector<ChangeableFragment> {
    private final Provider<FragmentChanger> fragmentChangerProvider;

    public ChangeableFragment_MembersInjector(
            Provider<FragmentChanger> fragmentChangerProvider) {
        this.fragmentChangerProvider = fragmentChangerProvider;
    }

    public static MembersInjector<ChangeableFragment> create(
            Provider<FragmentChanger> fragmentChangerProvider) {
        return new ChangeableFragment_MembersInjector(fragmentChangerProvider);
    }

    @Override
    public void injectMembers(ChangeableFragment instance) {
        // A null fragment is rejected with an explicit message instead of failing at the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.fragmentChanger = fragmentChangerProvider.get();
    }

    /**
     * Static form that writes the field without an injector instance; unlike injectMembers it has
     * no null check on instance.
     */
    public static void injectFragmentChanger(
            ChangeableFragment instance, Provider<FragmentChanger> fragmentChangerProvider) {
        instance.fragmentChanger = fragmentChangerProvider.get();
    }
}
