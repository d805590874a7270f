/*
 * Injects a SingletonObservable keyed on DefaultProfileData and HealthDataProvider into the t
 * field of RepositoryHolder.Default. The constructor and create only store the provider; the value
 * is fetched later, when injectMembers runs.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.repository.SingletonObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Default_MembersInjector implements MembersInjector<RepositoryHolder.Default> {
  /**
   * This is not read until injectMembers, so building the injector costs nothing beyond storing
   * this reference.
   */
  private final Provider<SingletonObservable<DefaultProfileData, HealthDataProvider>> provider;

  public RepositoryHolder_Default_MembersInjector(Provider<SingletonObservable<DefaultProfileData, HealthDataProvider>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.Default> create(
      Provider<SingletonObservable<DefaultProfileData, HealthDataProvider>> provider) {
    return new RepositoryHolder_Default_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Default instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again overwrites t with whatever provider.get returns at that call.
    instance.t = provider.get();
  }
}
