/*
 * Builds StateCheckObservable instances for Dagger. get() creates one with the no-argument
 * constructor, then passes it to the stored members injector so its injected fields are set before
 * it is returned.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StateCheckObservable_Factory<DATA, CON> implements Factory<StateCheckObservable<DATA, CON>> {
  private final MembersInjector<StateCheckObservable<DATA, CON>>
      stateCheckObservableMembersInjector;

  public StateCheckObservable_Factory(
      MembersInjector<StateCheckObservable<DATA, CON>> stateCheckObservableMembersInjector) {
    this.stateCheckObservableMembersInjector = stateCheckObservableMembersInjector;
  }

  @Override
  public StateCheckObservable<DATA, CON> get() {
    // The fields are set only after construction, so the constructor itself sees them unset.
    return MembersInjectors.injectMembers(
        stateCheckObservableMembersInjector, new StateCheckObservable<DATA, CON>());
  }

  public static <DATA, CON> Factory<StateCheckObservable<DATA, CON>> create(
      MembersInjector<StateCheckObservable<DATA, CON>> stateCheckObservableMembersInjector) {
    return new StateCheckObservable_Factory<DATA, CON>(stateCheckObservableMembersInjector);
  }
}
