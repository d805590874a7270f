/*
 * Places a NondailyObservable of HeartRateData, with HealthDataProvider in both remaining type
 * slots, into the t field of RepositoryHolder.HeartRate. The observable comes from a Provider that
 * is consulted only when injectMembers runs.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.HeartRateData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_HeartRate_MembersInjector implements MembersInjector<RepositoryHolder.HeartRate> {
  /**
   * This is the same observable shape the stress injector uses, differing only in the data type
   * argument.
   */
  private final Provider<NondailyObservable<HeartRateData, HealthDataProvider, HealthDataProvider>> provider;

  public RepositoryHolder_HeartRate_MembersInjector(Provider<NondailyObservable<HeartRateData, HealthDataProvider, HealthDataProvider>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.HeartRate> create(
      Provider<NondailyObservable<HeartRateData, HealthDataProvider, HealthDataProvider>> provider) {
    return new RepositoryHolder_HeartRate_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.HeartRate instance) {
    // A null target is rejected up front with NullPointerException, and no lookup happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
