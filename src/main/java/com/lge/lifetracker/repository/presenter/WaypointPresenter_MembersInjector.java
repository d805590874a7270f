/*
 * Assigns the two injectable fields of a WaypointPresenter from providers held since construction,
 * either both at once through injectMembers or one at a time through the static helpers.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaypointPresenter_MembersInjector<UNIT_CON>
    implements MembersInjector<WaypointPresenter<UNIT_CON>> {
  private final Provider<UnitObservable<UNIT_CON>> unitObservableProvider;
  private final Provider<DataPresenter> dataPresenterProvider;

  public WaypointPresenter_MembersInjector(
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider) {
    this.unitObservableProvider = unitObservableProvider;
    this.dataPresenterProvider = dataPresenterProvider;
  }

  /**
   * Throws NullPointerException for a null instance before calling either provider. Each call then
   * fetches fresh values from both providers.
   */
  @Override
  public void injectMembers(WaypointPresenter<UNIT_CON> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.unitObservable = unitObservableProvider.get();
    instance.dataPresenter = dataPresenterProvider.get();
  }

  public static <UNIT_CON> MembersInjector<WaypointPresenter<UNIT_CON>> create(
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider) {
    return new WaypointPresenter_MembersInjector<UNIT_CON>(
        unitObservableProvider,
        dataPresenterProvider);
  }

  /**
   * The static helpers set one field each and have no null check, so a null instance fails with
   * NullPointerException on the field write.
   */
  public static <UNIT_CON> void injectUnitObservable(
      WaypointPresenter<UNIT_CON> instance,
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider) {
    instance.unitObservable = unitObservableProvider.get();
  }

  public static <UNIT_CON> void injectDataPresenter(
      WaypointPresenter<UNIT_CON> instance,
      Provider<DataPresenter> dataPresenterProvider) {
    instance.dataPresenter = dataPresenterProvider.get();
  }
}
