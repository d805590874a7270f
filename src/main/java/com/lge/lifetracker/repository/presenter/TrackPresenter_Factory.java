/*
 * Supplies TrackPresenter instances. Each get call builds a presenter with its empty constructor
 * and passes it through the stored members injector before returning it, so callers receive a
 * presenter whose fields are already set.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TrackPresenter_Factory<UNIT_CON> implements Factory<TrackPresenter<UNIT_CON>> {
  private final MembersInjector<TrackPresenter<UNIT_CON>> trackPresenterMembersInjector;

  public TrackPresenter_Factory(
      MembersInjector<TrackPresenter<UNIT_CON>> trackPresenterMembersInjector) {
    this.trackPresenterMembersInjector = trackPresenterMembersInjector;
  }

  @Override
  public TrackPresenter<UNIT_CON> get() {
    return MembersInjectors.injectMembers(
        trackPresenterMembersInjector, new TrackPresenter<UNIT_CON>());
  }

  /**
   * This is a static shorthand for the constructor that keeps the UNIT_CON type argument.
   */
  public static <UNIT_CON> Factory<TrackPresenter<UNIT_CON>> create(
      MembersInjector<TrackPresenter<UNIT_CON>> trackPresenterMembersInjector) {
    return new TrackPresenter_Factory<UNIT_CON>(trackPresenterMembersInjector);
  }
}
