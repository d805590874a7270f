/*
 * Fills the injectable fields of a TrackPresenter from seven providers held since construction.
 * injectMembers sets all seven fields at once, and the static helpers each set a single field.
 * Every assignment calls the provider's get at that moment, so whether presenters share a
 * collaborator depends on how that provider is bound.
 */
package com.lge.lifetracker.repository.presenter;

import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackingData;
import com.lge.lifetracker.repository.data.base.Dates;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackPresenter_MembersInjector<UNIT_CON>
    implements MembersInjector<TrackPresenter<UNIT_CON>> {
  /**
   * There is one provider per injected field of TrackPresenter. They are final and captured once,
   * so the same providers serve every instance this injector fills.
   */
  private final Provider<TrackData.ExerciseType.StringMaker> exerciseTypeStringMakerProvider;
  private final Provider<Dates.DateStringMaker> dateStringMakerProvider;
  private final Provider<Dates.DurationStringMaker> durationStringMakerProvider;
  private final Provider<TrackingData.PaceMakerLevelStringMaker> paceMakerLevelStringMakerProvider;
  private final Provider<UnitObservable<UNIT_CON>> unitObservableProvider;
  private final Provider<DataPresenter> dataPresenterProvider;
  private final Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider;

  public TrackPresenter_MembersInjector(
      Provider<TrackData.ExerciseType.StringMaker> exerciseTypeStringMakerProvider,
      Provider<Dates.DateStringMaker> dateStringMakerProvider,
      Provider<Dates.DurationStringMaker> durationStringMakerProvider,
      Provider<TrackingData.PaceMakerLevelStringMaker> paceMakerLevelStringMakerProvider,
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider,
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    this.exerciseTypeStringMakerProvider = exerciseTypeStringMakerProvider;
    this.dateStringMakerProvider = dateStringMakerProvider;
    this.durationStringMakerProvider = durationStringMakerProvider;
    this.paceMakerLevelStringMakerProvider = paceMakerLevelStringMakerProvider;
    this.unitObservableProvider = unitObservableProvider;
    this.dataPresenterProvider = dataPresenterProvider;
    this.movementPresenterProvider = movementPresenterProvider;
  }

  /**
   * Rejects a null instance with NullPointerException before any provider is called, so a failed
   * call fetches nothing.
   */
  @Override
  public void injectMembers(TrackPresenter<UNIT_CON> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one. If a provider throws, the fields before it stay set and the
    // rest stay null.
    instance.exerciseTypeStringMaker = exerciseTypeStringMakerProvider.get();
    instance.dateStringMaker = dateStringMakerProvider.get();
    instance.durationStringMaker = durationStringMakerProvider.get();
    instance.paceMakerLevelStringMaker = paceMakerLevelStringMakerProvider.get();
    instance.unitObservable = unitObservableProvider.get();
    instance.dataPresenter = dataPresenterProvider.get();
    instance.movementPresenter = movementPresenterProvider.get();
  }

  /**
   * Static factory that keeps the UNIT_CON type argument. The provider order must match the
   * constructor's parameter order, because several providers have types the compiler would not
   * tell apart if swapped by mistake only in name.
   */
  public static <UNIT_CON> MembersInjector<TrackPresenter<UNIT_CON>> create(
      Provider<TrackData.ExerciseType.StringMaker> exerciseTypeStringMakerProvider,
      Provider<Dates.DateStringMaker> dateStringMakerProvider,
      Provider<Dates.DurationStringMaker> durationStringMakerProvider,
      Provider<TrackingData.PaceMakerLevelStringMaker> paceMakerLevelStringMakerProvider,
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider,
      Provider<DataPresenter> dataPresenterProvider,
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    return new TrackPresenter_MembersInjector<UNIT_CON>(
        exerciseTypeStringMakerProvider,
        dateStringMakerProvider,
        durationStringMakerProvider,
        paceMakerLevelStringMakerProvider,
        unitObservableProvider,
        dataPresenterProvider,
        movementPresenterProvider);
  }

  /**
   * Each static helper sets one field from one provider and has no null check, so a null instance
   * fails with NullPointerException on the field write.
   */
  public static <UNIT_CON> void injectExerciseTypeStringMaker(
      TrackPresenter<UNIT_CON> instance,
      Provider<TrackData.ExerciseType.StringMaker> exerciseTypeStringMakerProvider) {
    instance.exerciseTypeStringMaker = exerciseTypeStringMakerProvider.get();
  }

  public static <UNIT_CON> void injectDateStringMaker(
      TrackPresenter<UNIT_CON> instance,
      Provider<Dates.DateStringMaker> dateStringMakerProvider) {
    instance.dateStringMaker = dateStringMakerProvider.get();
  }

  public static <UNIT_CON> void injectDurationStringMaker(
      TrackPresenter<UNIT_CON> instance,
      Provider<Dates.DurationStringMaker> durationStringMakerProvider) {
    instance.durationStringMaker = durationStringMakerProvider.get();
  }

  public static <UNIT_CON> void injectPaceMakerLevelStringMaker(
      TrackPresenter<UNIT_CON> instance,
      Provider<TrackingData.PaceMakerLevelStringMaker> paceMakerLevelStringMakerProvider) {
    instance.paceMakerLevelStringMaker = paceMakerLevelStringMakerProvider.get();
  }

  public static <UNIT_CON> void injectUnitObservable(
      TrackPresenter<UNIT_CON> instance,
      Provider<UnitObservable<UNIT_CON>> unitObservableProvider) {
    instance.unitObservable = unitObservableProvider.get();
  }

  public static <UNIT_CON> void injectDataPresenter(
      TrackPresenter<UNIT_CON> instance,
      Provider<DataPresenter> dataPresenterProvider) {
    instance.dataPresenter = dataPresenterProvider.get();
  }

  public static <UNIT_CON> void injectMovementPresenter(
      TrackPresenter<UNIT_CON> instance,
      Provider<MovementPresenter<UNIT_CON>> movementPresenterProvider) {
    instance.movementPresenter = movementPresenterProvider.get();
  }
}
