/*
 * Supplies WaypointPresenter instances. Each get call creates a new presenter and runs the stored
 * members injector on it before handing it out, so its unit observable and data presenter are
 * already set.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WaypointPresenter_Factory<UNIT_CON>
    implements Factory<WaypointPresenter<UNIT_CON>> {
  private final MembersInjector<WaypointPresenter<UNIT_CON>> waypointPresenterMembersInjector;

  public WaypointPresenter_Factory(
      MembersInjector<WaypointPresenter<UNIT_CON>> waypointPresenterMembersInjector) {
    this.waypointPresenterMembersInjector = waypointPresenterMembersInjector;
  }

  @Override
  public WaypointPresenter<UNIT_CON> get() {
    return MembersInjectors.injectMembers(
        waypointPresenterMembersInjector, new WaypointPresenter<UNIT_CON>());
  }

  /**
   * This is a static shorthand for the constructor that keeps the UNIT_CON type argument.
   */
  public static <UNIT_CON> Factory<WaypointPresenter<UNIT_CON>> create(
      MembersInjector<WaypointPresenter<UNIT_CON>> waypointPresenterMembersInjector) {
    return new WaypointPresenter_Factory<UNIT_CON>(waypointPresenterMembersInjector);
  }
}
