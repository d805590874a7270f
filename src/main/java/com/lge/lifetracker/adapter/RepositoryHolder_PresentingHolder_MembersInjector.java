/*
 * Generic injector for RepositoryHolder.PresentingHolder: injectMembers fills t from a Provider of
 * T and then p from a Provider of P. The static injectP sets only p, from a provider passed in
 * with each call rather than the stored one.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_PresentingHolder_MembersInjector<T, P> implements MembersInjector<RepositoryHolder.PresentingHolder<T, P>> {
  private final Provider<T> provider;

  private final Provider<P> presenterProvider;

  public RepositoryHolder_PresentingHolder_MembersInjector(Provider<T> provider,
      Provider<P> presenterProvider) {
    this.provider = provider;
    this.presenterProvider = presenterProvider;
  }

  public static <T, P> MembersInjector<RepositoryHolder.PresentingHolder<T, P>> create(
      Provider<T> provider, Provider<P> presenterProvider) {
    return new RepositoryHolder_PresentingHolder_MembersInjector<T, P>(provider, presenterProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.PresentingHolder<T, P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
    // p is set after t, so if the first provider throws, p is not set.
    instance.p = presenterProvider.get();
  }

  /**
   * There is no explicit null check here, so a null instance throws NullPointerException at the
   * assignment; t is left untouched.
   */
  public static <T, P> void injectP(RepositoryHolder.PresentingHolder<T, P> instance,
      Provider<P> pProvider) {
    instance.p = pProvider.get();
  }
}
