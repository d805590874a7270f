/*
 * Instance injector plus a static helper, both writing adapterProvider.get() straight into the
 * field, so whether each injection gets a new or shared adapter depends on the provider.
 */
package com.lge.heart.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity.adapter from its provider on each injection.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<FragmentAdapter> adapterProvider;

    public MainActivity_MembersInjector(Provider<FragmentAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<FragmentAdapter> adapterProvider) {
        return new MainActivity_MembersInjector(adapterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Only this instance path checks for null; injectAdapter given null fails with a
        // NullPointerException from the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.adapter = adapterProvider.get();
    }

    public static void injectAdapter(MainActivity instance, Provider<FragmentAdapter> adapterProvider) {
        instance.adapter = adapterProvider.get();
    }
}
