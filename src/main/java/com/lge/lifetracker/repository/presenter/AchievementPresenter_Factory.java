/*
 * Dagger Factory that creates an AchievementPresenter with its no-argument constructor and then
 * passes it to the members injector. The injector sets the exercise presenter, the goal presenter
 * and the logger.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AchievementPresenter_Factory<GOAL_CON, UNIT_CON, START_CON> implements Factory<AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>> {
  /**
   * Sets the presenter's fields; the presenter takes no constructor arguments.
   */
  private final MembersInjector<AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>> achievementPresenterMembersInjector;

  public AchievementPresenter_Factory(MembersInjector<AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>> achievementPresenterMembersInjector) {
    this.achievementPresenterMembersInjector = achievementPresenterMembersInjector;
  }

  @Override
  public AchievementPresenter<GOAL_CON, UNIT_CON, START_CON> get() {
    // Every call builds a new instance. Injection must follow construction, because the
    // dependencies live in fields that stay null until the injector sets them.
    return MembersInjectors.injectMembers(achievementPresenterMembersInjector, new AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>());
  }

  /**
   * Static entry point equivalent to the constructor that keeps the injector's three type
   * parameters.
   */
  public static <GOAL_CON, UNIT_CON, START_CON> Factory<AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>> create(MembersInjector<AchievementPresenter<GOAL_CON, UNIT_CON, START_CON>> achievementPresenterMembersInjector) {
    return new AchievementPresenter_Factory<GOAL_CON, UNIT_CON, START_CON>(achievementPresenterMembersInjector);
  }
}
