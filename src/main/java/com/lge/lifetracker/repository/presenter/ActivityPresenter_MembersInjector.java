/*
 * Sets the three injected fields of an ActivityPresenter from Dagger providers. injectMembers
 * assigns the activity-type string maker, the date string maker and the movement presenter in one
 * call. The static inject methods each set one of them from a provider given by the caller. Every
 * assignment calls its provider's get again, so sharing of these objects between presenters
 * depends on the providers. ActivityPresenter.present reads all three fields, so none may be left
 * unset.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.base.Dates;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityPresenter_MembersInjector<GOAL_CON, UNIT_CON> implements MembersInjector<ActivityPresenter<GOAL_CON, UNIT_CON>> {
  /**
   * Supplies the formatter for ActivityData.ActivityType values, stored in the field
   * exerciseTypeStringMaker.
   */
  private final Provider<ActivityData.ActivityType.StringMaker> exerciseTypeStringMakerProvider;
  private final Provider<Dates.DateStringMaker> dateStringMakerProvider;
  /**
   * Typed only by UNIT_CON, because the movement presenter has a single type parameter.
   */
  private final Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider;

  /**
   * Stores the providers as given, with no null checks; a null provider fails only when injection
   * calls its get.
   */
  public ActivityPresenter_MembersInjector(Provider<ActivityData.ActivityType.StringMaker> exerciseTypeStringMakerProvider,
      Provider<Dates.DateStringMaker> dateStringMakerProvider,
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    this.exerciseTypeStringMakerProvider = exerciseTypeStringMakerProvider;
    this.dateStringMakerProvider = dateStringMakerProvider;
    this.movementPresenterProvider = movementPresenterProvider;
  }

  @Override
  public void injectMembers(ActivityPresenter<GOAL_CON, UNIT_CON> instance) {
    // Rejects a null target with NullPointerException before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are independent, so assignment order does not matter. Each get result is stored
    // directly.
    instance.exerciseTypeStringMaker = exerciseTypeStringMakerProvider.get();
    instance.dateStringMaker = dateStringMakerProvider.get();
    instance.movementPresenter = movementPresenterProvider.get();
  }

  /**
   * Static creation method that carries both type parameters into the new injector.
   */
  public static <GOAL_CON, UNIT_CON> MembersInjector<ActivityPresenter<GOAL_CON, UNIT_CON>> create(Provider<ActivityData.ActivityType.StringMaker> exerciseTypeStringMakerProvider,
      Provider<Dates.DateStringMaker> dateStringMakerProvider,
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    return new ActivityPresenter_MembersInjector<GOAL_CON, UNIT_CON>(exerciseTypeStringMakerProvider, dateStringMakerProvider, movementPresenterProvider);
  }

  /**
   * Sets only the type formatter and has no null check, so a null instance fails at the
   * assignment.
   */
  public static <GOAL_CON, UNIT_CON> void injectExerciseTypeStringMaker(ActivityPresenter<GOAL_CON, UNIT_CON> instance, Provider<ActivityData.ActivityType.StringMaker> exerciseTypeStringMakerProvider) {
    instance.exerciseTypeStringMaker = exerciseTypeStringMakerProvider.get();
  }

  /**
   * Sets only the date formatter. ActivityPresenter uses the same formatter for both the start and
   * the end date.
   */
  public static <GOAL_CON, UNIT_CON> void injectDateStringMaker(ActivityPresenter<GOAL_CON, UNIT_CON> instance, Provider<Dates.DateStringMaker> dateStringMakerProvider) {
    instance.dateStringMaker = dateStringMakerProvider.get();
  }

  /**
   * Sets only the movement presenter, leaving the string makers as they are.
   */
  public static <GOAL_CON, UNIT_CON> void injectMovementPresenter(ActivityPresenter<GOAL_CON, UNIT_CON> instance, Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    instance.movementPresenter = movementPresenterProvider.get();
  }
}
