/*
 * Fills the field-injected dependencies of a DataByIdObservable after it has been constructed. The
 * injector holds one provider per field, and each injectMembers call asks every provider for a
 * value, so an unscoped provider hands out a fresh object for each injected instance. The
 * inherited fields are set first and the by-id reader last.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DataByIdReader;
import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataByIdObservable_MembersInjector<DATA, CON, START_CON> implements MembersInjector<DataByIdObservable<DATA, CON, START_CON>> {
  /**
   * Providers are stored instead of values, so each lookup is put off until injectMembers runs.
   */
  private final Provider<NondailyReader<DATA, CON>> readerProvider;
  private final Provider<NondailyDeleter<DATA, CON>> deleterProvider;
  private final Provider<NondailyAdder<DATA, CON>> adderProvider;
  private final Provider<NondailyUpdater<DATA, CON>> updaterProvider;
  private final Provider<StartDateObservable<START_CON>> startDateObsProvider;
  private final Provider<DataSourceObservable<CON>> sourceProvider;
  private final Provider<DebugLogger> loggerProvider;
  private final Provider<ErrorLogger> errorLoggerProvider;
  private final Provider<DataByIdReader<DATA, CON>> readerByIdProvider;

  public DataByIdObservable_MembersInjector(Provider<NondailyReader<DATA, CON>> readerProvider, Provider<NondailyDeleter<DATA, CON>> deleterProvider, Provider<NondailyAdder<DATA, CON>> adderProvider, Provider<NondailyUpdater<DATA, CON>> updaterProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<DataByIdReader<DATA, CON>> readerByIdProvider) {  
    this.readerProvider = readerProvider;
    this.deleterProvider = deleterProvider;
    this.adderProvider = adderProvider;
    this.updaterProvider = updaterProvider;
    this.startDateObsProvider = startDateObsProvider;
    this.sourceProvider = sourceProvider;
    this.loggerProvider = loggerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
    this.readerByIdProvider = readerByIdProvider;
  }

  /**
   * Static factory that mirrors the constructor, so callers can build the injector and let the
   * type arguments be inferred.
   */
  public static <DATA, CON, START_CON> MembersInjector<DataByIdObservable<DATA, CON, START_CON>> create(Provider<NondailyReader<DATA, CON>> readerProvider, Provider<NondailyDeleter<DATA, CON>> deleterProvider, Provider<NondailyAdder<DATA, CON>> adderProvider, Provider<NondailyUpdater<DATA, CON>> updaterProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<DataByIdReader<DATA, CON>> readerByIdProvider) {  
    return new DataByIdObservable_MembersInjector<DATA, CON, START_CON>(readerProvider, deleterProvider, adderProvider, updaterProvider, startDateObsProvider, sourceProvider, loggerProvider, errorLoggerProvider, readerByIdProvider);
  }

  @Override
  public void injectMembers(DataByIdObservable<DATA, CON, START_CON> instance) {  
    // A null instance is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Apart from readerById, these fields are not declared in DataByIdObservable but higher in its
    // class hierarchy, and they must stay visible to this package for direct assignment.
    instance.reader = readerProvider.get();
    instance.deleter = deleterProvider.get();
    instance.adder = adderProvider.get();
    instance.updater = updaterProvider.get();
    instance.startDateObs = startDateObsProvider.get();
    // source is the data source that readById connects to on each refresh.
    instance.source = sourceProvider.get();
    instance.logger = loggerProvider.get();
    instance.errorLogger = errorLoggerProvider.get();
    // Goes through the static helper so that readerById can also be set on its own.
    injectReaderById(instance, readerByIdProvider);
  }

  public static <DATA, CON, START_CON> void injectReaderById(DataByIdObservable<DATA, CON, START_CON> instance, Provider<DataByIdReader<DATA, CON>> readerByIdProvider) {  
    // The instance must be non-null here, because this helper does not check it as injectMembers
    // does.
    instance.readerById = readerByIdProvider.get();
  }
}
