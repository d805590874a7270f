/*
 * Wires the repository layer together. The component turns the modules held by its Builder into a
 * graph of javax.inject Providers and dagger MembersInjectors, then fills the fields of each
 * RepositoryHolder type through the matching inject overload. Construction runs initialize,
 * initialize2 and initialize3 in that order. Each step assigns providers that later steps read, so
 * the whole graph exists before any inject call. Most readers and updaters come from AgentModule
 * or PreferenceModule and feed observables built over one of two DataSourceObservable instances:
 * one for HealthDataProvider and one for SharedPreferences. Providers wrapped in DoubleCheck hand
 * out one shared instance per component; the rest call through to their factory on every request.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.adapter.ldbmodule.EventLoggerAdapterModule;
import com.lge.lifetracker.adapter.ldbmodule.EventLoggerAdapterModule_EventLoggerAdapterFactory;
import com.lge.lifetracker.adapter.ldbmodule.IEventLoggerAdapter;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.AccessoryHistoryData;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.data.ExistActivityData;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.data.InitialGuideData;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.ViewMode;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.DataByIdObservable_Factory;
import com.lge.lifetracker.repository.DataByIdObservable_MembersInjector;
import com.lge.lifetracker.repository.DataSourceChecker;
import com.lge.lifetracker.repository.DataSourceObservable;
import com.lge.lifetracker.repository.DataSourceObservable_Factory;
import com.lge.lifetracker.repository.DataSourceObservable_MembersInjector;
import com.lge.lifetracker.repository.GoalAchieveObservable;
import com.lge.lifetracker.repository.GoalAchieveObservable_Factory;
import com.lge.lifetracker.repository.GoalAchieveObservable_MembersInjector;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.GoalObservable_Factory;
import com.lge.lifetracker.repository.GoalObservable_MembersInjector;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.NondailyObservable_Factory;
import com.lge.lifetracker.repository.NondailyObservable_MembersInjector;
import com.lge.lifetracker.repository.RefreshObservable;
import com.lge.lifetracker.repository.RefreshObservable_Factory;
import com.lge.lifetracker.repository.RefreshObservable_MembersInjector;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.SingletonObservable_Factory;
import com.lge.lifetracker.repository.SingletonObservable_MembersInjector;
import com.lge.lifetracker.repository.StartDateObservable;
import com.lge.lifetracker.repository.StartDateObservable_Factory;
import com.lge.lifetracker.repository.StartDateObservable_MembersInjector;
import com.lge.lifetracker.repository.StateCheckObservable;
import com.lge.lifetracker.repository.StateCheckObservable_Factory;
import com.lge.lifetracker.repository.StateCheckObservable_MembersInjector;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.UnitObservable_Factory;
import com.lge.lifetracker.repository.UnitObservable_MembersInjector;
import com.lge.lifetracker.repository.adapter.DataByIdReader;
import com.lge.lifetracker.repository.adapter.DataSourceConnector;
import com.lge.lifetracker.repository.adapter.DateRefresher;
import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.GoalAchievementReader;
import com.lge.lifetracker.repository.adapter.GoalAchievementUpdater;
import com.lge.lifetracker.repository.adapter.GoalReader;
import com.lge.lifetracker.repository.adapter.GoalUpdater;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.adapter.SingletonReader;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;
import com.lge.lifetracker.repository.adapter.StartDateReader;
import com.lge.lifetracker.repository.adapter.StateCheckReader;
import com.lge.lifetracker.repository.adapter.UnitDistanceReader;
import com.lge.lifetracker.repository.adapter.UnitDistanceUpdater;
import com.lge.lifetracker.repository.adapter.UnitElevationReader;
import com.lge.lifetracker.repository.adapter.UnitElevationUpdater;
import com.lge.lifetracker.repository.adapter.UnitHeightReader;
import com.lge.lifetracker.repository.adapter.UnitHeightUpdater;
import com.lge.lifetracker.repository.adapter.UnitUpdater;
import com.lge.lifetracker.repository.adapter.UnitWeightReader;
import com.lge.lifetracker.repository.adapter.UnitWeightUpdater;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.HeartRateData;
import com.lge.lifetracker.repository.data.MotionCountData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.StressData;
import com.lge.lifetracker.repository.data.TargetWeightData;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackingData;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.data.WeightData;
import com.lge.lifetracker.repository.data.base.Count;
import com.lge.lifetracker.repository.data.base.CountUnit;
import com.lge.lifetracker.repository.data.base.Dates;
import com.lge.lifetracker.repository.data.base.Energy;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.data.base.Pace;
import com.lge.lifetracker.repository.data.base.PaceUnit;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.RateUnit;
import com.lge.lifetracker.repository.data.base.Speed;
import com.lge.lifetracker.repository.data.base.SpeedUnit;
import com.lge.lifetracker.repository.presenter.ActivityPresenter;
import com.lge.lifetracker.repository.presenter.ActivityPresenter_Factory;
import com.lge.lifetracker.repository.presenter.ActivityPresenter_MembersInjector;
import com.lge.lifetracker.repository.presenter.DataPresenter;
import com.lge.lifetracker.repository.presenter.DataPresenter_Factory;
import com.lge.lifetracker.repository.presenter.DataPresenter_MembersInjector;
import com.lge.lifetracker.repository.presenter.GoalPresenter;
import com.lge.lifetracker.repository.presenter.GoalPresenter_Factory;
import com.lge.lifetracker.repository.presenter.GoalPresenter_MembersInjector;
import com.lge.lifetracker.repository.presenter.MovementPresenter;
import com.lge.lifetracker.repository.presenter.MovementPresenter_Factory;
import com.lge.lifetracker.repository.presenter.MovementPresenter_MembersInjector;
import com.lge.lifetracker.repository.presenter.ProfilePresenter;
import com.lge.lifetracker.repository.presenter.ProfilePresenter_Factory;
import com.lge.lifetracker.repository.presenter.ProfilePresenter_MembersInjector;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.repository.presenter.TrackPresenter_Factory;
import com.lge.lifetracker.repository.presenter.TrackPresenter_MembersInjector;
import com.lge.lifetracker.repository.presenter.WaypointPresenter;
import com.lge.lifetracker.repository.presenter.WaypointPresenter_Factory;
import com.lge.lifetracker.repository.presenter.WaypointPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The constructor is private, so instances come only from Builder.build(). Every provider and
 * injector field is assigned once, during construction, and no method below reassigns it. Each
 * inject call therefore draws on the same graph, including the same cached observables.
 */
public final class DaggerRepositoryComponent implements RepositoryComponent {
  /**
   * Checker for the health data source. It goes, together with debugLoggerProvider, into the
   * members injector of the HealthDataProvider DataSourceObservable. It is not wrapped in
   * DoubleCheck, so each request reaches AgentModule again.
   */
  private Provider<DataSourceChecker<HealthDataProvider>> connectionCheckerProvider;

  /**
   * Cached holder for the connection scheduler. It is the only one in the graph: the health
   * DataSourceObservable and the SharedPreferences DataSourceObservable both receive this
   * provider, so they share one ConnectionSchedulerHolder instance.
   */
  private Provider<DataSourceObservable.ConnectionSchedulerHolder>
      dataSourceSchedulerProvider;

  /**
   * Comes from LoggerModule, which build() refuses to default. It is injected into both
   * DataSourceObservable instances, RefreshObservable, and every nondaily, by-id, goal and
   * goal-achievement observable.
   */
  private Provider<DebugLogger> debugLoggerProvider;

  /**
   * Applied by DataSourceObservable_Factory to each observable it constructs, so the checker and
   * logger are set before the cached instance is handed out.
   */
  private MembersInjector<DataSourceObservable<HealthDataProvider>>
      dataSourceObservableOfHealthDataProviderMembersInjector;

  /**
   * Reads the Context from AppComponent on every get() and never caches it. Connectors, adapters,
   * the home controller, the activity-sum reader and the debug helper all take this provider.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached connector to the health data service. The DoubleCheck wrapper means it is only built on
   * the first get(), not while the component is being built.
   */
  private Provider<DataSourceConnector<HealthDataProvider>>
      dataSourceHealthServiceProvider;

  /**
   * The single cached observable over the health data connection. Every HealthDataProvider-backed
   * observable in this class is injected with this provider, so they all watch the same connection
   * rather than opening one each.
   */
  private Provider<DataSourceObservable<HealthDataProvider>>
      dataSourceObservableProvider;

  /**
   * Reader and updater for ProfileData. Together with dataSourceObservableProvider they are the
   * three values injected into the profile SingletonObservable.
   */
  private Provider<SingletonReader<ProfileData, HealthDataProvider>> profileProvider;

  private Provider<SingletonUpdater<ProfileData, HealthDataProvider>>
      profileUpdaterProvider;

  private MembersInjector<SingletonObservable<ProfileData, HealthDataProvider>>
      singletonObservableOfProfileDataAndHealthDataProviderMembersInjector;

  /**
   * Despite the generic name, this cached observable serves only ProfileData;
   * RepositoryHolder.Profile receives it. The other SingletonObservable providers below are
   * separate instances with their own data type.
   */
  private Provider<SingletonObservable<ProfileData, HealthDataProvider>>
      singletonObservableProvider;

  /**
   * Reads Resources from AppComponent on every get(). Each presenter string maker that takes it
   * gets its resources through this provider rather than holding a copy made at build time.
   */
  private Provider<Resources> resourcesProvider;

  /**
   * The profile string makers and list presenters feed only ProfilePresenter. None is wrapped in
   * DoubleCheck.
   */
  private Provider<ProfileData.Gender.StringMaker> genderStringMakerProvider;

  private Provider<ProfileData.BirthYear.StringMaker> birthYearStringMakerProvider;

  private Provider<ProfileData.Occupation.StringMaker>
      occupationStringMakerProvider;

  private Provider<ProfileData.Height.ListPresenter> heightListPresenterProvider;

  private Provider<ProfileData.Weight.ListPresenter> weightListPresenterProvider;

  /**
   * Four unit readers followed by five updaters. The nine, plus dataSourceObservableProvider, make
   * up the whole injection of UnitObservable.
   */
  private Provider<UnitHeightReader<HealthDataProvider>> unitHeightProvider;

  private Provider<UnitWeightReader<HealthDataProvider>> unitWeightProvider;

  private Provider<UnitDistanceReader<HealthDataProvider>> unitDistanceProvider;

  private Provider<UnitElevationReader<HealthDataProvider>> unitElevationProvider;

  private Provider<UnitUpdater<HealthDataProvider>> unitUpdaterProvider;

  private Provider<UnitHeightUpdater<HealthDataProvider>> unitHeightUpdaterProvider;

  private Provider<UnitWeightUpdater<HealthDataProvider>>
      unitWeightUpdaterProvider;

  private Provider<UnitDistanceUpdater<HealthDataProvider>>
      unitDistanceUpdaterProvider;

  private Provider<UnitElevationUpdater<HealthDataProvider>>
      unitElevationUpdaterProvider;

  private MembersInjector<UnitObservable<HealthDataProvider>>
      unitObservableOfHealthDataProviderMembersInjector;

