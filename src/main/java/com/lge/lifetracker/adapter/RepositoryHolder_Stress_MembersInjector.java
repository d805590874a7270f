/*
 * Places a NondailyObservable of StressData, with HealthDataProvider as its other two type
 * arguments, into the t field of RepositoryHolder.Stress. The Provider is stored at construction
 * and consulted only inside injectMembers.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.StressData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Stress_MembersInjector implements MembersInjector<RepositoryHolder.Stress> {
  /**
   * Java generics are invariant, so a provider of a differently parameterised observable is
   * rejected at compile time.
   */
  private final Provider<NondailyObservable<StressData, HealthDataProvider, HealthDataProvider>> provider;

  public RepositoryHolder_Stress_MembersInjector(Provider<NondailyObservable<StressData, HealthDataProvider, HealthDataProvider>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.Stress> create(
      Provider<NondailyObservable<StressData, HealthDataProvider, HealthDataProvider>> provider) {
    return new RepositoryHolder_Stress_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Stress instance) {
    // The null guard comes before the lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
