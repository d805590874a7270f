/*
 * Creates SingletonObservable instances for Dagger in two steps: get() passes a
 * DataSourceObservable from sourceProvider to the constructor, which needs it to build the cached
 * read stream, and then runs the members injector, which sets reader, updater and source.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SingletonObservable_Factory<DATA, CON> implements Factory<SingletonObservable<DATA, CON>> {
  private final MembersInjector<SingletonObservable<DATA, CON>> singletonObservableMembersInjector;
  private final Provider<DataSourceObservable<CON>> sourceProvider;

  public SingletonObservable_Factory(MembersInjector<SingletonObservable<DATA, CON>> singletonObservableMembersInjector, Provider<DataSourceObservable<CON>> sourceProvider) {
    this.singletonObservableMembersInjector = singletonObservableMembersInjector;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SingletonObservable<DATA, CON> get() {
    // The provider is asked for a source twice, once here for the constructor argument and once
    // inside the members injector for the field; the read stream built in the constructor uses the
    // argument, not the field.
    return MembersInjectors.injectMembers(singletonObservableMembersInjector, new SingletonObservable<DATA, CON>(sourceProvider.get()));
  }

  public static <DATA, CON> Factory<SingletonObservable<DATA, CON>> create(MembersInjector<SingletonObservable<DATA, CON>> singletonObservableMembersInjector, Provider<DataSourceObservable<CON>> sourceProvider) {
    return new SingletonObservable_Factory<DATA, CON>(singletonObservableMembersInjector, sourceProvider);
  }
}
