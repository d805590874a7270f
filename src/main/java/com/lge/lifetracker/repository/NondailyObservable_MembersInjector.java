/*
 * Fills every @Inject field of a NondailyObservable from its provider: the four data operations,
 * the start-date and connection sources, and the two loggers. injectMembers sets all eight after a
 * null check, while each static inject method sets one field without a check.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NondailyObservable_MembersInjector<DATA, CON, START_CON> implements MembersInjector<NondailyObservable<DATA, CON, START_CON>> {
  /**
   * The reader, deleter, adder and updater providers share the DATA and CON parameters of the
   * observable being filled.
   */
  private final Provider<NondailyReader<DATA, CON>> readerProvider;
  private final Provider<NondailyDeleter<DATA, CON>> deleterProvider;
  private final Provider<NondailyAdder<DATA, CON>> adderProvider;
  private final Provider<NondailyUpdater<DATA, CON>> updaterProvider;
  /**
   * The only provider typed by START_CON; its value backs the start date of readOnce.
   */
  private final Provider<StartDateObservable<START_CON>> startDateObsProvider;
  private final Provider<DataSourceObservable<CON>> sourceProvider;
  /**
   * Logger providers, whose values the constructor's date-change callbacks need once events start
   * arriving.
   */
  private final Provider<DebugLogger> loggerProvider;
  private final Provider<ErrorLogger> errorLoggerProvider;

  public NondailyObservable_MembersInjector(Provider<NondailyReader<DATA, CON>> readerProvider, Provider<NondailyDeleter<DATA, CON>> deleterProvider, Provider<NondailyAdder<DATA, CON>> adderProvider, Provider<NondailyUpdater<DATA, CON>> updaterProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider) {
    this.readerProvider = readerProvider;
    this.deleterProvider = deleterProvider;
    this.adderProvider = adderProvider;
    this.updaterProvider = updaterProvider;
    this.startDateObsProvider = startDateObsProvider;
    this.sourceProvider = sourceProvider;
    this.loggerProvider = loggerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
  }

  public static <DATA, CON, START_CON> MembersInjector<NondailyObservable<DATA, CON, START_CON>> create(Provider<NondailyReader<DATA, CON>> readerProvider, Provider<NondailyDeleter<DATA, CON>> deleterProvider, Provider<NondailyAdder<DATA, CON>> adderProvider, Provider<NondailyUpdater<DATA, CON>> updaterProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider) {
    return new NondailyObservable_MembersInjector<DATA, CON, START_CON>(readerProvider, deleterProvider, adderProvider, updaterProvider, startDateObsProvider, sourceProvider, loggerProvider, errorLoggerProvider);
  }

  @Override
  public void injectMembers(NondailyObservable<DATA, CON, START_CON> instance) {
    // A null target is rejected before any provider is called, so a bad call triggers no provider
    // side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per call and in declaration order; a provider that throws
    // leaves the later fields unset.
    instance.reader = readerProvider.get();
    instance.deleter = deleterProvider.get();
    instance.adder = adderProvider.get();
    instance.updater = updaterProvider.get();
    instance.startDateObs = startDateObsProvider.get();
    instance.source = sourceProvider.get();
    // The loggers are assigned last, after the constructor has already subscribed to date changes.
    instance.logger = loggerProvider.get();
    instance.errorLogger = errorLoggerProvider.get();
  }

  /**
   * Sets the reader alone; reads use it for the inner stream of each refresh.
   */
  public static <DATA, CON, START_CON> void injectReader(NondailyObservable<DATA, CON, START_CON> instance, Provider<NondailyReader<DATA, CON>> readerProvider) {
    instance.reader = readerProvider.get();
  }

  /**
   * Sets the deleter that delete() passes through the shared write path.
   */
  public static <DATA, CON, START_CON> void injectDeleter(NondailyObservable<DATA, CON, START_CON> instance, Provider<NondailyDeleter<DATA, CON>> deleterProvider) {
    instance.deleter = deleterProvider.get();
  }

  /**
   * Sets the adder used by add(); like its siblings, it pulls a fresh value from the provider.
   */
  public static <DATA, CON, START_CON> void injectAdder(NondailyObservable<DATA, CON, START_CON> instance, Provider<NondailyAdder<DATA, CON>> adderProvider) {
    instance.adder = adderProvider.get();
  }

  /**
   * Sets the updater used by update().
   */
  public static <DATA, CON, START_CON> void injectUpdater(NondailyObservable<DATA, CON, START_CON> instance, Provider<NondailyUpdater<DATA, CON>> updaterProvider) {
    instance.updater = updaterProvider.get();
  }

  /**
   * Sets the start-date observable; with no null check, a null instance throws on the field write.
   */
  public static <DATA, CON, START_CON> void injectStartDateObs(NondailyObservable<DATA, CON, START_CON> instance, Provider<StartDateObservable<START_CON>> startDateObsProvider) {
    instance.startDateObs = startDateObsProvider.get();
  }

  /**
   * Sets the source that every read and write takes one connection from.
   */
  public static <DATA, CON, START_CON> void injectSource(NondailyObservable<DATA, CON, START_CON> instance, Provider<DataSourceObservable<CON>> sourceProvider) {
    instance.source = sourceProvider.get();
  }

  /**
   * Sets the debug logger alone.
   */
  public static <DATA, CON, START_CON> void injectLogger(NondailyObservable<DATA, CON, START_CON> instance, Provider<DebugLogger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  /**
   * Sets the error logger that receives failures of the date-change stream.
   */
  public static <DATA, CON, START_CON> void injectErrorLogger(NondailyObservable<DATA, CON, START_CON> instance, Provider<ErrorLogger> errorLoggerProvider) {
    instance.errorLogger = errorLoggerProvider.get();
  }
}
