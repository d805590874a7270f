/*
 * Supplies MovementPresenter objects to Dagger. Each get() call builds a new presenter through its
 * no-argument constructor, then runs the stored members injector so the unit stream and data
 * presenter fields are set before the presenter is returned. create() wraps an injector in a new
 * factory.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MovementPresenter_Factory<UNIT_CON> implements Factory<MovementPresenter<UNIT_CON>> {
  private final MembersInjector<MovementPresenter<UNIT_CON>> movementPresenterMembersInjector;

  public MovementPresenter_Factory(
      MembersInjector<MovementPresenter<UNIT_CON>> movementPresenterMembersInjector) {
    this.movementPresenterMembersInjector = movementPresenterMembersInjector;
  }

  @Override
  public MovementPresenter<UNIT_CON> get() {
    return MembersInjectors.injectMembers(
        movementPresenterMembersInjector, new MovementPresenter<UNIT_CON>());
  }

  public static <UNIT_CON> Factory<MovementPresenter<UNIT_CON>> create(
      MembersInjector<MovementPresenter<UNIT_CON>> movementPresenterMembersInjector) {
    return new MovementPresenter_Factory<UNIT_CON>(movementPresenterMembersInjector);
  }
}
