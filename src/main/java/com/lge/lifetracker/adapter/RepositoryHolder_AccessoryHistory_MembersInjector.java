/*
 * Fills the single t field of a RepositoryHolder.AccessoryHistory from a Provider of a
 * SingletonObservable over a List of AccessoryHistoryData. create is a static shortcut for the
 * constructor, and injectMembers rejects null before asking the Provider.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.AccessoryHistoryData;
import com.lge.lifetracker.repository.SingletonObservable;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class RepositoryHolder_AccessoryHistory_MembersInjector implements MembersInjector<RepositoryHolder.AccessoryHistory> {
  private final Provider<SingletonObservable<List<AccessoryHistoryData>, HealthDataProvider>> tProvider;

  public RepositoryHolder_AccessoryHistory_MembersInjector(
      Provider<SingletonObservable<List<AccessoryHistoryData>, HealthDataProvider>> tProvider) {
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.AccessoryHistory> create(
      Provider<SingletonObservable<List<AccessoryHistoryData>, HealthDataProvider>> tProvider) {
    return new RepositoryHolder_AccessoryHistory_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.AccessoryHistory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider is queried on every injection, so two holders injected by this injector get the
    // same observable only if the binding is scoped.
    instance.t = tProvider.get();
  }
}
