/*
 * Creates StartDateObservable instances for Dagger: get() calls the no-argument constructor, which
 * only assembles the refresh-driven stream, and then injects reader and source through the members
 * injector.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StartDateObservable_Factory<CON> implements Factory<StartDateObservable<CON>> {
  private final MembersInjector<StartDateObservable<CON>> startDateObservableMembersInjector;

  public StartDateObservable_Factory(MembersInjector<StartDateObservable<CON>> startDateObservableMembersInjector) {
    this.startDateObservableMembersInjector = startDateObservableMembersInjector;
  }

  @Override
  public StartDateObservable<CON> get() {
    // The constructor's stream dereferences source and reader only when a read runs, which is why
    // setting them after construction works.
    return MembersInjectors.injectMembers(startDateObservableMembersInjector, new StartDateObservable<CON>());
  }

  public static <CON> Factory<StartDateObservable<CON>> create(MembersInjector<StartDateObservable<CON>> startDateObservableMembersInjector) {
    return new StartDateObservable_Factory<CON>(startDateObservableMembersInjector);
  }
}
