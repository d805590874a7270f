/*
 * Fills the two injected fields of a MovementPresenter, the unit stream and the data presenter,
 * pulling each from its provider at injection time. injectMembers sets both fields, while the
 * static methods each set one field on a given instance.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovementPresenter_MembersInjector<UNIT_CON>
    implements MembersInjector<MovementPresenter<UNIT_CON>> {
  private final Provider<UnitObservable<UNIT_CON>> unitObservableProvider;
  private final Provider<DataPresenter> dataPresenterProvider;

  public MovementPresenter_MembersInjector(
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider) {
    this.unitObservableProvider = unitObservableProvider;
    this.dataPresenterProvider = dataPresenterProvider;
  }

  public static <UNIT_CON> MembersInjector<MovementPresenter<UNIT_CON>> create(
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider) {
    return new MovementPresenter_MembersInjector<UNIT_CON>(
        unitObservableProvider, dataPresenterProvider);
  }

  @Override
  public void injectMembers(MovementPresenter<UNIT_CON> instance) {
    // Null targets are rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before any present method runs, since those methods dereference
    // them.
    instance.unitObservable = unitObservableProvider.get();
    instance.dataPresenter = dataPresenterProvider.get();
  }

  /**
   * The static setters skip the null check that injectMembers makes.
   */
  public static <UNIT_CON> void injectUnitObservable(
      MovementPresenter<UNIT_CON> instance, Provider<UnitObservable<UNIT_CON>> unitObservableProvider) {
    instance.unitObservable = unitObservableProvider.get();
  }

  public static <UNIT_CON> void injectDataPresenter(
      MovementPresenter<UNIT_CON> instance, Provider<DataPresenter> dataPresenterProvider) {
    instance.dataPresenter = dataPresenterProvider.get();
  }
}