  /**
   * Cached unit observable shared by ProfilePresenter, MovementPresenter, TrackPresenter,
   * WaypointPresenter and RepositoryHolder.Unit. A unit change made through one of them is visible
   * to the others through this same instance.
   */
  private Provider<UnitObservable<HealthDataProvider>> unitObservableProvider;

  /**
   * The twenty string and talkback maker providers from here down are the full argument list of
   * DataPresenter_MembersInjector. Those that take resourcesProvider format with app resources;
   * the rest rely on PresenterModule alone.
   */
  private Provider<Length.StringMaker> lengthStringMakerProvider;

  private Provider<LengthUnit.StringMaker> lengthUnitStringMakerProvider;

  private Provider<LengthUnit.TalkBackMaker> lengthUnitTalkBackMakerProvider;

  private Provider<Mass.StringMaker> massStringMakerProvider;

  private Provider<MassUnit.StringMaker> massUnitStringMakerProvider;

  private Provider<MassUnit.TalkBackMaker> massUnitTalkBackMakerProvider;

  private Provider<MovementData.Type.StringMaker> movementTypeStringMakerProvider;

  private Provider<Speed.StringMaker> speedStringMakerProvider;

  private Provider<SpeedUnit.StringMaker> speedUnitStringMakerProvider;

  private Provider<SpeedUnit.TalkBackMaker> speedUnitTalkBackMakerProvider;

  private Provider<Pace.StringMaker> paceStringMakerProvider;

  private Provider<PaceUnit.StringMaker> paceUnitStringMakerProvider;

  private Provider<PaceUnit.TalkBackMaker> paceUnitTalkBackMakerProvider;

  private Provider<Rate.StringMaker> heartRateStringMakerProvider;

  private Provider<RateUnit.StringMaker> heartRateUnitStringMakerProvider;

  private Provider<Count.StringMaker> stepStringMakerProvider;

  private Provider<CountUnit.StringMaker> stepUnitStringMakerProvider;

  private Provider<Energy.StringMaker> energyStringMakerProvider;

  private Provider<EnergyUnit.StringMaker> energyUnitStringMakerProvider;

  private Provider<EnergyUnit.TalkBackMaker> energyUnitTalkBackMakerProvider;

  private MembersInjector<DataPresenter> dataPresenterMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each get() constructs and injects a new DataPresenter. Profile,
   * track, waypoint and movement presenters, and RepositoryHolder.BaseDataPresenter, all depend on
   * it.
   */
  private Provider<DataPresenter> dataPresenterProvider;

  private MembersInjector<ProfilePresenter<HealthDataProvider>>
      profilePresenterOfHealthDataProviderMembersInjector;

  /**
   * Each get() yields a new ProfilePresenter; only RepositoryHolder.Profile consumes this
   * provider.
   */
  private Provider<ProfilePresenter<HealthDataProvider>> profilePresenterProvider;

  /**
   * Fills a RepositoryHolder.Profile with the cached ProfileData observable and a
   * ProfilePresenter.
   */
  private MembersInjector<RepositoryHolder.Profile> profileMembersInjector;

  /**
   * The activity reader, deleter, adder and updater form the first half of the NondailyObservable
   * injection for ActivityData. The same four-role pattern repeats below for tracks, weight,
   * stress, heart rate, motion counts and waypoints.
   */
  private Provider<NondailyReader<ActivityData, HealthDataProvider>>
      activityReaderProvider;

  private Provider<NondailyDeleter<ActivityData, HealthDataProvider>>
      activityDeleterProvider;

  private Provider<NondailyAdder<ActivityData, HealthDataProvider>>
      activityAdderProvider;

  private Provider<NondailyUpdater<ActivityData, HealthDataProvider>>
      activityUpdaterProvider;

  /**
   * Reader of the start date. Its cached StartDateObservable is shared by every nondaily, by-id
   * and goal observable.
   */
  private Provider<StartDateReader<HealthDataProvider>> startDateProvider;

  private MembersInjector<StartDateObservable<HealthDataProvider>>
      startDateObservableOfHealthDataProviderMembersInjector;

  /**
   * Cached, and built only from its members injector with no constructor arguments. Its data
   * source arrives by injection, not through the factory.
   */
  private Provider<StartDateObservable<HealthDataProvider>>
      startDateObservableProvider;

  /**
   * Error logger from LoggerModule. It accompanies debugLoggerProvider into each nondaily, by-id,
   * goal and goal-achievement observable, but not into DataSourceObservable or RefreshObservable.
   */
  private Provider<ErrorLogger> errorLoggerProvider;

  private MembersInjector<NondailyObservable<ActivityData, HealthDataProvider, HealthDataProvider>>
      nondailyObservableOfActivityDataAndHealthDataProviderAndHealthDataProviderMembersInjector;

  /**
   * Cached, so RefreshObservable and RepositoryHolder.DateRefresher receive the same DateRefresher
   * instance.
   */
  private Provider<DateRefresher> dateRefresherProvider;

  private MembersInjector<RefreshObservable>
      refreshObservableMembersInjector;

  /**
   * One cached RefreshObservable. It is passed as a constructor argument, not injected, to each
   * NondailyObservable, DataByIdObservable, GoalObservable and GoalAchieveObservable factory, so
   * all of them share it.
   */
  private Provider<RefreshObservable> refreshObservableProvider;

  /**
   * The ActivityData nondaily observable; the weight, stress, heart rate and motion count variants
   * have their own prefixed fields.
   */
  private Provider<NondailyObservable<ActivityData, HealthDataProvider, HealthDataProvider>>
      nondailyObservableProvider;

  private Provider<ActivityData.ActivityType.StringMaker>
      activityTypePresenterProvider;

  private Provider<Dates.DateStringMaker> dateStringMakerProvider;

  private MembersInjector<MovementPresenter<HealthDataProvider>>
      movementPresenterOfHealthDataProviderMembersInjector;

  /**
   * Each get() builds a new MovementPresenter. ActivityPresenter, TrackPresenter, GoalPresenter
   * and RepositoryHolder.BaseMovementPresenter depend on it.
   */
  private Provider<MovementPresenter<HealthDataProvider>>
      movementPresenterProvider;

  private MembersInjector<ActivityPresenter<HealthDataProvider, HealthDataProvider>>
      activityPresenterOfHealthDataProviderAndHealthDataProviderMembersInjector;

  private Provider<ActivityPresenter<HealthDataProvider, HealthDataProvider>>
      activityPresenterProvider;

  private MembersInjector<RepositoryHolder.Activity> activityMembersInjector;

  private Provider<NondailyReader<TrackData, HealthDataProvider>>
      trackReaderProvider;

  private Provider<NondailyDeleter<TrackData, HealthDataProvider>>
      trackDeleterProvider;

  private Provider<NondailyAdder<TrackData, HealthDataProvider>>
      trackAdderProvider;

  private Provider<NondailyUpdater<TrackData, HealthDataProvider>>
      trackUpdaterProvider;

  /**
   * Track-specific reader by id. It is the extra ninth argument that separates a
   * DataByIdObservable injection from a NondailyObservable injection.
   */
  private Provider<DataByIdReader<TrackData, HealthDataProvider>>
      trackReaderByIdProvider;

  private MembersInjector<DataByIdObservable<TrackData, HealthDataProvider, HealthDataProvider>>
      dataByIdObservableOfTrackDataAndHealthDataProviderAndHealthDataProviderMembersInjector;

  /**
   * Cached track observable. The waypoint counterpart is waypointDataByIdObservableProvider; this
   * one is used only by RepositoryHolder.Track.
   */
  private Provider<DataByIdObservable<TrackData, HealthDataProvider, HealthDataProvider>>
      dataByIdObservableProvider;

  private Provider<TrackData.ExerciseType.StringMaker>
      exerciseTypePresenterProvider;

  private Provider<Dates.DurationStringMaker> durationStringMakerProvider;

  private Provider<TrackingData.PaceMakerLevelStringMaker>
      paceMakerLevelStringMakerProvider;

  private MembersInjector<TrackPresenter<HealthDataProvider>>
      trackPresenterOfHealthDataProviderMembersInjector;

  private Provider<TrackPresenter<HealthDataProvider>> trackPresenterProvider;

  private MembersInjector<RepositoryHolder.Track> trackMembersInjector;

  private MembersInjector<RepositoryHolder.Unit> unitMembersInjector;

  /**
   * The goal reader and updater have no adder or deleter. GoalObservable is therefore injected
   * with six providers, not the eight a nondaily observable gets.
   */
  private Provider<GoalReader<HealthDataProvider>> goalProvider;

  private Provider<GoalUpdater<HealthDataProvider>> goalUpdaterProvider;

  private MembersInjector<GoalObservable<HealthDataProvider, HealthDataProvider>>
      goalObservableOfHealthDataProviderAndHealthDataProviderMembersInjector;

  private Provider<GoalObservable<HealthDataProvider, HealthDataProvider>>
      goalObservableProvider;

  private MembersInjector<GoalPresenter<HealthDataProvider>>
      goalPresenterOfHealthDataProviderMembersInjector;

  private Provider<GoalPresenter<HealthDataProvider>> goalPresenterProvider;

  private MembersInjector<RepositoryHolder.Goal> goalMembersInjector;

  private MembersInjector<RepositoryHolder.BaseDataPresenter> baseDataPresenterMembersInjector;

  private Provider<NondailyReader<WeightData, HealthDataProvider>>
      weightReaderProvider;

  private Provider<NondailyDeleter<WeightData, HealthDataProvider>>
      weightDeleterProvider;

  private Provider<NondailyAdder<WeightData, HealthDataProvider>>
      weightAdderProvider;

  private Provider<NondailyUpdater<WeightData, HealthDataProvider>>
      weightUpdaterProvider;

  private MembersInjector<NondailyObservable<WeightData, HealthDataProvider, HealthDataProvider>>
      nondailyObservableOfWeightDataAndHealthDataProviderAndHealthDataProviderMembersInjector;

  private Provider<NondailyObservable<WeightData, HealthDataProvider, HealthDataProvider>>
      weightNondailyObservableProvider;

  private MembersInjector<RepositoryHolder.Weight> weightMembersInjector;

  private Provider<NondailyReader<StressData, HealthDataProvider>>
      stressReaderProvider;

  private Provider<NondailyDeleter<StressData, HealthDataProvider>>
      stressDeleterProvider;

  private Provider<NondailyAdder<StressData, HealthDataProvider>>
      stressAdderProvider;

  private Provider<NondailyUpdater<StressData, HealthDataProvider>>
      stressUpdaterProvider;

  private MembersInjector<NondailyObservable<StressData, HealthDataProvider, HealthDataProvider>>
      nondailyObservableOfStressDataAndHealthDataProviderAndHealthDataProviderMembersInjector;

  private Provider<NondailyObservable<StressData, HealthDataProvider, HealthDataProvider>>
      stressNondailyObservableProvider;

  private MembersInjector<RepositoryHolder.Stress> stressMembersInjector;

  private Provider<NondailyReader<HeartRateData, HealthDataProvider>>
      heartRateReaderProvider;

