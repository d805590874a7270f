/*
 * Injects a RepositoryHolder.ActivitySum by assigning its t field a StateCheckObservable of
 * ActivityData, obtained from a Provider at injection time.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.StateCheckObservable;
import com.lge.lifetracker.repository.data.ActivityData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The Activity holder also uses ActivityData, but the different observable type keeps this binding
 * separate from that holder's NondailyObservable one.
 */
public final class RepositoryHolder_ActivitySum_MembersInjector implements MembersInjector<RepositoryHolder.ActivitySum> {
  private final Provider<StateCheckObservable<ActivityData, HealthDataProvider>> tProvider;

  public RepositoryHolder_ActivitySum_MembersInjector(
      Provider<StateCheckObservable<ActivityData, HealthDataProvider>> tProvider) {
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.ActivitySum> create(
      Provider<StateCheckObservable<ActivityData, HealthDataProvider>> tProvider) {
    return new RepositoryHolder_ActivitySum_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.ActivitySum instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only t is set, since ActivitySum extends BaseHolder and has no presenter field.
    instance.t = tProvider.get();
  }
}
