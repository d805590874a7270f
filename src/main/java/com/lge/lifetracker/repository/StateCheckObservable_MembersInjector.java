/*
 * Fills the reader and source fields of a StateCheckObservable from two providers. injectMembers
 * sets both fields in one call and asks each provider for a value once per call. The static inject
 * methods each set a single field on a given instance. create and the constructor only store the
 * providers as given.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.StateCheckReader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StateCheckObservable_MembersInjector<DATA, CON>
    implements MembersInjector<StateCheckObservable<DATA, CON>> {
  private final Provider<StateCheckReader<DATA, CON>> readerProvider;
  private final Provider<DataSourceObservable<CON>> sourceProvider;

  public StateCheckObservable_MembersInjector(
      Provider<StateCheckReader<DATA, CON>> readerProvider,
      Provider<DataSourceObservable<CON>> sourceProvider) {
    this.readerProvider = readerProvider;
    this.sourceProvider = sourceProvider;
  }

  public static <DATA, CON> MembersInjector<StateCheckObservable<DATA, CON>> create(
      Provider<StateCheckReader<DATA, CON>> readerProvider,
      Provider<DataSourceObservable<CON>> sourceProvider) {
    return new StateCheckObservable_MembersInjector<DATA, CON>(readerProvider, sourceProvider);
  }

  @Override
  public void injectMembers(StateCheckObservable<DATA, CON> instance) {
    // A null instance fails at once, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reader = readerProvider.get();
    instance.source = sourceProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do no null check, so a null instance fails on the
   * field write.
   */
  public static <DATA, CON> void injectReader(
      StateCheckObservable<DATA, CON> instance,
      Provider<StateCheckReader<DATA, CON>> readerProvider) {
    instance.reader = readerProvider.get();
  }

  public static <DATA, CON> void injectSource(
      StateCheckObservable<DATA, CON> instance,
      Provider<DataSourceObservable<CON>> sourceProvider) {
    instance.source = sourceProvider.get();
  }
}
