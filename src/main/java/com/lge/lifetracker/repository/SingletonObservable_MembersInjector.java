/*
 * Sets the three @Inject fields of a SingletonObservable (reader, updater and source) by calling
 * each provider's get(); injectMembers does all three, and the static inject methods do one each
 * for callers that inject field by field.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.SingletonReader;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingletonObservable_MembersInjector<DATA, CON> implements MembersInjector<SingletonObservable<DATA, CON>> {
  private final Provider<SingletonReader<DATA, CON>> readerProvider;
  private final Provider<SingletonUpdater<DATA, CON>> updaterProvider;
  private final Provider<DataSourceObservable<CON>> sourceProvider;

  public SingletonObservable_MembersInjector(Provider<SingletonReader<DATA, CON>> readerProvider, Provider<SingletonUpdater<DATA, CON>> updaterProvider, Provider<DataSourceObservable<CON>> sourceProvider) {
    this.readerProvider = readerProvider;
    this.updaterProvider = updaterProvider;
    this.sourceProvider = sourceProvider;
  }

  public static <DATA, CON> MembersInjector<SingletonObservable<DATA, CON>> create(Provider<SingletonReader<DATA, CON>> readerProvider, Provider<SingletonUpdater<DATA, CON>> updaterProvider, Provider<DataSourceObservable<CON>> sourceProvider) {
    return new SingletonObservable_MembersInjector<DATA, CON>(readerProvider, updaterProvider, sourceProvider);
  }

  @Override
  public void injectMembers(SingletonObservable<DATA, CON> instance) {
    // Null targets are rejected before any provider is called, so a failed injection touches no
    // provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The read stream built in the constructor dereferences reader only when a subscriber triggers
    // a read, so this assignment has to happen before anyone subscribes to read().
    instance.reader = readerProvider.get();
    // update() calls updater inside its map, so it too must be set before the first update result
    // is subscribed.
    instance.updater = updaterProvider.get();
    instance.source = sourceProvider.get();
  }

  public static <DATA, CON> void injectReader(SingletonObservable<DATA, CON> instance, Provider<SingletonReader<DATA, CON>> readerProvider) {
    instance.reader = readerProvider.get();
  }

  public static <DATA, CON> void injectUpdater(SingletonObservable<DATA, CON> instance, Provider<SingletonUpdater<DATA, CON>> updaterProvider) {
    instance.updater = updaterProvider.get();
  }

  public static <DATA, CON> void injectSource(SingletonObservable<DATA, CON> instance, Provider<DataSourceObservable<CON>> sourceProvider) {
    instance.source = sourceProvider.get();
  }
}
