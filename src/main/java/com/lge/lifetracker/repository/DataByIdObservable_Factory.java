/*
 * Builds DataByIdObservable instances for Dagger. get() constructs the object with a
 * RefreshObservable taken from its provider and then passes it to the members injector, which
 * fills the field-injected dependencies. create() is the static entry point that pairs a members
 * injector with the refresh provider.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DataByIdObservable_Factory<DATA, CON, START_CON> implements Factory<DataByIdObservable<DATA, CON, START_CON>> {
  private final MembersInjector<DataByIdObservable<DATA, CON, START_CON>> dataByIdObservableMembersInjector;
  private final Provider<RefreshObservable> refreshObservableProvider;

  public DataByIdObservable_Factory(MembersInjector<DataByIdObservable<DATA, CON, START_CON>> dataByIdObservableMembersInjector, Provider<RefreshObservable> refreshObservableProvider) {  
    this.dataByIdObservableMembersInjector = dataByIdObservableMembersInjector;
    this.refreshObservableProvider = refreshObservableProvider;
  }

  @Override
  public DataByIdObservable<DATA, CON, START_CON> get() {  
    // Each call constructs a new instance, and the constructor runs before field injection, so the
    // constructor cannot rely on readerById or any inherited injected field.
    return (DataByIdObservable<DATA, CON, START_CON>) MembersInjectors.injectMembers(dataByIdObservableMembersInjector, new DataByIdObservable<DATA, CON, START_CON>(refreshObservableProvider.get()));
  }

  public static <DATA, CON, START_CON> Factory<DataByIdObservable<DATA, CON, START_CON>> create(MembersInjector<DataByIdObservable<DATA, CON, START_CON>> dataByIdObservableMembersInjector, Provider<RefreshObservable> refreshObservableProvider) {  
    return new DataByIdObservable_Factory<DATA, CON, START_CON>(dataByIdObservableMembersInjector, refreshObservableProvider);
  }
}
