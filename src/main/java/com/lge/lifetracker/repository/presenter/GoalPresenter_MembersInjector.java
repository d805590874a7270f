/*
 * Fills the single injected field of a GoalPresenter, the movement presenter. The value is drawn
 * from a provider at injection time rather than at construction, so each injectMembers call asks
 * the provider again.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalPresenter_MembersInjector<UNIT_CON>
    implements MembersInjector<GoalPresenter<UNIT_CON>> {
  private final Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider;

  public GoalPresenter_MembersInjector(
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    this.movementPresenterProvider = movementPresenterProvider;
  }

  public static <UNIT_CON> MembersInjector<GoalPresenter<UNIT_CON>> create(
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    return new GoalPresenter_MembersInjector<UNIT_CON>(movementPresenterProvider);
  }

  @Override
  public void injectMembers(GoalPresenter<UNIT_CON> instance) {
    // A null target fails at once with a NullPointerException instead of on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.movementPresenter = movementPresenterProvider.get();
  }

  /**
   * Static form that sets only the movement presenter field; unlike injectMembers, it does not
   * check instance for null.
   */
  public static <UNIT_CON> void injectMovementPresenter(
      GoalPresenter<UNIT_CON> instance, Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    instance.movementPresenter = movementPresenterProvider.get();
  }
}
