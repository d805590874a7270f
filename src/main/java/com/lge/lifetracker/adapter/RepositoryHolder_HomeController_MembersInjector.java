/*
 * Writes a HomeController from a Provider into the t field of RepositoryHolder.HomeController.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_HomeController_MembersInjector implements MembersInjector<RepositoryHolder.HomeController> {
  /**
   * The unqualified HomeController here is the top-level type in this package, distinct from the
   * nested RepositoryHolder.HomeController being injected.
   */
  private final Provider<HomeController> provider;

  public RepositoryHolder_HomeController_MembersInjector(Provider<HomeController> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.HomeController> create(
      Provider<HomeController> provider) {
    return new RepositoryHolder_HomeController_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.HomeController instance) {
    // Fails with NullPointerException rather than injecting into nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
