/*
 * Injects a StateCheckObservable parameterised by ExistActivityData and HealthDataProvider into
 * the t field of RepositoryHolder.ExistActivity. The injector holds only a Provider; the
 * observable is obtained at injection time, not at construction.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.ExistActivityData;
import com.lge.lifetracker.repository.StateCheckObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_ExistActivity_MembersInjector implements MembersInjector<RepositoryHolder.ExistActivity> {
  /**
   * The type arguments must match exactly, so a StateCheckObservable with other type arguments
   * will not compile here.
   */
  private final Provider<StateCheckObservable<ExistActivityData, HealthDataProvider>> provider;

  public RepositoryHolder_ExistActivity_MembersInjector(Provider<StateCheckObservable<ExistActivityData, HealthDataProvider>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.ExistActivity> create(
      Provider<StateCheckObservable<ExistActivityData, HealthDataProvider>> provider) {
    return new RepositoryHolder_ExistActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.ExistActivity instance) {
    // The null guard runs first, so no dependency is requested for an absent target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
