/*
 * Sets the reader and source fields of a StartDateObservable from their providers, both together
 * in injectMembers or singly through the static methods.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.StartDateReader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartDateObservable_MembersInjector<CON> implements MembersInjector<StartDateObservable<CON>> {
  private final Provider<StartDateReader<CON>> readerProvider;
  private final Provider<DataSourceObservable<CON>> sourceProvider;

  public StartDateObservable_MembersInjector(Provider<StartDateReader<CON>> readerProvider, Provider<DataSourceObservable<CON>> sourceProvider) {
    this.readerProvider = readerProvider;
    this.sourceProvider = sourceProvider;
  }

  public static <CON> MembersInjector<StartDateObservable<CON>> create(Provider<StartDateReader<CON>> readerProvider, Provider<DataSourceObservable<CON>> sourceProvider) {
    return new StartDateObservable_MembersInjector<CON>(readerProvider, sourceProvider);
  }

  @Override
  public void injectMembers(StartDateObservable<CON> instance) {
    // Rejects a null target with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are read inside the switchMap lambda of the constructor's stream, so they must
    // be set before the first subscriber to read().
    instance.reader = readerProvider.get();
    instance.source = sourceProvider.get();
  }

  public static <CON> void injectReader(StartDateObservable<CON> instance, Provider<StartDateReader<CON>> readerProvider) {
    instance.reader = readerProvider.get();
  }

  public static <CON> void injectSource(StartDateObservable<CON> instance, Provider<DataSourceObservable<CON>> sourceProvider) {
    instance.source = sourceProvider.get();
  }
}
