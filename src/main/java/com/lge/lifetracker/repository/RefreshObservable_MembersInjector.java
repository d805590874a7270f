/*
 * Fills the two @Inject fields of RefreshObservable from providers, either both at once in
 * injectMembers or one at a time through the static methods. A provider's get() is called on every
 * injection, so whether instances are shared depends on how that provider is bound.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DateRefresher;
import com.lge.lifetracker.repository.adapter.DebugLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshObservable_MembersInjector implements MembersInjector<RefreshObservable> {
  private final Provider<DebugLogger> loggerProvider;
  private final Provider<DateRefresher> dateRefresherProvider;

  public RefreshObservable_MembersInjector(Provider<DebugLogger> loggerProvider, Provider<DateRefresher> dateRefresherProvider) {
    this.loggerProvider = loggerProvider;
    this.dateRefresherProvider = dateRefresherProvider;
  }

  public static MembersInjector<RefreshObservable> create(Provider<DebugLogger> loggerProvider, Provider<DateRefresher> dateRefresherProvider) {
    return new RefreshObservable_MembersInjector(loggerProvider, dateRefresherProvider);
  }

  @Override
  public void injectMembers(RefreshObservable instance) {
    // A null target fails at once with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns straight to the package-private fields, which is why this class has to sit in the
    // same package as RefreshObservable.
    instance.logger = loggerProvider.get();
    instance.dateRefresher = dateRefresherProvider.get();
  }

  public static void injectLogger(RefreshObservable instance, Provider<DebugLogger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static void injectDateRefresher(RefreshObservable instance, Provider<DateRefresher> dateRefresherProvider) {
    instance.dateRefresher = dateRefresherProvider.get();
  }
}
