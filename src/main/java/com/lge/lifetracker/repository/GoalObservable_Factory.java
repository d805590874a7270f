/*
 * Creates a GoalObservable by calling its constructor with a RefreshObservable, which subscribes
 * to date changes, and then letting the members injector set the remaining six fields.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoalObservable_Factory<CON, START_CON> implements Factory<GoalObservable<CON, START_CON>> {
  private final MembersInjector<GoalObservable<CON, START_CON>> goalObservableMembersInjector;
  private final Provider<RefreshObservable> refresherProvider;

  public GoalObservable_Factory(MembersInjector<GoalObservable<CON, START_CON>> goalObservableMembersInjector, Provider<RefreshObservable> refresherProvider) {
    this.goalObservableMembersInjector = goalObservableMembersInjector;
    this.refresherProvider = refresherProvider;
  }

  @Override
  public GoalObservable<CON, START_CON> get() {
    // Field injection happens after the constructor returns; injectMembers hands back the same
    // instance, now filled.
    return MembersInjectors.injectMembers(goalObservableMembersInjector, new GoalObservable<CON, START_CON>(refresherProvider.get()));
  }

  /**
   * Wraps the injector and the provider without calling either; work happens only in get().
   */
  public static <CON, START_CON> Factory<GoalObservable<CON, START_CON>> create(MembersInjector<GoalObservable<CON, START_CON>> goalObservableMembersInjector, Provider<RefreshObservable> refresherProvider) {
    return new GoalObservable_Factory<CON, START_CON>(goalObservableMembersInjector, refresherProvider);
  }
}
