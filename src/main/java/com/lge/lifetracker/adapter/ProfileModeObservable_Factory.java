/*
 * Supplies ProfileModeObservable objects to Dagger. Each get() call builds a new one with the
 * no-argument constructor. It then hands that object to the stored members injector, which fills
 * its injected fields before the object is returned.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProfileModeObservable_Factory<CON> implements Factory<ProfileModeObservable<CON>> {
  private final MembersInjector<ProfileModeObservable<CON>> profileModeObservableMembersInjector;

  public ProfileModeObservable_Factory(
      MembersInjector<ProfileModeObservable<CON>> profileModeObservableMembersInjector) {
    this.profileModeObservableMembersInjector = profileModeObservableMembersInjector;
  }

  @Override
  public ProfileModeObservable<CON> get() {
    // Nothing is cached here, so two get() calls return two separate objects, each holding
    // whatever the injector's Providers return at that moment.
    return MembersInjectors.injectMembers(
        profileModeObservableMembersInjector, new ProfileModeObservable<CON>());
  }

  public static <CON> Factory<ProfileModeObservable<CON>> create(
      MembersInjector<ProfileModeObservable<CON>> profileModeObservableMembersInjector) {
    return new ProfileModeObservable_Factory<CON>(profileModeObservableMembersInjector);
  }
}
