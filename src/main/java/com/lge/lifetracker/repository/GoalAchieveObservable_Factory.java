/*
 * Builds a GoalAchieveObservable in two steps: the constructor receives the RefreshObservable and
 * subscribes to date changes, then the members injector fills the reader, updater, source and both
 * loggers.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoalAchieveObservable_Factory<CON> implements Factory<GoalAchieveObservable<CON>> {
  private final MembersInjector<GoalAchieveObservable<CON>> goalAchieveObservableMembersInjector;
  private final Provider<RefreshObservable> refresherProvider;

  public GoalAchieveObservable_Factory(MembersInjector<GoalAchieveObservable<CON>> goalAchieveObservableMembersInjector, Provider<RefreshObservable> refresherProvider) {
    this.goalAchieveObservableMembersInjector = goalAchieveObservableMembersInjector;
    this.refresherProvider = refresherProvider;
  }

  @Override
  public GoalAchieveObservable<CON> get() {
    // The constructor runs before injection, so the fields are still null inside it; injectMembers
    // returns the instance it received after filling its fields.
    return MembersInjectors.injectMembers(goalAchieveObservableMembersInjector, new GoalAchieveObservable<CON>(refresherProvider.get()));
  }

  public static <CON> Factory<GoalAchieveObservable<CON>> create(MembersInjector<GoalAchieveObservable<CON>> goalAchieveObservableMembersInjector, Provider<RefreshObservable> refresherProvider) {
    return new GoalAchieveObservable_Factory<CON>(goalAchieveObservableMembersInjector, refresherProvider);
  }
}
