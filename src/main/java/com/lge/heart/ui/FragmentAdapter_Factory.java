/*
 * Builds FragmentAdapter instances for Dagger. Each get() call asks the two providers for a
 * FragmentManager and a Context, constructs a new adapter from them, then runs the members
 * injector on it, so field injection happens after construction. The static create() method wires
 * the injector and providers into a factory.
 */
package com.lge.heart.ui;

import android.app.FragmentManager;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FragmentAdapter_Factory implements Factory<FragmentAdapter> {
  private final MembersInjector<FragmentAdapter> fragmentAdapterMembersInjector;
  private final Provider<FragmentManager> fmProvider;
  private final Provider<Context> contextProvider;

  public FragmentAdapter_Factory(MembersInjector<FragmentAdapter> fragmentAdapterMembersInjector,
      Provider<FragmentManager> fmProvider,
      Provider<Context> contextProvider) {
    this.fragmentAdapterMembersInjector = fragmentAdapterMembersInjector;
    this.fmProvider = fmProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FragmentAdapter get() {
    // A new adapter is built on every call, so callers never share an instance through this
    // factory.
    return MembersInjectors.injectMembers(fragmentAdapterMembersInjector, new FragmentAdapter(fmProvider.get(), contextProvider.get()));
  }

  public static Factory<FragmentAdapter> create(MembersInjector<FragmentAdapter> fragmentAdapterMembersInjector, Provider<FragmentManager> fmProvider, Provider<Context> contextProvider) {  
    return new FragmentAdapter_Factory(fragmentAdapterMembersInjector, fmProvider, contextProvider);
  }
}
