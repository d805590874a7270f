/*
 * Builds each RefreshObservable for Dagger: get() calls the no-argument constructor and then hands
 * the new object to the members injector, which fills its logger and dateRefresher fields before
 * it is returned.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RefreshObservable_Factory implements Factory<RefreshObservable> {
  private final MembersInjector<RefreshObservable> refreshObservableMembersInjector;

  public RefreshObservable_Factory(MembersInjector<RefreshObservable> refreshObservableMembersInjector) {
    this.refreshObservableMembersInjector = refreshObservableMembersInjector;
  }

  @Override
  public RefreshObservable get() {
    // Fields are set only after construction, so the constructor must not use logger or
    // dateRefresher.
    return MembersInjectors.injectMembers(refreshObservableMembersInjector, new RefreshObservable());
  }

  public static Factory<RefreshObservable> create(MembersInjector<RefreshObservable> refreshObservableMembersInjector) {
    return new RefreshObservable_Factory(refreshObservableMembersInjector);
  }
}
