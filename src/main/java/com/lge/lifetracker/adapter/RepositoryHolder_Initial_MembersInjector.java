/*
 * Sets the t field of RepositoryHolder.Initial to a SingletonObservable of FirstAccessData over
 * HealthDataProvider, supplied by a Provider. The constructor and create only record the provider.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.SingletonObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Initial_MembersInjector implements MembersInjector<RepositoryHolder.Initial> {
  private final Provider<SingletonObservable<FirstAccessData, HealthDataProvider>> provider;

  public RepositoryHolder_Initial_MembersInjector(Provider<SingletonObservable<FirstAccessData, HealthDataProvider>> provider) {
    this.provider = provider;
  }

  /**
   * Returns the injector through the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<RepositoryHolder.Initial> create(
      Provider<SingletonObservable<FirstAccessData, HealthDataProvider>> provider) {
    return new RepositoryHolder_Initial_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Initial instance) {
    // The guard comes before provider.get, so a null target causes no dependency lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