  private Provider<NondailyDeleter<HeartRateData, HealthDataProvider>>
      heartRateDeleterProvider;

  private Provider<NondailyAdder<HeartRateData, HealthDataProvider>>
      heartRateAdderProvider;

  private Provider<NondailyUpdater<HeartRateData, HealthDataProvider>>
      heartRateUpdaterProvider;

  private MembersInjector<NondailyObservable<HeartRateData, HealthDataProvider, HealthDataProvider>>
      nondailyObservableOfHeartRateDataAndHealthDataProviderAndHealthDataProviderMembersInjector;

  private Provider<NondailyObservable<HeartRateData, HealthDataProvider, HealthDataProvider>>
      heartRateNondailyObservableProvider;

  private MembersInjector<RepositoryHolder.HeartRate> heartRateMembersInjector;

  private Provider<NondailyReader<MotionCountData, HealthDataProvider>>
      counterReaderProvider;

  private Provider<NondailyDeleter<MotionCountData, HealthDataProvider>>
      counterDeleterProvider;

  private Provider<NondailyAdder<MotionCountData, HealthDataProvider>>
      motionCountAdderProvider;

  private Provider<NondailyUpdater<MotionCountData, HealthDataProvider>>
      motionCountUpdaterProvider;

  private MembersInjector<NondailyObservable<MotionCountData, HealthDataProvider, HealthDataProvider>>
      nondailyObservableOfMotionCountDataAndHealthDataProviderAndHealthDataProviderMembersInjector;

  private Provider<NondailyObservable<MotionCountData, HealthDataProvider, HealthDataProvider>>
      motionCountNondailyObservableProvider;

  private MembersInjector<RepositoryHolder.Counter> counterMembersInjector;

  private MembersInjector<RepositoryHolder.BaseMovementPresenter> baseMovementPresenterMembersInjector;

  private MembersInjector<RepositoryHolder.ActivitySum> activitySumMembersInjector;

  /**
   * Profile mode is read and written through SharedPreferences, so its SingletonObservable depends
   * on the preference data source, not the health one.
   */
  private Provider<SingletonReader<ProfileModeData.ProfileMode, SharedPreferences>> profileModeReaderProvider;

  private Provider<SingletonUpdater<ProfileModeData.ProfileMode, SharedPreferences>>
      profileModeUpdaterProvider;

  /**
   * Cached connector to SharedPreferences built with contextProvider. Like the health connector,
   * it is created only on first get().
   */
  private Provider<DataSourceConnector<SharedPreferences>> PreferenceConnectorProvider;

  private Provider<DataSourceChecker<SharedPreferences>> preferenceCheckerProvider;

  private MembersInjector<DataSourceObservable<SharedPreferences>>
      dataSourceObservableOfSharedPreferencesMembersInjector;

  /**
   * Second DataSourceObservable, over SharedPreferences. The profile mode, view mode and initial
   * guide observables are built on it.
   */
  private Provider<DataSourceObservable<SharedPreferences>>
      sharedPreferencesDataSourceObservableProvider;

  private MembersInjector<SingletonObservable<ProfileModeData.ProfileMode, SharedPreferences>>
      singletonObservableOfProfileModeAndSharedPreferencesMembersInjector;

  private Provider<SingletonObservable<ProfileModeData.ProfileMode, SharedPreferences>>
      profileModeSingletonObservableProvider;

  /**
   * One cached tips adapter shared by ProfileModeObservable and RepositoryHolder.Tips.
   */
  private Provider<ITipsAdapter> tipsAdapterProvider;

  private MembersInjector<ProfileModeObservable<SharedPreferences>>
      profileModeObservableOfSharedPreferencesMembersInjector;

  /**
   * Cached observable layered on the profile mode SingletonObservable and the tips adapter; only
   * RepositoryHolder.ProfileMode receives it.
   */
  private Provider<ProfileModeObservable<SharedPreferences>>
      profileModeObservableProvider;

  private MembersInjector<RepositoryHolder.ProfileMode> profileModeMembersInjector;

  /**
   * Cached home controller built from AgentModule with contextProvider. It is handed only to
   * RepositoryHolder.HomeController.
   */
  private Provider<HomeController> homeControllerProvider;

  private Provider<SingletonReader<ViewMode, SharedPreferences>>
      viewModeReaderProvider;

  private Provider<SingletonUpdater<ViewMode, SharedPreferences>>
      viewModeUpdaterProvider;

  private MembersInjector<SingletonObservable<ViewMode, SharedPreferences>>
      singletonObservableOfViewModeAndSharedPreferencesMembersInjector;

  private Provider<SingletonObservable<ViewMode, SharedPreferences>>
      viewModeSingletonObservableProvider;

  private MembersInjector<RepositoryHolder.ViewMode> viewModeMembersInjector;

  private Provider<IChallengesAdapter> challengesAdapterProvider;

  private MembersInjector<RepositoryHolder.Challenges> challengesMembersInjector;

  private MembersInjector<RepositoryHolder.Tips> tipsMembersInjector;

  private Provider<SingletonReader<FirstAccessData, HealthDataProvider>> initReaderProvider;

  private Provider<SingletonUpdater<FirstAccessData, HealthDataProvider>> initUpdaterProvider;

  private MembersInjector<SingletonObservable<FirstAccessData, HealthDataProvider>>
      singletonObservableOfFirstAccessDataAndHealthDataProviderMembersInjector;

  private Provider<SingletonObservable<FirstAccessData, HealthDataProvider>>
      firstAccessSingletonObservableProvider;

  private MembersInjector<RepositoryHolder.Initial> initialMembersInjector;

  private Provider<SingletonReader<DefaultProfileData, HealthDataProvider>>
      defaultProfileReaderProvider;

  private Provider<SingletonUpdater<DefaultProfileData, HealthDataProvider>>
      defaultProfileUpdaterProvider;

  private MembersInjector<SingletonObservable<DefaultProfileData, HealthDataProvider>>
      singletonObservableOfDefaultProfileDataAndHealthDataProviderMembersInjector;

  private Provider<SingletonObservable<DefaultProfileData, HealthDataProvider>>
      defaultProfileSingletonObservableProvider;

  private MembersInjector<RepositoryHolder.Default> defaultMembersInjector;

  private Provider<NondailyReader<WaypointData, HealthDataProvider>>
      waypointReaderProvider;

  private Provider<NondailyDeleter<WaypointData, HealthDataProvider>>
      waypointDeleterProvider;

  private Provider<NondailyAdder<WaypointData, HealthDataProvider>>
      waypointAdderProvider;

  private Provider<NondailyUpdater<WaypointData, HealthDataProvider>>
      waypointUpdaterProvider;

  private Provider<DataByIdReader<WaypointData, HealthDataProvider>>
      waypointReaderByIdProvider;

  private MembersInjector<DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider>>
      dataByIdObservableOfWaypointDataAndHealthDataProviderAndHealthDataProviderMembersInjector;

  private Provider<DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider>>
      waypointDataByIdObservableProvider;

  private MembersInjector<WaypointPresenter<HealthDataProvider>>
      waypointPresenterOfHealthDataProviderMembersInjector;

  private Provider<WaypointPresenter<HealthDataProvider>> waypointPresenterProvider;

  private MembersInjector<RepositoryHolder.Waypoint> waypointMembersInjector;

  private Provider<TrackAdapter> trackAdapterProvider;

  private MembersInjector<RepositoryHolder.TrackAdapter> trackAdapterMembersInjector;

  private Provider<SingletonReader<TargetWeightData, HealthDataProvider>>
      targetWeightProvider;

  private Provider<SingletonUpdater<TargetWeightData, HealthDataProvider>>
      targetWeightUpdaterProvider;

  private MembersInjector<SingletonObservable<TargetWeightData, HealthDataProvider>>
      singletonObservableOfTargetWeightDataAndHealthDataProviderMembersInjector;

  private Provider<SingletonObservable<TargetWeightData, HealthDataProvider>>
      targetWeightSingletonObservableProvider;

  private MembersInjector<RepositoryHolder.TargetWeight> targetWeightMembersInjector;

  private Provider<GoalAchievementReader<HealthDataProvider>>
      goalAchievementProvider;

  private Provider<GoalAchievementUpdater<HealthDataProvider>>
      goalAchievementUpdaterProvider;

  private MembersInjector<GoalAchieveObservable<HealthDataProvider>>
      goalAchieveObservableOfHealthDataProviderMembersInjector;

  private Provider<GoalAchieveObservable<HealthDataProvider>>
      goalAchieveObservableProvider;

  private MembersInjector<RepositoryHolder.GoalAchievement> goalAchievementMembersInjector;

  private Provider<SingletonReader<InitialGuideData, SharedPreferences>>
      initialGuideReaderProvider;

  private Provider<SingletonUpdater<InitialGuideData, SharedPreferences>>
      initialGuideUpdaterProvider;

  private MembersInjector<SingletonObservable<InitialGuideData, SharedPreferences>>
      singletonObservableOfInitialGuideDataAndSharedPreferencesMembersInjector;

  private Provider<SingletonObservable<InitialGuideData, SharedPreferences>>
      initialGuideSingletonObservableProvider;

  private MembersInjector<RepositoryHolder.InitialGuide> initialGuideMembersInjector;

  /**
   * Reader for ExistActivityData. Its StateCheckObservable takes only this reader and the health
   * data source, with no loggers or refresh observable.
   */
  private Provider<StateCheckReader<ExistActivityData, HealthDataProvider>>
      dataExistReaderProvider;

  private MembersInjector<StateCheckObservable<ExistActivityData, HealthDataProvider>>
      stateCheckObservableOfExistActivityDataAndHealthDataProviderMembersInjector;

  private Provider<StateCheckObservable<ExistActivityData, HealthDataProvider>>
      stateCheckObservableProvider;

  private MembersInjector<RepositoryHolder.ExistActivity> existActivityMembersInjector;

  private MembersInjector<RepositoryHolder.HomeController> homeControllerMembersInjector;

  private Provider<IExternalApiAdapter> externalApiAdapterProvider;

  private MembersInjector<RepositoryHolder.ExternalApis> externalApisMembersInjector;

  /**
   * Activity-sum reader. Unlike the other AgentModule readers it is also given contextProvider. It
   * is not cached; only its StateCheckObservable is.
   */
  private Provider<StateCheckReader<ActivityData, HealthDataProvider>>
      activitySumProvider;

  private MembersInjector<StateCheckObservable<ActivityData, HealthDataProvider>>
      stateCheckObservableOfActivityDataAndHealthDataProviderMembersInjector;

  private Provider<StateCheckObservable<ActivityData, HealthDataProvider>>
      activitySumStateCheckObservableProvider;

  private Provider<IOnScreenDebug> onScreenDebugProvider;

  private MembersInjector<RepositoryHolder.OnScreenDebug> onScreenDebugMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so any sharing of the event logger adapter between injections
   * depends on EventLoggerAdapterModule.
   */
  private Provider<IEventLoggerAdapter> eventLoggerAdapterProvider;

