/*
 * Injects an ITipsAdapter from a Provider into the t field of RepositoryHolder.Tips.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Tips_MembersInjector implements MembersInjector<RepositoryHolder.Tips> {
  /**
   * ITipsAdapter is used without an import, so it belongs to this package.
   */
  private final Provider<ITipsAdapter> provider;

  public RepositoryHolder_Tips_MembersInjector(Provider<ITipsAdapter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.Tips> create(Provider<ITipsAdapter> provider) {
    return new RepositoryHolder_Tips_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Tips instance) {
    // A null target throws NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
