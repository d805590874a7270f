/*
 * Fills the six @Inject fields of a GoalObservable from their providers, including the start-date
 * observable of the second type parameter; injectMembers sets all six at once, and each static
 * inject method sets a single field.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.GoalReader;
import com.lge.lifetracker.repository.adapter.GoalUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalObservable_MembersInjector<CON, START_CON> implements MembersInjector<GoalObservable<CON, START_CON>> {
  /**
   * Providers are kept, not values, so every injection calls get() again and receives whatever
   * each provider yields then.
   */
  private final Provider<GoalReader<CON>> readerProvider;
  private final Provider<GoalUpdater<CON>> updaterProvider;
  /**
   * Parameterised by START_CON, unlike the CON-typed reader, updater and source.
   */
  private final Provider<StartDateObservable<START_CON>> startDateObsProvider;
  private final Provider<DataSourceObservable<CON>> sourceProvider;
  private final Provider<DebugLogger> loggerProvider;
  private final Provider<ErrorLogger> errorLoggerProvider;

  public GoalObservable_MembersInjector(Provider<GoalReader<CON>> readerProvider, Provider<GoalUpdater<CON>> updaterProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider) {
    this.readerProvider = readerProvider;
    this.updaterProvider = updaterProvider;
    this.startDateObsProvider = startDateObsProvider;
    this.sourceProvider = sourceProvider;
    this.loggerProvider = loggerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
  }

  public static <CON, START_CON> MembersInjector<GoalObservable<CON, START_CON>> create(Provider<GoalReader<CON>> readerProvider, Provider<GoalUpdater<CON>> updaterProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider) {
    return new GoalObservable_MembersInjector<CON, START_CON>(readerProvider, updaterProvider, startDateObsProvider, sourceProvider, loggerProvider, errorLoggerProvider);
  }

  @Override
  public void injectMembers(GoalObservable<CON, START_CON> instance) {
    // Guards the target up front so that a null instance fails with this message instead of on the
    // first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs after the constructor has subscribed to date changes; logger and errorLogger are set
    // only from here.
    instance.reader = readerProvider.get();
    instance.updater = updaterProvider.get();
    instance.startDateObs = startDateObsProvider.get();
    instance.source = sourceProvider.get();
    instance.logger = loggerProvider.get();
    instance.errorLogger = errorLoggerProvider.get();
  }

  /**
   * Sets only the reader; there is no null check on the instance, so a null target throws on the
   * field write itself.
   */
  public static <CON, START_CON> void injectReader(GoalObservable<CON, START_CON> instance, Provider<GoalReader<CON>> readerProvider) {
    instance.reader = readerProvider.get();
  }

  /**
   * Sets the updater that update() calls before it triggers a refresh.
   */
  public static <CON, START_CON> void injectUpdater(GoalObservable<CON, START_CON> instance, Provider<GoalUpdater<CON>> updaterProvider) {
    instance.updater = updaterProvider.get();
  }

  /**
   * Sets the start-date observable alone, again fetching from the provider on each call.
   */
  public static <CON, START_CON> void injectStartDateObs(GoalObservable<CON, START_CON> instance, Provider<StartDateObservable<START_CON>> startDateObsProvider) {
    instance.startDateObs = startDateObsProvider.get();
  }

  /**
   * Sets the source from which reads and update() take their first connection.
   */
  public static <CON, START_CON> void injectSource(GoalObservable<CON, START_CON> instance, Provider<DataSourceObservable<CON>> sourceProvider) {
    instance.source = sourceProvider.get();
  }

  /**
   * Logger setters: the values land after construction, matching the timing of injectMembers.
   */
  public static <CON, START_CON> void injectLogger(GoalObservable<CON, START_CON> instance, Provider<DebugLogger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static <CON, START_CON> void injectErrorLogger(GoalObservable<CON, START_CON> instance, Provider<ErrorLogger> errorLoggerProvider) {
    instance.errorLogger = errorLoggerProvider.get();
  }
}
