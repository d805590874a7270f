/*
 * Sets the t field of a RepositoryHolder.Accessory to a SingletonObservable over a List of
 * AccessoryData taken from the stored Provider. It matches the AccessoryHistory injector except
 * for the list's element type.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.repository.SingletonObservable;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class RepositoryHolder_Accessory_MembersInjector implements MembersInjector<RepositoryHolder.Accessory> {
  private final Provider<SingletonObservable<List<AccessoryData>, HealthDataProvider>> tProvider;

  public RepositoryHolder_Accessory_MembersInjector(
      Provider<SingletonObservable<List<AccessoryData>, HealthDataProvider>> tProvider) {
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.Accessory> create(
      Provider<SingletonObservable<List<AccessoryData>, HealthDataProvider>> tProvider) {
    return new RepositoryHolder_Accessory_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Accessory instance) {
    // Null is refused with a message before any Provider call, so a bad argument never triggers
    // creation of the observable.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = tProvider.get();
  }
}
