/*
 * Fills the two injected fields of an ExercisePresenter from stored providers. The three type
 * parameters are kept in step, so the goal observable and movement presenter match the presenter's
 * GOAL_CON, UNIT_CON and START_CON. The static inject methods set one field from a provider the
 * caller passes in.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.GoalObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExercisePresenter_MembersInjector<
    GOAL_CON,
    UNIT_CON,
    START_CON> implements MembersInjector<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> {
  private final Provider<GoalObservable<GOAL_CON, START_CON>> goalObservableProvider;

  private final Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider;

  /**
   * Providers are stored without being called. The parameter order here, goal first, differs from
   * the field order in ExercisePresenter, so callers must follow this signature.
   */
  public ExercisePresenter_MembersInjector(
      Provider<GoalObservable<GOAL_CON, START_CON>> goalObservableProvider, 
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {  

    this.goalObservableProvider = goalObservableProvider;  

    this.movementPresenterProvider = movementPresenterProvider;  

  }

  public static <GOAL_CON, UNIT_CON, START_CON> MembersInjector<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> create(
      Provider<GoalObservable<GOAL_CON, START_CON>> goalObservableProvider, 
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    return new ExercisePresenter_MembersInjector<GOAL_CON, UNIT_CON, START_CON>(goalObservableProvider, movementPresenterProvider);
  }

  /**
   * Null is rejected before either get() runs. goalObservable is then set before
   * movementPresenter, so if the second get() throws, the presenter keeps the new goal observable
   * alongside its old movement presenter.
   */
  @Override
  public void injectMembers(ExercisePresenter<GOAL_CON, UNIT_CON, START_CON> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.goalObservable = goalObservableProvider.get();
    instance.movementPresenter = movementPresenterProvider.get();
  }

  /**
   * Works like injectMembers but sets only one field and has no explicit null check.
   */
  public static <GOAL_CON, UNIT_CON, START_CON> void injectGoalObservable(ExercisePresenter<GOAL_CON, UNIT_CON, START_CON> instance,
      Provider<GoalObservable<GOAL_CON, START_CON>> goalObservableProvider) {
    instance.goalObservable = goalObservableProvider.get();
  }

  public static <GOAL_CON, UNIT_CON, START_CON> void injectMovementPresenter(ExercisePresenter<GOAL_CON, UNIT_CON, START_CON> instance,
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    instance.movementPresenter = movementPresenterProvider.get();
  }
}
