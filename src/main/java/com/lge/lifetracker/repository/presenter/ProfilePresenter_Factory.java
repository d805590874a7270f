/*
 * Supplies ProfilePresenter objects to Dagger. Each get() call builds a new presenter with the
 * no-argument constructor and passes it through the stored members injector, which sets its seven
 * injected fields before the presenter is returned. create() wraps an injector in a new factory.
 */
package com.lge.lifetracker.repository.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProfilePresenter_Factory<UNIT_CON> implements Factory<ProfilePresenter<UNIT_CON>> {
  private final MembersInjector<ProfilePresenter<UNIT_CON>> profilePresenterMembersInjector;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter<UNIT_CON>> profilePresenterMembersInjector) {
    this.profilePresenterMembersInjector = profilePresenterMembersInjector;
  }

  @Override
  public ProfilePresenter<UNIT_CON> get() {
    return MembersInjectors.injectMembers(
        profilePresenterMembersInjector, new ProfilePresenter<UNIT_CON>());
  }

  public static <UNIT_CON> Factory<ProfilePresenter<UNIT_CON>> create(
      MembersInjector<ProfilePresenter<UNIT_CON>> profilePresenterMembersInjector) {
    return new ProfilePresenter_Factory<UNIT_CON>(profilePresenterMembersInjector);
  }
}
