/*
 * Creates a NondailyObservable for a given data, connection and start-connection type: the
 * constructor takes a RefreshObservable and subscribes to date changes, then the members injector
 * fills the eight data, source and logger fields.
 */
package com.lge.lifetracker.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NondailyObservable_Factory<DATA, CON, START_CON> implements Factory<NondailyObservable<DATA, CON, START_CON>> {
  private final MembersInjector<NondailyObservable<DATA, CON, START_CON>> nondailyObservableMembersInjector;
  private final Provider<RefreshObservable> refresherProvider;

  public NondailyObservable_Factory(MembersInjector<NondailyObservable<DATA, CON, START_CON>> nondailyObservableMembersInjector, Provider<RefreshObservable> refresherProvider) {
    this.nondailyObservableMembersInjector = nondailyObservableMembersInjector;
    this.refresherProvider = refresherProvider;
  }

  @Override
  public NondailyObservable<DATA, CON, START_CON> get() {
    // Constructor first, injection second: the date-change lambdas reference loggers that are set
    // only by injectMembers, which returns this same instance.
    return MembersInjectors.injectMembers(nondailyObservableMembersInjector, new NondailyObservable<DATA, CON, START_CON>(refresherProvider.get()));
  }

  /**
   * Only stores its arguments; nothing is built until get() is called.
   */
  public static <DATA, CON, START_CON> Factory<NondailyObservable<DATA, CON, START_CON>> create(MembersInjector<NondailyObservable<DATA, CON, START_CON>> nondailyObservableMembersInjector, Provider<RefreshObservable> refresherProvider) {
    return new NondailyObservable_Factory<DATA, CON, START_CON>(nondailyObservableMembersInjector, refresherProvider);
  }
}
