/*
 * Builds ExercisePresenter instances for Dagger. get() constructs a new presenter with its
 * no-argument constructor and hands it to the stored members injector, which fills goalObservable
 * and movementPresenter before the presenter is returned.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExercisePresenter_Factory<
    GOAL_CON,
    UNIT_CON,
    START_CON> implements Factory<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> {
  private final MembersInjector<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> exercisePresenterMembersInjector;

  public ExercisePresenter_Factory(
      MembersInjector<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> exercisePresenterMembersInjector) {  
    this.exercisePresenterMembersInjector = exercisePresenterMembersInjector;
  }

  /**
   * Each call yields a fresh, separately injected presenter; nothing is cached or shared between
   * calls.
   */
  @Override
  public ExercisePresenter<GOAL_CON, UNIT_CON, START_CON> get() {  
    return MembersInjectors.injectMembers(
        exercisePresenterMembersInjector, new ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>());
  }

  public static <GOAL_CON, UNIT_CON, START_CON> Factory<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> create(
      MembersInjector<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> exercisePresenterMembersInjector) {
    return new ExercisePresenter_Factory<GOAL_CON, UNIT_CON, START_CON>(exercisePresenterMembersInjector);
  }
}
