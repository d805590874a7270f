/*
 * Injector for the generic BaseHolder<T>. injectMembers checks for null and then sets t from the
 * Provider. The static injectT makes the same assignment for a given instance and Provider but
 * skips the null check.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_BaseHolder_MembersInjector<T>
    implements MembersInjector<RepositoryHolder.BaseHolder<T>> {
  private final Provider<T> tProvider;

  public RepositoryHolder_BaseHolder_MembersInjector(Provider<T> tProvider) {
    this.tProvider = tProvider;
  }

  public static <T> MembersInjector<RepositoryHolder.BaseHolder<T>> create(
      Provider<T> tProvider) {
    return new RepositoryHolder_BaseHolder_MembersInjector<T>(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.BaseHolder<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = tProvider.get();
  }

  public static <T> void injectT(
      RepositoryHolder.BaseHolder<T> instance, Provider<T> tProvider) {
    // With a null instance this line throws a NullPointerException that carries no explanatory
    // message.
    instance.t = tProvider.get();
  }
}
