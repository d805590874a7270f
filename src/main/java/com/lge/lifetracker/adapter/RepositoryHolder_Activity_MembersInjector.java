/*
 * Fills both injected fields of a RepositoryHolder.Activity: t gets a NondailyObservable of
 * ActivityData, and p gets an ActivityPresenter. Each value comes from its own Provider, passed to
 * the constructor or to create. Injection checks for null first, then assigns t and then p.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.presenter.ActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Activity_MembersInjector implements MembersInjector<RepositoryHolder.Activity> {
  private final Provider<NondailyObservable<ActivityData, HealthDataProvider, HealthDataProvider>> tProvider;
  /**
   * Both type arguments of the presenter must match its binding exactly; here both are
   * HealthDataProvider.
   */
  private final Provider<ActivityPresenter<HealthDataProvider, HealthDataProvider>> pProvider;

  public RepositoryHolder_Activity_MembersInjector(
      Provider<NondailyObservable<ActivityData, HealthDataProvider, HealthDataProvider>> tProvider, Provider<ActivityPresenter<HealthDataProvider, HealthDataProvider>> pProvider) {
    this.tProvider = tProvider;
    this.pProvider = pProvider;
  }

  public static MembersInjector<RepositoryHolder.Activity> create(
      Provider<NondailyObservable<ActivityData, HealthDataProvider, HealthDataProvider>> tProvider, Provider<ActivityPresenter<HealthDataProvider, HealthDataProvider>> pProvider) {
    return new RepositoryHolder_Activity_MembersInjector(tProvider, pProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If tProvider.get() throws, the call ends before p is set, so presenter() still returns null.
    instance.t = tProvider.get();
    instance.p = pProvider.get();
  }
}