  private MembersInjector<RepositoryHolder.EventLogger> eventLoggerMembersInjector;

  private MembersInjector<RepositoryHolder.DateRefresher> dateRefresherMembersInjector;

  private Provider<SingletonReader<List<AccessoryData>, HealthDataProvider>> accessoryListReaderProvider;

  private Provider<SingletonUpdater<List<AccessoryData>, HealthDataProvider>> accessoryUpdaterProvider;

  private MembersInjector<SingletonObservable<List<AccessoryData>, HealthDataProvider>> singletonObservableOfListOfAccessoryDataAndHealthDataProviderMembersInjector;

  private Provider<SingletonObservable<List<AccessoryData>, HealthDataProvider>> accessoryListSingletonObservableProvider;

  private MembersInjector<RepositoryHolder.Accessory> accessoryMembersInjector;

  private Provider<SingletonReader<List<AccessoryHistoryData>, HealthDataProvider>> accessoryHistoryReaderProvider;

  private Provider<SingletonUpdater<List<AccessoryHistoryData>, HealthDataProvider>> accessoryHistoryUpdaterProvider;

  private MembersInjector<SingletonObservable<List<AccessoryHistoryData>, HealthDataProvider>> singletonObservableOfListOfAccessoryHistoryDataAndHealthDataProviderMembersInjector;

  private Provider<SingletonObservable<List<AccessoryHistoryData>, HealthDataProvider>> accessoryHistorySingletonObservableProvider;

  private MembersInjector<RepositoryHolder.AccessoryHistory> accessoryHistoryMembersInjector;

  /**
   * The track status adapter and trackAdapterProvider come from the same TrackModule but are
   * cached separately, so they are two distinct instances.
   */
  private Provider<TrackStatus.ITrackStatusAdapter> trackStatusAdapterProvider;

  private MembersInjector<RepositoryHolder.TrackStatusAdapter> trackStatusAdapterMembersInjector;

  private Provider<DebugHelperAdapter.IDebugHelper> debugHelperProvider;

  private MembersInjector<RepositoryHolder.DebugHelperAdapter> debugHelperAdapterMembersInjector;

