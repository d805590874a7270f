/*
 * Writes an IExternalApiAdapter, taken from a Provider, into the t field of
 * RepositoryHolder.ExternalApis.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_ExternalApis_MembersInjector implements MembersInjector<RepositoryHolder.ExternalApis> {
  /**
   * This is asked once per injectMembers call; the injector itself keeps no adapter instance.
   */
  private final Provider<IExternalApiAdapter> provider;

  public RepositoryHolder_ExternalApis_MembersInjector(Provider<IExternalApiAdapter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.ExternalApis> create(
      Provider<IExternalApiAdapter> provider) {
    return new RepositoryHolder_ExternalApis_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.ExternalApis instance) {
    // Throws NullPointerException for a null target before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
