/*
 * Fills the t field of RepositoryHolder.TargetWeight with a SingletonObservable of
 * TargetWeightData over HealthDataProvider, obtained from a Provider. The constructor and create
 * only keep the provider reference.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.data.TargetWeightData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_TargetWeight_MembersInjector implements MembersInjector<RepositoryHolder.TargetWeight> {
  /**
   * This is asked once per injectMembers call; whether repeated calls yield the same observable
   * depends on how the provider is bound.
   */
  private final Provider<SingletonObservable<TargetWeightData, HealthDataProvider>> provider;

  public RepositoryHolder_TargetWeight_MembersInjector(Provider<SingletonObservable<TargetWeightData, HealthDataProvider>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.TargetWeight> create(
      Provider<SingletonObservable<TargetWeightData, HealthDataProvider>> provider) {
    return new RepositoryHolder_TargetWeight_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.TargetWeight instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any value t already held.
    instance.t = provider.get();
  }
}