  /**
   * The three initialize steps must run in this order. Each create call reads the current value of
   * the fields it is passed, so a field used before its assignment would be captured as null.
   * initialize2 reads fields set in initialize, and initialize3 reads the accessory providers set
   * at the end of initialize2.
   */
  private DaggerRepositoryComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
    initialize3(builder);
  }

  /**
   * Fresh builder with no modules set. Its build() fills in defaults and rejects a missing logger
   * module or app component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the health data source chain first: connection checker, logger, context, connector,
   * scheduler, then the DataSourceObservable. Profile, unit, presenter, activity, track, goal and
   * weight wiring follow. Almost everything after depends on dataSourceObservableProvider.
   */
  private void initialize(final Builder builder) {
    // Profile reader and updater are set here but first consumed by the members injector further
    // down, after the data source observable exists.
    this.profileProvider = AgentModule_ProfileProviderFactory.create(builder.agentModule);
    this.profileUpdaterProvider =
        AgentModule_ProfileUpdaterFactory.create(builder.agentModule);
    this.connectionCheckerProvider =
        AgentModule_ConnectionCheckerFactory.create(builder.agentModule);
    this.debugLoggerProvider =
        LoggerModule_DebugLoggerFactory.create(builder.loggerModule);
    // The injector must exist before DataSourceObservable_Factory is created, because the factory
    // captures the injector object itself and applies it to each instance it builds.
    this.dataSourceObservableOfHealthDataProviderMembersInjector =
        DataSourceObservable_MembersInjector.create(
            connectionCheckerProvider, debugLoggerProvider);
    // Anonymous factory that reads the Context from the parent AppComponent. It copies
    // builder.appComponent into a final field so later get() calls no longer touch the builder.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            // Calls appComponent.context() on every get(). If that returns null,
            // Preconditions.checkNotNull throws a NullPointerException carrying this message,
            // instead of letting null spread into the graph.
            return Preconditions.checkNotNull(
                appComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck makes this lazy and shared. The first get() asks AgentModule for the connector
    // with the current Context; every later get() returns that same object.
    this.dataSourceHealthServiceProvider =
        DoubleCheck.provider(
            AgentModule_DataSourceHealthServiceFactory.create(
                builder.agentModule, contextProvider));
    // The scheduler holder is cached here so that the SharedPreferences data source built in
    // initialize2 can reuse the exact same instance.
    this.dataSourceSchedulerProvider =
        DoubleCheck.provider(
            AgentModule_DataSourceSchedulerFactory.create(builder.agentModule));
    // The factory combines three pieces: the injector, which supplies checker and logger; the
    // connector; and the scheduler. It is wrapped once in DoubleCheck, so all dependents share one
    // instance.
    this.dataSourceObservableProvider =
        DoubleCheck.provider(
            DataSourceObservable_Factory.create(
                dataSourceObservableOfHealthDataProviderMembersInjector,
                dataSourceHealthServiceProvider,
                dataSourceSchedulerProvider));
    // Profile singleton injection: reader, updater and the shared health data source, in the same
    // three-argument pattern later used for first access, default profile, target weight and the
    // accessory lists.
    this.singletonObservableOfProfileDataAndHealthDataProviderMembersInjector =
        SingletonObservable_MembersInjector.create(
            profileProvider, profileUpdaterProvider, dataSourceObservableProvider);
    // The data source observable is passed twice: once inside the injector and once directly to
    // the factory as a constructor argument.
    this.singletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfProfileDataAndHealthDataProviderMembersInjector,
                dataSourceObservableProvider));
    // Same pattern as contextProvider. It reads resources() from the captured AppComponent on each
    // get() and throws a NullPointerException with this message if the result is null.
    this.resourcesProvider =
        new Factory<Resources>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Resources get() {
            return Preconditions.checkNotNull(
                appComponent.resources(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Gender and occupation makers need Resources; the birth-year maker and the list presenters
    // take only the module.
    this.genderStringMakerProvider =
        PresenterModule_GenderStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.birthYearStringMakerProvider =
        PresenterModule_BirthYearStringMakerFactory.create(builder.presenterModule);
    this.occupationStringMakerProvider =
        PresenterModule_OccupationStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.heightListPresenterProvider =
        PresenterModule_HeightListPresenterFactory.create(builder.presenterModule);
    this.weightListPresenterProvider =
        PresenterModule_WeightListPresenterFactory.create(builder.presenterModule);
    // The four unit readers come from AgentModule and are not cached; only the UnitObservable that
    // holds them is.
    this.unitHeightProvider =
        AgentModule_UnitHeightProviderFactory.create(builder.agentModule);
    this.unitWeightProvider =
        AgentModule_UnitWeightProviderFactory.create(builder.agentModule);
    this.unitDistanceProvider =
        AgentModule_UnitDistanceProviderFactory.create(builder.agentModule);
    this.unitElevationProvider =
        AgentModule_UnitElevationProviderFactory.create(builder.agentModule);
    // unitUpdaterProvider comes first among the five updaters, with one updater per measure after
    // it, matching the injector's argument list below.
    this.unitUpdaterProvider =
        AgentModule_UnitUpdaterFactory.create(builder.agentModule);
    this.unitHeightUpdaterProvider =
        AgentModule_UnitHeightUpdaterFactory.create(builder.agentModule);
    this.unitWeightUpdaterProvider =
        AgentModule_UnitWeightUpdaterFactory.create(builder.agentModule);
    this.unitDistanceUpdaterProvider =
        AgentModule_UnitDistanceUpdaterFactory.create(builder.agentModule);
    this.unitElevationUpdaterProvider =
        AgentModule_UnitElevationUpdaterFactory.create(builder.agentModule);
    // Ten providers: four readers, five updaters and the shared health data source, in the order
    // UnitObservable_MembersInjector.create takes them.
    this.unitObservableOfHealthDataProviderMembersInjector =
        UnitObservable_MembersInjector.create(
            unitHeightProvider,
            unitWeightProvider,
            unitDistanceProvider,
            unitElevationProvider,
            unitUpdaterProvider,
            unitHeightUpdaterProvider,
            unitWeightUpdaterProvider,
            unitDistanceUpdaterProvider,
            unitElevationUpdaterProvider,
            dataSourceObservableProvider);
    // Cached so that every presenter and the Unit holder see one UnitObservable.
    this.unitObservableProvider =
        DoubleCheck.provider(
            UnitObservable_Factory.create(
                unitObservableOfHealthDataProviderMembersInjector,
                dataSourceObservableProvider));
    // Length and mass formatting. Only the mass value maker is built without resourcesProvider;
    // the unit makers and talkback makers all use it.
    this.lengthStringMakerProvider =
        PresenterModule_LengthStringMakerFactory.create(builder.presenterModule, resourcesProvider);
    this.lengthUnitStringMakerProvider =
        PresenterModule_LengthUnitStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.lengthUnitTalkBackMakerProvider =
        PresenterModule_LengthUnitTalkBackMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.massStringMakerProvider =
        PresenterModule_MassStringMakerFactory.create(builder.presenterModule);
    this.massUnitStringMakerProvider =
        PresenterModule_MassUnitStringMakerFactory.create(builder.presenterModule, resourcesProvider);
    this.massUnitTalkBackMakerProvider =
        PresenterModule_MassUnitTalkBackMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    // Movement type, speed, pace, heart rate, step and energy makers follow the same split: value
    // makers for speed, pace, steps and energy take only the module, while heart rate and all unit
    // makers take resources.
    this.movementTypeStringMakerProvider =
        PresenterModule_MovementTypeStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.speedStringMakerProvider =
        PresenterModule_SpeedStringMakerFactory.create(builder.presenterModule);
    this.speedUnitStringMakerProvider =
        PresenterModule_SpeedUnitStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.speedUnitTalkBackMakerProvider =
        PresenterModule_SpeedUnitTalkBackMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.paceStringMakerProvider =
        PresenterModule_PaceStringMakerFactory.create(builder.presenterModule);
    this.paceUnitStringMakerProvider =
        PresenterModule_PaceUnitStringMakerFactory.create(builder.presenterModule, resourcesProvider);
    this.paceUnitTalkBackMakerProvider =
        PresenterModule_PaceUnitTalkBackMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.heartRateStringMakerProvider =
        PresenterModule_HeartRateStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.heartRateUnitStringMakerProvider =
        PresenterModule_HeartRateUnitStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.stepStringMakerProvider =
        PresenterModule_StepStringMakerFactory.create(builder.presenterModule);
    this.stepUnitStringMakerProvider =
        PresenterModule_StepUnitStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.energyStringMakerProvider =
        PresenterModule_EnergyStringMakerFactory.create(builder.presenterModule);
    this.energyUnitStringMakerProvider =
        PresenterModule_EnergyUnitStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.energyUnitTalkBackMakerProvider =
        PresenterModule_EnergyUnitTalkBackMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    // Twenty providers in the order DataPresenter_MembersInjector.create expects. Adding a
    // formatter means extending both this list and DataPresenter's injected fields.
    this.dataPresenterMembersInjector =
        DataPresenter_MembersInjector.create(
            lengthStringMakerProvider,
            lengthUnitStringMakerProvider,
            lengthUnitTalkBackMakerProvider,
            massStringMakerProvider,
            massUnitStringMakerProvider,
            massUnitTalkBackMakerProvider,
            movementTypeStringMakerProvider,
            speedStringMakerProvider,
            speedUnitStringMakerProvider,
            speedUnitTalkBackMakerProvider,
            paceStringMakerProvider,
            paceUnitStringMakerProvider,
            paceUnitTalkBackMakerProvider,
            heartRateStringMakerProvider,
            heartRateUnitStringMakerProvider,
            stepStringMakerProvider,
            stepUnitStringMakerProvider,
            energyStringMakerProvider,
            energyUnitStringMakerProvider,
            energyUnitTalkBackMakerProvider);
    // The factory receives only the injector, so a DataPresenter gets all its makers through
    // injection rather than its constructor.
    this.dataPresenterProvider =
        DataPresenter_Factory.create(dataPresenterMembersInjector);
    // A ProfilePresenter injected from here receives whatever these providers hand out: the one
    // cached UnitObservable, and DataPresenter instances that are not cached.
    this.profilePresenterOfHealthDataProviderMembersInjector =
        ProfilePresenter_MembersInjector.create(
            genderStringMakerProvider,
            birthYearStringMakerProvider,
            occupationStringMakerProvider,
            heightListPresenterProvider,
            weightListPresenterProvider,
            unitObservableProvider,
            dataPresenterProvider);
    this.profilePresenterProvider =
        ProfilePresenter_Factory.create(
            profilePresenterOfHealthDataProviderMembersInjector);
    // The Profile holder gets the cached ProfileData observable and a presenter from
    // profilePresenterProvider.
    this.profileMembersInjector =
        RepositoryHolder_Profile_MembersInjector.create(
            singletonObservableProvider, profilePresenterProvider);
    // Activity reader, deleter, adder and updater, none cached; only the NondailyObservable that
    // holds them is.
    this.activityReaderProvider =
        AgentModule_ActivityReaderFactory.create(builder.agentModule);
    this.activityDeleterProvider =
        AgentModule_ActivityDeleterFactory.create(builder.agentModule);
    this.activityAdderProvider = AgentModule_ActivityAdderFactory.create(builder.agentModule);
    this.activityUpdaterProvider =
        AgentModule_ActivityUpdaterFactory.create(builder.agentModule);
    this.startDateProvider = AgentModule_StartDateProviderFactory.create(builder.agentModule);
    // Start-date injection needs the health data source, so it has to come after
    // dataSourceObservableProvider.
    this.startDateObservableOfHealthDataProviderMembersInjector =
        StartDateObservable_MembersInjector.create(startDateProvider, dataSourceObservableProvider);
    // Cached so every nondaily, by-id and goal observable reads the same start date.
    this.startDateObservableProvider =
        DoubleCheck.provider(
            StartDateObservable_Factory.create(
                startDateObservableOfHealthDataProviderMembersInjector));
    this.errorLoggerProvider =
        LoggerModule_ErrorLoggerFactory.create(builder.loggerModule);
    // Eight providers: the four activity-specific ones, then start date, data source and both
    // loggers. Weight, stress, heart rate and motion count reuse this shape and differ only in the
    // first four.
    this.nondailyObservableOfActivityDataAndHealthDataProviderAndHealthDataProviderMembersInjector =
        NondailyObservable_MembersInjector.create(
            activityReaderProvider,
            activityDeleterProvider,
            activityAdderProvider,
            activityUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider);
    // The refresher is cached and assigned before RefreshObservable's injector, which captures it.
    this.dateRefresherProvider =
        DoubleCheck.provider(AgentModule_DateRefresherFactory.create(builder.agentModule));
    // RefreshObservable is injected with only the debug logger and the refresher; it does not
    // depend on either data source.
    this.refreshObservableMembersInjector =
        RefreshObservable_MembersInjector.create(debugLoggerProvider, dateRefresherProvider);
    this.refreshObservableProvider =
        DoubleCheck.provider(
            RefreshObservable_Factory.create(refreshObservableMembersInjector));
    // The refresh observable is passed as a constructor argument; the other seven dependencies
    // arrive by injection.
    this.nondailyObservableProvider =
        DoubleCheck.provider(
            NondailyObservable_Factory.create(
                nondailyObservableOfActivityDataAndHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    // Activity type and date makers both use Resources; the date maker is shared with
    // TrackPresenter.
    this.activityTypePresenterProvider =
        PresenterModule_ActivityTypePresenterFactory.create(
            builder.presenterModule, resourcesProvider);
    this.dateStringMakerProvider =
        PresenterModule_DateStringMakerFactory.create(builder.presenterModule, resourcesProvider);
    // MovementPresenter needs only the shared unit observable and DataPresenter instances.
    this.movementPresenterOfHealthDataProviderMembersInjector =
        MovementPresenter_MembersInjector.create(
            unitObservableProvider, dataPresenterProvider);
    this.movementPresenterProvider =
        MovementPresenter_Factory.create(
            movementPresenterOfHealthDataProviderMembersInjector);
    // ActivityPresenter combines type and date formatting with a MovementPresenter obtained from
    // movementPresenterProvider.
    this.activityPresenterOfHealthDataProviderAndHealthDataProviderMembersInjector =
        ActivityPresenter_MembersInjector.create(
            activityTypePresenterProvider,
            dateStringMakerProvider,
            movementPresenterProvider);
    this.activityPresenterProvider =
        ActivityPresenter_Factory.create(
            activityPresenterOfHealthDataProviderAndHealthDataProviderMembersInjector);
    // The Activity holder gets the cached ActivityData nondaily observable and an
    // ActivityPresenter.
    this.activityMembersInjector =
        RepositoryHolder_Activity_MembersInjector.create(
            nondailyObservableProvider, activityPresenterProvider);
    // Track providers, including the by-id reader, are taken straight from AgentModule without
    // caching.
    this.trackReaderProvider = AgentModule_TrackReaderFactory.create(builder.agentModule);
    this.trackDeleterProvider = AgentModule_TrackDeleterFactory.create(builder.agentModule);
    this.trackAdderProvider = AgentModule_TrackAdderFactory.create(builder.agentModule);
    this.trackUpdaterProvider = AgentModule_TrackUpdaterFactory.create(builder.agentModule);
    this.trackReaderByIdProvider = AgentModule_TrackReaderByIdFactory.create(builder.agentModule);
    // Same eight providers as a nondaily injection, plus trackReaderByIdProvider as the ninth.
    this.dataByIdObservableOfTrackDataAndHealthDataProviderAndHealthDataProviderMembersInjector =
        DataByIdObservable_MembersInjector.create(
            trackReaderProvider,
            trackDeleterProvider,
            trackAdderProvider,
            trackUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider,
            trackReaderByIdProvider);
    // Like the nondaily observables, the by-id observable receives the shared refresh observable
    // through its constructor.
    this.dataByIdObservableProvider =
        DoubleCheck.provider(
            DataByIdObservable_Factory.create(
                dataByIdObservableOfTrackDataAndHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    // Exercise type, duration and pacemaker level makers are specific to TrackPresenter; only the
    // pacemaker maker is built without Resources.
    this.exerciseTypePresenterProvider =
        PresenterModule_ExerciseTypePresenterFactory.create(
            builder.presenterModule, resourcesProvider);
    this.durationStringMakerProvider =
        PresenterModule_DurationStringMakerFactory.create(
            builder.presenterModule, resourcesProvider);
    this.paceMakerLevelStringMakerProvider =
        PresenterModule_PaceMakerLevelStringMakerFactory.create(builder.presenterModule);
    // TrackPresenter draws on three formatting layers: its own makers, DataPresenter, and
    // MovementPresenter. It also gets the shared unit observable.
    this.trackPresenterOfHealthDataProviderMembersInjector =
        TrackPresenter_MembersInjector.create(
            exerciseTypePresenterProvider,
            dateStringMakerProvider,
            durationStringMakerProvider,
            paceMakerLevelStringMakerProvider,
            unitObservableProvider,
            dataPresenterProvider,
            movementPresenterProvider);
    this.trackPresenterProvider =
        TrackPresenter_Factory.create(
            trackPresenterOfHealthDataProviderMembersInjector);
    // The Track holder pairs the cached track by-id observable with a TrackPresenter.
    this.trackMembersInjector =
        RepositoryHolder_Track_MembersInjector.create(
            dataByIdObservableProvider, trackPresenterProvider);
    // Unit holder gets only the shared unit observable, the same one the presenters use.
    this.unitMembersInjector =
        RepositoryHolder_Unit_MembersInjector.create(unitObservableProvider);
    this.goalProvider = AgentModule_GoalProviderFactory.create(builder.agentModule);
    this.goalUpdaterProvider = AgentModule_GoalUpdaterFactory.create(builder.agentModule);
    // Goal injection: reader, updater, start date, data source and both loggers, with no add or
    // delete roles.
    this.goalObservableOfHealthDataProviderAndHealthDataProviderMembersInjector =
        GoalObservable_MembersInjector.create(
            goalProvider,
            goalUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider);
    // Cached goal observable, again given the shared refresh observable as a constructor argument.
    this.goalObservableProvider =
        DoubleCheck.provider(
            GoalObservable_Factory.create(
                goalObservableOfHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    // GoalPresenter's only injected dependency is a MovementPresenter.
    this.goalPresenterOfHealthDataProviderMembersInjector =
        GoalPresenter_MembersInjector.create(movementPresenterProvider);
    this.goalPresenterProvider =
        GoalPresenter_Factory.create(
            goalPresenterOfHealthDataProviderMembersInjector);
    this.goalMembersInjector =
        RepositoryHolder_Goal_MembersInjector.create(goalObservableProvider, goalPresenterProvider);
    // This holder receives only the DataPresenter provider, not a cached presenter.
    this.baseDataPresenterMembersInjector =
        RepositoryHolder_BaseDataPresenter_MembersInjector.create(dataPresenterProvider);
    // Weight wiring starts here, but its observable is only created at the top of initialize2.
    // That split is one reason initialize2 must run after this method.
    this.weightReaderProvider = AgentModule_WeightReaderFactory.create(builder.agentModule);
    this.weightDeleterProvider = AgentModule_WeightDeleterFactory.create(builder.agentModule);
    this.weightAdderProvider = AgentModule_WeightAdderFactory.create(builder.agentModule);
    this.weightUpdaterProvider = AgentModule_WeightUpdaterFactory.create(builder.agentModule);
    // Weight injection, with the same eight-provider shape as the activity injection above.
    this.nondailyObservableOfWeightDataAndHealthDataProviderAndHealthDataProviderMembersInjector =
        NondailyObservable_MembersInjector.create(
            weightReaderProvider,
            weightDeleterProvider,
            weightAdderProvider,
            weightUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider);
  }

  /**
   * Finishes the health-backed nondaily observables, then builds the SharedPreferences data source
   * and everything on it. After that it wires adapters and the remaining health-backed singletons,
   * by-id and state-check observables. It reads dataSourceSchedulerProvider,
   * refreshObservableProvider, startDateObservableProvider and the loggers assigned in initialize.
   */
  private void initialize2(final Builder builder) {
    // Completes the weight observable using the injector assigned at the end of initialize.
    this.weightNondailyObservableProvider =
        DoubleCheck.provider(
            NondailyObservable_Factory.create(
                nondailyObservableOfWeightDataAndHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    // The Weight holder gets only the observable; no weight presenter is wired.
    this.weightMembersInjector =
        RepositoryHolder_Weight_MembersInjector.create(weightNondailyObservableProvider);
    // Stress wiring: four providers, the shared eight-argument injection, a cached observable and
    // a holder, the same sequence as weight.
    this.stressReaderProvider = AgentModule_StressReaderFactory.create(builder.agentModule);
    this.stressDeleterProvider = AgentModule_StressDeleterFactory.create(builder.agentModule);
    this.stressAdderProvider = AgentModule_StressAdderFactory.create(builder.agentModule);
    this.stressUpdaterProvider = AgentModule_StressUpdaterFactory.create(builder.agentModule);
    this.nondailyObservableOfStressDataAndHealthDataProviderAndHealthDataProviderMembersInjector =
        NondailyObservable_MembersInjector.create(
            stressReaderProvider,
            stressDeleterProvider,
            stressAdderProvider,
            stressUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider);
    // Cached stress observable sharing the refresh observable with the other nondaily observables.
    this.stressNondailyObservableProvider =
        DoubleCheck.provider(
            NondailyObservable_Factory.create(
                nondailyObservableOfStressDataAndHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    this.stressMembersInjector =
        RepositoryHolder_Stress_MembersInjector.create(stressNondailyObservableProvider);
    // Heart rate follows the same four-provider, injector, cached observable, holder sequence.
    this.heartRateReaderProvider =
        AgentModule_HeartRateReaderFactory.create(builder.agentModule);
    this.heartRateDeleterProvider =
        AgentModule_HeartRateDeleterFactory.create(builder.agentModule);
    this.heartRateAdderProvider = AgentModule_HeartRateAdderFactory.create(builder.agentModule);
    this.heartRateUpdaterProvider =
        AgentModule_HeartRateUpdaterFactory.create(builder.agentModule);
    this.nondailyObservableOfHeartRateDataAndHealthDataProviderAndHealthDataProviderMembersInjector =
        NondailyObservable_MembersInjector.create(
            heartRateReaderProvider,
            heartRateDeleterProvider,
            heartRateAdderProvider,
            heartRateUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider);
    // Cached heart-rate observable; only RepositoryHolder.HeartRate receives it.
    this.heartRateNondailyObservableProvider =
        DoubleCheck.provider(
            NondailyObservable_Factory.create(
                nondailyObservableOfHeartRateDataAndHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    this.heartRateMembersInjector =
        RepositoryHolder_HeartRate_MembersInjector.create(heartRateNondailyObservableProvider);
    // Reader and deleter here use the counter names, while adder and updater use the motion-count
    // names. All four are typed on MotionCountData.
    this.counterReaderProvider = AgentModule_CounterReaderFactory.create(builder.agentModule);
    this.counterDeleterProvider = AgentModule_CounterDeleterFactory.create(builder.agentModule);
    this.motionCountAdderProvider = AgentModule_MotionCountAdderFactory.create(builder.agentModule);
    this.motionCountUpdaterProvider =
        AgentModule_MotionCountUpdaterFactory.create(builder.agentModule);
    this.nondailyObservableOfMotionCountDataAndHealthDataProviderAndHealthDataProviderMembersInjector =
        NondailyObservable_MembersInjector.create(
            counterReaderProvider,
            counterDeleterProvider,
            motionCountAdderProvider,
            motionCountUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider);
    // Cached motion-count observable; it is injected into RepositoryHolder.Counter.
    this.motionCountNondailyObservableProvider =
        DoubleCheck.provider(
            NondailyObservable_Factory.create(
                nondailyObservableOfMotionCountDataAndHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    this.counterMembersInjector =
        RepositoryHolder_Counter_MembersInjector.create(motionCountNondailyObservableProvider);
    // This holder receives only the MovementPresenter provider, so each injection draws a
    // presenter built by MovementPresenter_Factory.
    this.baseMovementPresenterMembersInjector =
        RepositoryHolder_BaseMovementPresenter_MembersInjector.create(movementPresenterProvider);
    // Preference-backed readers and updaters come from PreferenceModule, not AgentModule, and are
    // not cached.
    this.profileModeReaderProvider =
        PreferenceModule_ProfileModeReaderFactory.create(builder.preferenceModule);
    this.profileModeUpdaterProvider =
        PreferenceModule_ProfileModeUpdaterFactory.create(builder.preferenceModule);
    this.preferenceCheckerProvider =
        PreferenceModule_PreferenceCheckerFactory.create(builder.preferenceModule);
    // The preference data source reuses the same debug logger provider as the health one, but with
    // its own checker.
    this.dataSourceObservableOfSharedPreferencesMembersInjector =
        DataSourceObservable_MembersInjector.create(
            preferenceCheckerProvider, debugLoggerProvider);
    // Cached SharedPreferences connector created lazily from the Context on first get().
    this.PreferenceConnectorProvider =
        DoubleCheck.provider(
            PreferenceModule_PreferenceConnectorFactory.create(
                builder.preferenceModule, contextProvider));
    // Reuses dataSourceSchedulerProvider from initialize, so the two data sources share one
    // scheduler holder but have separate connectors and checkers.
    this.sharedPreferencesDataSourceObservableProvider =
        DoubleCheck.provider(
            DataSourceObservable_Factory.create(
                dataSourceObservableOfSharedPreferencesMembersInjector,
                PreferenceConnectorProvider,
                dataSourceSchedulerProvider));
    // Profile mode singleton injection over the SharedPreferences data source.
    this.singletonObservableOfProfileModeAndSharedPreferencesMembersInjector =
        SingletonObservable_MembersInjector.create(
            profileModeReaderProvider,
            profileModeUpdaterProvider,
            sharedPreferencesDataSourceObservableProvider);
    // As with the health singletons, the preference data source goes to both the injector and the
    // factory.
    this.profileModeSingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfProfileModeAndSharedPreferencesMembersInjector,
                sharedPreferencesDataSourceObservableProvider));
    // Cached tips adapter built with Context. It must exist before the ProfileModeObservable
    // injector, which captures it.
    this.tipsAdapterProvider =
        DoubleCheck.provider(
            TipsModule_TipsAdapterFactory.create(builder.tipsModule, contextProvider));
    // ProfileModeObservable is injected with the profile mode singleton observable and the tips
    // adapter.
    this.profileModeObservableOfSharedPreferencesMembersInjector =
        ProfileModeObservable_MembersInjector.create(
            profileModeSingletonObservableProvider, tipsAdapterProvider);
    // Its factory takes only the injector, so both dependencies reach the observable by injection.
    this.profileModeObservableProvider =
        DoubleCheck.provider(
            ProfileModeObservable_Factory.create(
                profileModeObservableOfSharedPreferencesMembersInjector));
    this.profileModeMembersInjector =
        RepositoryHolder_ProfileMode_MembersInjector.create(profileModeObservableProvider);
    // View mode uses the same preference reader, updater and data source pattern as profile mode,
    // without a wrapping observable.
    this.viewModeReaderProvider =
        PreferenceModule_ViewModeReaderFactory.create(builder.preferenceModule);
    this.viewModeUpdaterProvider =
        PreferenceModule_ViewModeUpdaterFactory.create(builder.preferenceModule);
    this.singletonObservableOfViewModeAndSharedPreferencesMembersInjector =
        SingletonObservable_MembersInjector.create(
            viewModeReaderProvider,
            viewModeUpdaterProvider,
            sharedPreferencesDataSourceObservableProvider);
    this.viewModeSingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfViewModeAndSharedPreferencesMembersInjector,
                sharedPreferencesDataSourceObservableProvider));
    // The ViewMode holder gets the SingletonObservable directly.
    this.viewModeMembersInjector =
        RepositoryHolder_ViewMode_MembersInjector.create(viewModeSingletonObservableProvider);
    // Cached challenges adapter built with Context; the Challenges holder is its only consumer.
    this.challengesAdapterProvider =
        DoubleCheck.provider(
            ChallengesModule_ChallengesAdapterFactory.create(
                builder.challengesModule, contextProvider));
    this.challengesMembersInjector =
        RepositoryHolder_Challenges_MembersInjector.create(challengesAdapterProvider);
    // Tips holder receives the same cached adapter that ProfileModeObservable holds.
    this.tipsMembersInjector = RepositoryHolder_Tips_MembersInjector.create(tipsAdapterProvider);
    // First-access data is health-backed, so its singleton observable goes through the health data
    // source.
    this.initReaderProvider = AgentModule_InitReaderFactory.create(builder.agentModule);
    this.initUpdaterProvider = AgentModule_InitUpdaterFactory.create(builder.agentModule);
    this.singletonObservableOfFirstAccessDataAndHealthDataProviderMembersInjector =
        SingletonObservable_MembersInjector.create(
            initReaderProvider, initUpdaterProvider, dataSourceObservableProvider);
    this.firstAccessSingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfFirstAccessDataAndHealthDataProviderMembersInjector,
                dataSourceObservableProvider));
    this.initialMembersInjector =
        RepositoryHolder_Initial_MembersInjector.create(firstAccessSingletonObservableProvider);
    // Default profile singleton: reader, updater and shared health data source, cached and handed
    // to RepositoryHolder.Default.
    this.defaultProfileReaderProvider =
        AgentModule_DefaultProfileReaderFactory.create(builder.agentModule);
    this.defaultProfileUpdaterProvider =
        AgentModule_DefaultProfileUpdaterFactory.create(builder.agentModule);
    this.singletonObservableOfDefaultProfileDataAndHealthDataProviderMembersInjector =
        SingletonObservable_MembersInjector.create(
            defaultProfileReaderProvider,
            defaultProfileUpdaterProvider,
            dataSourceObservableProvider);
    this.defaultProfileSingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfDefaultProfileDataAndHealthDataProviderMembersInjector,
                dataSourceObservableProvider));
    this.defaultMembersInjector =
        RepositoryHolder_Default_MembersInjector.create(defaultProfileSingletonObservableProvider);
    // Waypoint wiring mirrors the track by-id wiring, with waypointReaderByIdProvider as the ninth
    // injected provider.
    this.waypointReaderProvider = AgentModule_WaypointReaderFactory.create(builder.agentModule);
    this.waypointDeleterProvider = AgentModule_WaypointDeleterFactory.create(builder.agentModule);
    this.waypointAdderProvider = AgentModule_WaypointAdderFactory.create(builder.agentModule);
    this.waypointUpdaterProvider = AgentModule_WaypointUpdaterFactory.create(builder.agentModule);
    this.waypointReaderByIdProvider =
        AgentModule_WaypointReaderByIdFactory.create(builder.agentModule);
    this.dataByIdObservableOfWaypointDataAndHealthDataProviderAndHealthDataProviderMembersInjector =
        DataByIdObservable_MembersInjector.create(
            waypointReaderProvider,
            waypointDeleterProvider,
            waypointAdderProvider,
            waypointUpdaterProvider,
            startDateObservableProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider,
            waypointReaderByIdProvider);
    // Cached waypoint observable with the shared refresh observable as its constructor argument.
    this.waypointDataByIdObservableProvider =
        DoubleCheck.provider(
            DataByIdObservable_Factory.create(
                dataByIdObservableOfWaypointDataAndHealthDataProviderAndHealthDataProviderMembersInjector,
                refreshObservableProvider));
    // WaypointPresenter uses the shared unit observable and DataPresenter instances.
    this.waypointPresenterOfHealthDataProviderMembersInjector =
        WaypointPresenter_MembersInjector.create(
            unitObservableProvider, dataPresenterProvider);
    this.waypointPresenterProvider =
        WaypointPresenter_Factory.create(
            waypointPresenterOfHealthDataProviderMembersInjector);
    // The Waypoint holder pairs the cached waypoint observable with a WaypointPresenter.
    this.waypointMembersInjector =
        RepositoryHolder_Waypoint_MembersInjector.create(
            waypointDataByIdObservableProvider, waypointPresenterProvider);
    // Cached track adapter from TrackModule and Context; only the TrackAdapter holder receives it.
    this.trackAdapterProvider =
        DoubleCheck.provider(TrackModule_TrackAdapterFactory.create(builder.trackModule, contextProvider));
    this.trackAdapterMembersInjector =
        RepositoryHolder_TrackAdapter_MembersInjector.create(trackAdapterProvider);
    // Target weight singleton over the health data source, following the profile singleton
    // pattern.
    this.targetWeightProvider = AgentModule_TargetWeightProviderFactory.create(builder.agentModule);
    this.targetWeightUpdaterProvider =
        AgentModule_TargetWeightUpdaterFactory.create(builder.agentModule);
    this.singletonObservableOfTargetWeightDataAndHealthDataProviderMembersInjector =
        SingletonObservable_MembersInjector.create(
            targetWeightProvider, targetWeightUpdaterProvider, dataSourceObservableProvider);
    this.targetWeightSingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfTargetWeightDataAndHealthDataProviderMembersInjector,
                dataSourceObservableProvider));
    this.targetWeightMembersInjector =
        RepositoryHolder_TargetWeight_MembersInjector.create(
            targetWeightSingletonObservableProvider);
    this.goalAchievementProvider = AgentModule_GoalAchievementProviderFactory.create(builder.agentModule);
    this.goalAchievementUpdaterProvider =
        AgentModule_GoalAchievementUpdaterFactory.create(builder.agentModule);
    // Goal achievement injection has reader, updater, data source and both loggers, but no
    // start-date observable, unlike GoalObservable.
    this.goalAchieveObservableOfHealthDataProviderMembersInjector =
        GoalAchieveObservable_MembersInjector.create(
            goalAchievementProvider,
            goalAchievementUpdaterProvider,
            dataSourceObservableProvider,
            debugLoggerProvider,
            errorLoggerProvider);
    // It still receives the shared refresh observable through its constructor.
    this.goalAchieveObservableProvider =
        DoubleCheck.provider(
            GoalAchieveObservable_Factory.create(
                goalAchieveObservableOfHealthDataProviderMembersInjector, refreshObservableProvider));
    this.goalAchievementMembersInjector =
        RepositoryHolder_GoalAchievement_MembersInjector.create(goalAchieveObservableProvider);
    // Initial guide state lives in SharedPreferences, so it is wired on the preference data source
    // like view mode.
    this.initialGuideReaderProvider = PreferenceModule_InitialGuideReaderFactory.create(builder.preferenceModule);
    this.initialGuideUpdaterProvider = PreferenceModule_InitialGuideUpdaterFactory.create(builder.preferenceModule);
    this.singletonObservableOfInitialGuideDataAndSharedPreferencesMembersInjector =
        SingletonObservable_MembersInjector.create(
            initialGuideReaderProvider,
            initialGuideUpdaterProvider,
            sharedPreferencesDataSourceObservableProvider);
    this.initialGuideSingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfInitialGuideDataAndSharedPreferencesMembersInjector,
                sharedPreferencesDataSourceObservableProvider));
    this.initialGuideMembersInjector =
        RepositoryHolder_InitialGuide_MembersInjector.create(initialGuideSingletonObservableProvider);
    // Exist-activity reader from AgentModule, combined with the health data source in a
    // two-argument StateCheckObservable injection.
    this.dataExistReaderProvider = AgentModule_DataExistReaderFactory.create(builder.agentModule);
    this.stateCheckObservableOfExistActivityDataAndHealthDataProviderMembersInjector =
        StateCheckObservable_MembersInjector.create(
            dataExistReaderProvider,
            dataSourceObservableProvider);
    // StateCheckObservable_Factory takes only the injector; there is no refresh observable or
    // logger for state checks.
    this.stateCheckObservableProvider =
        DoubleCheck.provider(
            StateCheckObservable_Factory.create(
                stateCheckObservableOfExistActivityDataAndHealthDataProviderMembersInjector));
    this.existActivityMembersInjector =
        RepositoryHolder_ExistActivity_MembersInjector.create(stateCheckObservableProvider);
    // Cached home controller; its creation is deferred until RepositoryHolder.HomeController is
    // first injected.
    this.homeControllerProvider = DoubleCheck.provider(AgentModule_HomeControllerFactory
        .create(builder.agentModule, contextProvider));
    this.homeControllerMembersInjector =
        RepositoryHolder_HomeController_MembersInjector.create(homeControllerProvider);
    // The external API adapter needs only its module, no Context, and is cached.
    this.externalApiAdapterProvider =
        DoubleCheck.provider(
            ExternalApiAdapterModule_ExternalApiAdapterFactory.create(
                builder.externalApiAdapterModule));
    this.externalApisMembersInjector =
        RepositoryHolder_ExternalApis_MembersInjector.create(externalApiAdapterProvider);
    // Activity-sum reader built with Context, feeding a second, separate StateCheckObservable over
    // ActivityData.
    this.activitySumProvider =
        AgentModule_ActivitySumProviderFactory.create(builder.agentModule, contextProvider);
    this.stateCheckObservableOfActivityDataAndHealthDataProviderMembersInjector =
        StateCheckObservable_MembersInjector.create(
            activitySumProvider,
            dataSourceObservableProvider);
    // Distinct from stateCheckObservableProvider: each state-check observable has its own cache.
    this.activitySumStateCheckObservableProvider =
        DoubleCheck.provider(
            StateCheckObservable_Factory.create(
                stateCheckObservableOfActivityDataAndHealthDataProviderMembersInjector));
    this.activitySumMembersInjector =
        RepositoryHolder_ActivitySum_MembersInjector.create(activitySumStateCheckObservableProvider);
    // Cached on-screen debug helper built only from its module.
    this.onScreenDebugProvider = DoubleCheck.provider(OnScreenDebugModule_OnScreenDebugFactory.create(builder.onScreenDebugModule));
    this.onScreenDebugMembersInjector =
        RepositoryHolder_OnScreenDebug_MembersInjector.create(onScreenDebugProvider);
    // Not cached, so each request asks EventLoggerAdapterModule again.
    this.eventLoggerAdapterProvider =
        EventLoggerAdapterModule_EventLoggerAdapterFactory.create(builder.eventLoggerAdapterModule);
    this.eventLoggerMembersInjector =
      RepositoryHolder_EventLogger_MembersInjector.create(eventLoggerAdapterProvider);
    // The DateRefresher holder shares the cached refresher already injected into
    // RefreshObservable.
    this.dateRefresherMembersInjector =
        RepositoryHolder_DateRefresher_MembersInjector.create(dateRefresherProvider);
    // These two accessory providers are the last assignments here and are consumed at the start of
    // initialize3.
    this.accessoryListReaderProvider =
        AgentModule_AccessoryListReaderFactory.create(builder.agentModule);
    this.accessoryUpdaterProvider =
        AgentModule_AccessoryUpdaterFactory.create(builder.agentModule);
  }
  /**
   * Completes the graph: the accessory and accessory history singletons over the health data
   * source, then the track status and debug helper adapters. It depends on the accessory providers
   * and dataSourceObservableProvider assigned earlier.
   */
  private void initialize3(final Builder builder) {
    // Accessory list injection reuses the shared health data source.
    this.singletonObservableOfListOfAccessoryDataAndHealthDataProviderMembersInjector =
        SingletonObservable_MembersInjector.create(
            accessoryListReaderProvider,
            accessoryUpdaterProvider,
            dataSourceObservableProvider);
    // Cached observable for the accessory list; RepositoryHolder.Accessory is its only consumer.
    this.accessoryListSingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfListOfAccessoryDataAndHealthDataProviderMembersInjector,
                dataSourceObservableProvider));
    this.accessoryMembersInjector =
        RepositoryHolder_Accessory_MembersInjector.create(accessoryListSingletonObservableProvider);
    // Accessory history follows the same reader, updater, injector, observable and holder
    // sequence, entirely within initialize3.
    this.accessoryHistoryReaderProvider =
        AgentModule_AccessoryHistoryReaderFactory.create(builder.agentModule);
    this.accessoryHistoryUpdaterProvider =
        AgentModule_AccessoryHistoryUpdaterFactory.create(builder.agentModule);
    this.singletonObservableOfListOfAccessoryHistoryDataAndHealthDataProviderMembersInjector =
        SingletonObservable_MembersInjector.create(
            accessoryHistoryReaderProvider,
            accessoryHistoryUpdaterProvider,
            dataSourceObservableProvider);
    this.accessoryHistorySingletonObservableProvider =
        DoubleCheck.provider(
            SingletonObservable_Factory.create(
                singletonObservableOfListOfAccessoryHistoryDataAndHealthDataProviderMembersInjector,
                dataSourceObservableProvider));
    this.accessoryHistoryMembersInjector =
        RepositoryHolder_AccessoryHistory_MembersInjector.create(accessoryHistorySingletonObservableProvider);
    // Cached track status adapter built with Context from the same TrackModule used for
    // trackAdapterProvider.
    this.trackStatusAdapterProvider=
        DoubleCheck.provider(
            TrackModule_TrackStatusAdapterFactory.create(
                builder.trackModule, contextProvider));
    this.trackStatusAdapterMembersInjector =
        RepositoryHolder_TrackStatusAdapter_MembersInjector.create(trackStatusAdapterProvider);
    // Cached debug helper built from its module and Context.
    this.debugHelperProvider=
        DoubleCheck.provider(
            DebugHelperAdapterModule_DebugHelperFactory.create(
                builder.debugHelperAdapterModule, contextProvider));
    this.debugHelperAdapterMembersInjector =
        RepositoryHolder_DebugHelperAdapter_MembersInjector.create(debugHelperProvider);
  }

  /**
   * Delegates to the members injector, which sets the holder's injected fields from the cached
   * ProfileData observable and a ProfilePresenter.
   */
  @Override
  public void inject(RepositoryHolder.Profile profile) {
    profileMembersInjector.injectMembers(profile);
  }

  @Override
  public void inject(RepositoryHolder.Activity activity) {
    // Fills the holder with the shared activity nondaily observable and a new ActivityPresenter.
    activityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RepositoryHolder.Track track) {
    // Track holder receives the cached track by-id observable and a TrackPresenter.
    trackMembersInjector.injectMembers(track);
  }

  @Override
  public void inject(RepositoryHolder.Unit unit) {
    // The unit observable it receives is the same instance held by the presenters.
    unitMembersInjector.injectMembers(unit);
  }

  @Override
  public void inject(RepositoryHolder.Goal goal) {
    // Goal holder gets the cached GoalObservable and a GoalPresenter.
    goalMembersInjector.injectMembers(goal);
  }

  @Override
  public void inject(RepositoryHolder.BaseDataPresenter baseDataPresenter) {
    baseDataPresenterMembersInjector.injectMembers(baseDataPresenter);
  }

  @Override
  public void inject(RepositoryHolder.Weight weight) {
    // Weight, stress, heart rate and counter injections each set only a cached nondaily
    // observable.
    weightMembersInjector.injectMembers(weight);
  }

  @Override
  public void inject(RepositoryHolder.Stress stress) {
    stressMembersInjector.injectMembers(stress);
  }

  @Override
  public void inject(RepositoryHolder.HeartRate heartRate) {
    heartRateMembersInjector.injectMembers(heartRate);
  }

  @Override
  public void inject(RepositoryHolder.Counter counter) {
    counterMembersInjector.injectMembers(counter);
  }

  @Override
  public void inject(RepositoryHolder.BaseMovementPresenter baseMovementPresenter) {
    baseMovementPresenterMembersInjector.injectMembers(baseMovementPresenter);
  }

  @Override
  public void inject(RepositoryHolder.ProfileMode profileMode) {
    // Sets the cached ProfileModeObservable, which in turn wraps the preference-backed profile
    // mode observable and the tips adapter.
    profileModeMembersInjector.injectMembers(profileMode);
  }

  @Override
  public void inject(RepositoryHolder.ViewMode viewMode) {
    viewModeMembersInjector.injectMembers(viewMode);
  }

  @Override
  public void inject(RepositoryHolder.Challenges challenges) {
    // Injects the cached challenges adapter.
    challengesMembersInjector.injectMembers(challenges);
  }

  @Override
  public void inject(RepositoryHolder.Tips tips) {
    tipsMembersInjector.injectMembers(tips);
  }

  @Override
  public void inject(RepositoryHolder.Initial initial) {
    // Injects the cached first-access singleton observable.
    initialMembersInjector.injectMembers(initial);
  }

  @Override
  public void inject(RepositoryHolder.Default aDefault) {
    defaultMembersInjector.injectMembers(aDefault);
  }

  @Override
  public void inject(RepositoryHolder.Waypoint waypoint) {
    // Waypoint holder gets the cached waypoint by-id observable and a WaypointPresenter.
    waypointMembersInjector.injectMembers(waypoint);
  }

  @Override
  public void inject(RepositoryHolder.TrackAdapter trackAdapter) {
    trackAdapterMembersInjector.injectMembers(trackAdapter);
  }

  @Override
  public void inject(RepositoryHolder.TargetWeight targetWeight) {
    targetWeightMembersInjector.injectMembers(targetWeight);
  }

  @Override
  public void inject(RepositoryHolder.GoalAchievement goalAchievement) {
    // Injects the cached GoalAchieveObservable.
    goalAchievementMembersInjector.injectMembers(goalAchievement);
  }

  @Override
  public void inject(RepositoryHolder.InitialGuide initialGuide) {
    initialGuideMembersInjector.injectMembers(initialGuide);
  }

  @Override
  public void inject(RepositoryHolder.ExistActivity existActivity) {
    // Injects the exist-activity state-check observable, not the activity-sum one.
    existActivityMembersInjector.injectMembers(existActivity);
  }

  @Override
  public void inject(RepositoryHolder.HomeController homeController) {
    homeControllerMembersInjector.injectMembers(homeController);
  }

  @Override
  public void inject(RepositoryHolder.ExternalApis externalApis) {
    externalApisMembersInjector.injectMembers(externalApis);
  }

  @Override
  public void inject(RepositoryHolder.ActivitySum activitySum) {
    // Injects the activity-sum state-check observable.
    activitySumMembersInjector.injectMembers(activitySum);
  }

  @Override
  public void inject(RepositoryHolder.OnScreenDebug onScreenDebug) {
    onScreenDebugMembersInjector.injectMembers(onScreenDebug);
  }

  @Override
  public void inject(RepositoryHolder.EventLogger eventLogger) {
    // The event logger adapter comes through a provider without DoubleCheck.
    eventLoggerMembersInjector.injectMembers(eventLogger);
  }

  @Override
  public void inject(RepositoryHolder.DateRefresher dateRefresher) {
    // The refresher set here is the same cached one RefreshObservable uses.
    dateRefresherMembersInjector.injectMembers(dateRefresher);
  }

  @Override
  public void inject(RepositoryHolder.Accessory accessory) {
    // Injects the cached accessory list observable.
    accessoryMembersInjector.injectMembers(accessory);
  }

  @Override
  public void inject(RepositoryHolder.AccessoryHistory accessoryHistory) {
    accessoryHistoryMembersInjector.injectMembers(accessoryHistory);
  }

  @Override
  public void inject(RepositoryHolder.TrackStatusAdapter trackStatusAdapter) {
    trackStatusAdapterMembersInjector.injectMembers(trackStatusAdapter);
  }

  @Override
  public void inject(RepositoryHolder.DebugHelperAdapter debugHelperAdapter) {
    // Injects the cached debug helper.
    debugHelperAdapterMembersInjector.injectMembers(debugHelperAdapter);
  }

  /**
   * Collects the modules and the parent AppComponent. The component reads them only while it is
   * being constructed, and contextProvider and resourcesProvider keep only appComponent.
   */
  public static final class Builder {
    private AgentModule agentModule;
    private LoggerModule loggerModule;
    private PresenterModule presenterModule;
    private PreferenceModule preferenceModule;
    private ChallengesModule challengesModule;
    private TipsModule tipsModule;
    private TrackModule trackModule;
    private ExternalApiAdapterModule externalApiAdapterModule;
    private OnScreenDebugModule onScreenDebugModule;
    private EventLoggerAdapterModule eventLoggerAdapterModule;
    private DebugHelperAdapterModule debugHelperAdapterModule;
    private AppComponent appComponent;

    /**
     * Private, so a Builder comes only from DaggerRepositoryComponent.builder().
     */
    private Builder() {
    }

    /**
     * Fills in missing modules with default instances, rejects a missing logger module or app
     * component, then builds the full graph at once through the component constructor.
     */
    public RepositoryComponent build() {
      // AgentModule has a no-argument default, so callers set it only to supply a custom instance.
      if (agentModule == null) {
        this.agentModule = new AgentModule();
      }
      // LoggerModule has no default. Building without it throws IllegalStateException with the
      // module's canonical name followed by " must be set".
      if (loggerModule == null) {
        throw new IllegalStateException(LoggerModule.class.getCanonicalName() + " must be set");
      }
      // The remaining modules through debugHelperAdapterModule are default-constructed when
      // absent.
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (preferenceModule == null) {
        this.preferenceModule = new PreferenceModule();
      }
      if (tipsModule == null) {
        this.tipsModule = new TipsModule();
      }
      if (challengesModule == null) {
        this.challengesModule = new ChallengesModule();
      }
      if (trackModule == null) {
        this.trackModule = new TrackModule();
      }
      if (externalApiAdapterModule == null) {
        this.externalApiAdapterModule = new ExternalApiAdapterModule();
      }
      if (onScreenDebugModule == null) {
        this.onScreenDebugModule = new OnScreenDebugModule();
      }
      if (eventLoggerAdapterModule == null) {
        this.eventLoggerAdapterModule = new EventLoggerAdapterModule();
      }
      if (debugHelperAdapterModule == null) {
        this.debugHelperAdapterModule = new DebugHelperAdapterModule();
      }
      // The parent AppComponent is required because contextProvider and resourcesProvider read
      // from it. It is checked after the module defaults are applied.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Hands the builder to the private constructor, which reads its modules during the three
      // initialize steps.
      return new DaggerRepositoryComponent(this);
    }

    /**
     * Rejects null with a NullPointerException from Preconditions.checkNotNull and returns this
     * for chaining. A second call replaces the earlier module.
     */
    public Builder loggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }

    /**
     * Same null check and chaining as the other setters; an explicit AgentModule prevents build()
     * from creating the default one.
     */
    public Builder agentModule(AgentModule agentModule) {
      this.agentModule = Preconditions.checkNotNull(agentModule);
      return this;
    }

    /**
     * Overrides the default PreferenceModule used for every preference reader, updater, checker
     * and connector.
     */
    public Builder preferenceModule(PreferenceModule preferenceModule) {
      this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
      return this;
    }

    /**
     * Overrides the default PresenterModule that supplies every string maker, talkback maker and
     * list presenter.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder challengesModule(ChallengesModule challengesModule) {
      this.challengesModule = Preconditions.checkNotNull(challengesModule);
      return this;
    }

    public Builder tipsModule(TipsModule tipsModule) {
      this.tipsModule = Preconditions.checkNotNull(tipsModule);
      return this;
    }

    /**
     * Replaces the default ExternalApiAdapterModule; null is rejected.
     */
    public Builder externalApiAdapterModule(ExternalApiAdapterModule externalApiAdapterModule) {
      this.externalApiAdapterModule = Preconditions.checkNotNull(externalApiAdapterModule);
      return this;
    }

    public Builder onScreenDebugModule(OnScreenDebugModule onScreenDebugModule) {
      this.onScreenDebugModule = Preconditions.checkNotNull(onScreenDebugModule);
      return this;
    }

    /**
     * Replaces the default EventLoggerAdapterModule. Because the event logger provider is not
     * cached, this module is consulted on each request.
     */
    public Builder eventLoggerAdapterModule(EventLoggerAdapterModule eventLoggerAdapterModule) {
      this.eventLoggerAdapterModule = Preconditions.checkNotNull(eventLoggerAdapterModule);
      return this;
    }

    /**
     * One TrackModule backs both the track adapter and the track status adapter.
     */
    public Builder trackModule(TrackModule trackModule) {
      this.trackModule = Preconditions.checkNotNull(trackModule);
      return this;
    }

    public Builder debugHelperAdapterModule(DebugHelperAdapterModule debugHelperAdapterModule) {
      this.debugHelperAdapterModule = Preconditions.checkNotNull(debugHelperAdapterModule);
      return this;
    }

    /**
     * Required. Its context() and resources() results are read on every get() of contextProvider
     * and resourcesProvider, so a null from either makes that get() throw.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
