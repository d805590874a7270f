/*
 * Supplies GoalPresenter objects to Dagger. Each get() call builds a new presenter with the
 * no-argument constructor and passes it through the stored members injector, which fills its
 * injected field before the presenter is returned. create() wraps an injector in a new factory, so
 * every get() yields a separate, fully injected presenter.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GoalPresenter_Factory<UNIT_CON> implements Factory<GoalPresenter<UNIT_CON>> {
  private final MembersInjector<GoalPresenter<UNIT_CON>> goalPresenterMembersInjector;

  public GoalPresenter_Factory(MembersInjector<GoalPresenter<UNIT_CON>> goalPresenterMembersInjector) {
    this.goalPresenterMembersInjector = goalPresenterMembersInjector;
  }

  @Override
  public GoalPresenter<UNIT_CON> get() {
    return MembersInjectors.injectMembers(
        goalPresenterMembersInjector, new GoalPresenter<UNIT_CON>());
  }

  public static <UNIT_CON> Factory<GoalPresenter<UNIT_CON>> create(
      MembersInjector<GoalPresenter<UNIT_CON>> goalPresenterMembersInjector) {
    return new GoalPresenter_Factory<UNIT_CON>(goalPresenterMembersInjector);
  }
}
