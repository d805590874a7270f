/*
 * Fills the five @Inject fields of a GoalAchieveObservable from their providers; injectMembers
 * sets all of them, and each static inject method sets one.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.GoalAchievementReader;
import com.lge.lifetracker.repository.adapter.GoalAchievementUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalAchieveObservable_MembersInjector<CON> implements MembersInjector<GoalAchieveObservable<CON>> {
  /**
   * One provider per injected field; get() is called once per injection, so each instance receives
   * whatever the provider returns at that moment.
   */
  private final Provider<GoalAchievementReader<CON>> readerProvider;
  private final Provider<GoalAchievementUpdater<CON>> updaterProvider;
  private final Provider<DataSourceObservable<CON>> sourceProvider;
  private final Provider<DebugLogger> loggerProvider;
  private final Provider<ErrorLogger> errorLoggerProvider;

  public GoalAchieveObservable_MembersInjector(Provider<GoalAchievementReader<CON>> readerProvider, Provider<GoalAchievementUpdater<CON>> updaterProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider) {
    this.readerProvider = readerProvider;
    this.updaterProvider = updaterProvider;
    this.sourceProvider = sourceProvider;
    this.loggerProvider = loggerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
  }

  public static <CON> MembersInjector<GoalAchieveObservable<CON>> create(Provider<GoalAchievementReader<CON>> readerProvider, Provider<GoalAchievementUpdater<CON>> updaterProvider, Provider<DataSourceObservable<CON>> sourceProvider, Provider<DebugLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider) {
    return new GoalAchieveObservable_MembersInjector<CON>(readerProvider, updaterProvider, sourceProvider, loggerProvider, errorLoggerProvider);
  }

  @Override
  public void injectMembers(GoalAchieveObservable<CON> instance) {
    // Checked up front so that a null target fails with a clear message rather than on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs after the constructor, so the date-change callbacks see the loggers only from here on.
    instance.reader = readerProvider.get();
    instance.updater = updaterProvider.get();
    instance.source = sourceProvider.get();
    instance.logger = loggerProvider.get();
    instance.errorLogger = errorLoggerProvider.get();
  }

  /**
   * Sets only the reader from a fresh provider call; unlike injectMembers it has no null check, so
   * a null instance fails on the field write.
   */
  public static <CON> void injectReader(GoalAchieveObservable<CON> instance, Provider<GoalAchievementReader<CON>> readerProvider) {
    instance.reader = readerProvider.get();
  }

  /**
   * Same single-field pattern for the updater used by update().
   */
  public static <CON> void injectUpdater(GoalAchieveObservable<CON> instance, Provider<GoalAchievementUpdater<CON>> updaterProvider) {
    instance.updater = updaterProvider.get();
  }

  /**
   * Sets the connection source that both reads and update() take their first connection from.
   */
  public static <CON> void injectSource(GoalAchieveObservable<CON> instance, Provider<DataSourceObservable<CON>> sourceProvider) {
    instance.source = sourceProvider.get();
  }

  public static <CON> void injectLogger(GoalAchieveObservable<CON> instance, Provider<DebugLogger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static <CON> void injectErrorLogger(GoalAchieveObservable<CON> instance, Provider<ErrorLogger> errorLoggerProvider) {
    instance.errorLogger = errorLoggerProvider.get();
  }
}
