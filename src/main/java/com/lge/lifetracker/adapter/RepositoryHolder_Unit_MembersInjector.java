/*
 * Sets the t field of a RepositoryHolder.Unit to the UnitObservable returned by the single stored
 * Provider. The static create method is a factory wrapping the constructor.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.UnitObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Unit_MembersInjector implements MembersInjector<RepositoryHolder.Unit> {
  private final Provider<UnitObservable<HealthDataProvider>> tProvider;

  public RepositoryHolder_Unit_MembersInjector(Provider<UnitObservable<HealthDataProvider>> tProvider) {  
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.Unit> create(Provider<UnitObservable<HealthDataProvider>> tProvider) {  
      return new RepositoryHolder_Unit_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Unit instance) {  
    // Injecting into null throws before the provider is consulted, so get() is never called for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = tProvider.get();
  }

}
