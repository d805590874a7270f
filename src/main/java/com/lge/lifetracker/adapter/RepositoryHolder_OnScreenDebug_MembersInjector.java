/*
 * Supplies the t field of RepositoryHolder.OnScreenDebug with an IOnScreenDebug taken from a
 * Provider.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_OnScreenDebug_MembersInjector implements MembersInjector<RepositoryHolder.OnScreenDebug> {
  /**
   * IOnScreenDebug is referenced without an import, so it is a type in this same package.
   */
  private final Provider<IOnScreenDebug> provider;

  public RepositoryHolder_OnScreenDebug_MembersInjector(Provider<IOnScreenDebug> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.OnScreenDebug> create(
      Provider<IOnScreenDebug> provider) {
    return new RepositoryHolder_OnScreenDebug_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.OnScreenDebug instance) {
    // A null target ends in NullPointerException before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
