/*
 * Sets the three injected fields of an AchievementPresenter from Dagger providers. injectMembers
 * fills all of them in one call. Each static inject method fills a single field from a provider
 * passed in. Each field is filled by calling its provider's get, and the result is never cached
 * here. Whether presenters share one logger or sub-presenter therefore depends on the providers
 * passed in.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.adapter.DebugLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementPresenter_MembersInjector<GOAL_CON, UNIT_CON, START_CON> implements MembersInjector<AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>> {
  /**
   * Providers are kept and queried again on each injection, not resolved once at construction.
   */
  private final Provider<DebugLogger> loggerProvider;
  private final Provider<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> exercisePresenterProvider;
  private final Provider<GoalPresenter<UNIT_CON>> goalPresenterProvider;

  /**
   * Arguments are stored as given, with no null checks.
   */
  public AchievementPresenter_MembersInjector(Provider<DebugLogger> loggerProvider,
      Provider<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> exercisePresenterProvider,
      Provider<GoalPresenter<UNIT_CON>> goalPresenterProvider) {
    this.loggerProvider = loggerProvider;
    this.exercisePresenterProvider = exercisePresenterProvider;
    this.goalPresenterProvider = goalPresenterProvider;
  }

  @Override
  public void injectMembers(AchievementPresenter<GOAL_CON, UNIT_CON, START_CON> instance) {
    // A null target fails with NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three fields are independent, so their order does not change the result. All three must
    // be set before AchievementPresenter.present runs, because it reads each one.
    instance.logger = loggerProvider.get();
    instance.exercisePresenter = exercisePresenterProvider.get();
    instance.goalPresenter = goalPresenterProvider.get();
  }

  /**
   * Static creation method that fixes the type parameters for the three providers.
   */
  public static <GOAL_CON, UNIT_CON, START_CON> MembersInjector<AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>> create(Provider<DebugLogger> loggerProvider,
      Provider<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> exercisePresenterProvider,
      Provider<GoalPresenter<UNIT_CON>> goalPresenterProvider) {
    return new AchievementPresenter_MembersInjector<GOAL_CON, UNIT_CON, START_CON>(loggerProvider, exercisePresenterProvider, goalPresenterProvider);
  }

  /**
   * Sets only the logger, without a null check on the instance; a null instance raises
   * NullPointerException at the assignment.
   */
  public static <GOAL_CON, UNIT_CON, START_CON> void injectLogger(AchievementPresenter<GOAL_CON, UNIT_CON, START_CON> instance, Provider<DebugLogger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  /**
   * Sets only the exercise presenter from a fresh provider get, leaving the other fields
   * untouched.
   */
  public static <GOAL_CON, UNIT_CON, START_CON> void injectExercisePresenter(AchievementPresenter<GOAL_CON, UNIT_CON, START_CON> instance, Provider<ExercisePresenter<GOAL_CON, UNIT_CON, START_CON>> exercisePresenterProvider) {
    instance.exercisePresenter = exercisePresenterProvider.get();
  }

  /**
   * Sets only the goal presenter. Its provider is typed by UNIT_CON alone, matching the
   * GoalPresenter field.
   */
  public static <GOAL_CON, UNIT_CON, START_CON> void injectGoalPresenter(AchievementPresenter<GOAL_CON, UNIT_CON, START_CON> instance, Provider<GoalPresenter<UNIT_CON>> goalPresenterProvider) {
    instance.goalPresenter = goalPresenterProvider.get();
  }
}
