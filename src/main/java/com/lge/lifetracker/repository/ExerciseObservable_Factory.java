/*
 * Builds ExerciseObservable instances for Dagger. get() pulls the data source, reader, start-date
 * and refresh dependencies from their providers and passes them to the constructor. It then runs
 * the members injector to fill the field-injected deleter, start-date, error logger and logger
 * fields. create is the static entry point that wires the members injector and the four providers
 * into a new factory.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.ExerciseReader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExerciseObservable_Factory<CON, START_CON> implements Factory<ExerciseObservable<CON, START_CON>> {
  private final MembersInjector<ExerciseObservable<CON, START_CON>> exerciseObservableMembersInjector;

  private final Provider<DataSourceObservable<CON>> sourceProvider;

  private final Provider<ExerciseReader<CON>> readerProvider;

  private final Provider<StartDateObservable<START_CON>> startDateObsProvider;

  private final Provider<RefreshObservable> refreshObsProvider;

  public ExerciseObservable_Factory(
      MembersInjector<ExerciseObservable<CON, START_CON>> exerciseObservableMembersInjector, Provider<DataSourceObservable<CON>> sourceProvider, Provider<ExerciseReader<CON>> readerProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<RefreshObservable> refreshObsProvider) {  
    this.exerciseObservableMembersInjector = exerciseObservableMembersInjector;
    this.sourceProvider = sourceProvider;
    this.readerProvider = readerProvider;
    this.startDateObsProvider = startDateObsProvider;
    this.refreshObsProvider = refreshObsProvider;
  }

  @Override
  public ExerciseObservable<CON, START_CON> get() {  
    // Each call constructs a new object, and that constructor already publishes a first stream
    // before any fields are injected.
    ExerciseObservable<CON, START_CON> observable = new ExerciseObservable<>(sourceProvider.get(), readerProvider.get(), startDateObsProvider.get(), refreshObsProvider.get());
    // Field injection comes after construction, so the injected fields are still unset while the
    // constructor runs.
    MembersInjectors.injectMembers(exerciseObservableMembersInjector, observable);
    return observable;
  }

  public static <CON, START_CON> Factory<ExerciseObservable<CON, START_CON>> create(MembersInjector<ExerciseObservable<CON, START_CON>> exerciseObservableMembersInjector, Provider<DataSourceObservable<CON>> sourceProvider, Provider<ExerciseReader<CON>> readerProvider, Provider<StartDateObservable<START_CON>> startDateObsProvider, Provider<RefreshObservable> refreshObsProvider) {  
    // Only stores the injector and providers; no dependency is fetched until get() is called.
    return new ExerciseObservable_Factory<CON, START_CON>(exerciseObservableMembersInjector, sourceProvider, readerProvider, startDateObsProvider, refreshObsProvider);
  }
}
