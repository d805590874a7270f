/*
 * Creates UnitObservable instances for Dagger. get() takes a DataSourceObservable from the source
 * provider and passes it to the constructor, which builds the streams. It then runs the members
 * injector to set the reader, updater and source fields. The readers are set in this second step,
 * before get() returns.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UnitObservable_Factory<CON> implements Factory<UnitObservable<CON>> {
  private final MembersInjector<UnitObservable<CON>> unitObservableMembersInjector;
  private final Provider<DataSourceObservable<CON>> sourceProvider;

  public UnitObservable_Factory(
      MembersInjector<UnitObservable<CON>> unitObservableMembersInjector,
      Provider<DataSourceObservable<CON>> sourceProvider) {
    this.unitObservableMembersInjector = unitObservableMembersInjector;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public UnitObservable<CON> get() {
    // The source provider is asked here for the constructor argument and again by the members
    // injector for the source field.
    return MembersInjectors.injectMembers(
        unitObservableMembersInjector, new UnitObservable<CON>(sourceProvider.get()));
  }

  public static <CON> Factory<UnitObservable<CON>> create(
      MembersInjector<UnitObservable<CON>> unitObservableMembersInjector,
      Provider<DataSourceObservable<CON>> sourceProvider) {
    return new UnitObservable_Factory<CON>(unitObservableMembersInjector, sourceProvider);
  }
}
