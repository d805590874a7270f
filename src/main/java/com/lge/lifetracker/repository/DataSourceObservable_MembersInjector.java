/*
 * Sets the two field-injected dependencies of a DataSourceObservable, the connection checker and
 * the debug logger, after it is constructed. injectMembers rejects null and then delegates to one
 * static helper per field, and each helper reads its provider every time it is called.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataSourceObservable_MembersInjector<CON> implements MembersInjector<DataSourceObservable<CON>> {
  private final Provider<DataSourceChecker<CON>> checkerProvider;
  private final Provider<DebugLogger> loggerProvider;

  public DataSourceObservable_MembersInjector(Provider<DataSourceChecker<CON>> checkerProvider, Provider<DebugLogger> loggerProvider) {  
    this.checkerProvider = checkerProvider;
    this.loggerProvider = loggerProvider;
  }

  public static <CON> MembersInjector<DataSourceObservable<CON>> create(Provider<DataSourceChecker<CON>> checkerProvider, Provider<DebugLogger> loggerProvider) {  
    return new DataSourceObservable_MembersInjector<CON>(checkerProvider, loggerProvider);
  }

  @Override
  public void injectMembers(DataSourceObservable<CON> instance) {  
    // Null is refused before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectChecker(instance, checkerProvider);
    injectLogger(instance, loggerProvider);
  }

  /**
   * Both fields must be set before connect() is called, because connect() logs and filters with
   * them.
   */
  public static <CON> void injectChecker(DataSourceObservable<CON> instance, Provider<DataSourceChecker<CON>> checkerProvider) {  
    instance.checker = checkerProvider.get();
  }

  public static <CON> void injectLogger(DataSourceObservable<CON> instance, Provider<DebugLogger> loggerProvider) {  
    instance.logger = loggerProvider.get();
  }
}
