/*
 * Dagger Factory producing ActivityPresenter instances. Each get constructs a new presenter with
 * the empty constructor. It then lets the members injector fill the movement presenter and the two
 * string makers.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ActivityPresenter_Factory<GOAL_CON, UNIT_CON> implements Factory<ActivityPresenter<GOAL_CON, UNIT_CON>> {
  /**
   * Sets the presenter's three fields after construction.
   */
  private final MembersInjector<ActivityPresenter<GOAL_CON, UNIT_CON>> activityPresenterMembersInjector;

  public ActivityPresenter_Factory(MembersInjector<ActivityPresenter<GOAL_CON, UNIT_CON>> activityPresenterMembersInjector) {
    this.activityPresenterMembersInjector = activityPresenterMembersInjector;
  }

  @Override
  public ActivityPresenter<GOAL_CON, UNIT_CON> get() {
    // A new presenter per call; it is usable only once injectMembers has set its fields.
    return MembersInjectors.injectMembers(activityPresenterMembersInjector, new ActivityPresenter<GOAL_CON, UNIT_CON>());
  }

  /**
   * Static creation method that keeps both type parameters of the injector.
   */
  public static <GOAL_CON, UNIT_CON> Factory<ActivityPresenter<GOAL_CON, UNIT_CON>> create(MembersInjector<ActivityPresenter<GOAL_CON, UNIT_CON>> activityPresenterMembersInjector) {
    return new ActivityPresenter_Factory<GOAL_CON, UNIT_CON>(activityPresenterMembersInjector);
  }
}
