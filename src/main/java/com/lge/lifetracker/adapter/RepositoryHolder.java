/*
 * Groups small holder classes, each fixing BaseHolder's type parameter to one concrete observable,
 * presenter or adapter type, so that RepositoryComponent has a non-generic class to inject. A
 * caller creates a holder, passes it to the matching inject overload, and then reads the value
 * with get(), plus presenter() for PresentingHolder subclasses. Both return null before injection.
 * The fields are package-private so the injector classes in this package can assign them directly.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.adapter.ldbmodule.IEventLoggerAdapter;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.AccessoryHistoryData;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.data.ExistActivityData;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.data.InitialGuideData;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.GoalAchieveObservable;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.StateCheckObservable;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.HeartRateData;
import com.lge.lifetracker.repository.data.MotionCountData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.StressData;
import com.lge.lifetracker.repository.data.TargetWeightData;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.data.WeightData;
import com.lge.lifetracker.repository.presenter.ActivityPresenter;
import com.lge.lifetracker.repository.presenter.DataPresenter;
import com.lge.lifetracker.repository.presenter.GoalPresenter;
import com.lge.lifetracker.repository.presenter.MovementPresenter;
import com.lge.lifetracker.repository.presenter.ProfilePresenter;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.repository.presenter.WaypointPresenter;

import java.util.List;

import javax.inject.Inject;

public class RepositoryHolder {
  public static class BaseHolder<T> {
    /**
     * Dagger resolves t from the subclass's concrete type argument; for example, Initial resolves
     * SingletonObservable<FirstAccessData, HealthDataProvider>.
     */
    @Inject T t;

    public T get() {
      return t;
    }
  }

  /**
   * One injection call sets both t and p; the Activity injector, for example, assigns t first and
   * then p.
   */
  public static class PresentingHolder<T, P> extends BaseHolder<T> {
    @Inject P p;

    public P presenter() {
      return p;
    }
  }

  /**
   * Each subclass below is empty, so its superclass type argument alone decides which binding is
   * injected; two holders with identical type arguments would receive the same binding.
   */
  public static class Initial extends BaseHolder<SingletonObservable<FirstAccessData, HealthDataProvider>> {}
  /**
   * InitialGuide and ViewMode pair their data with SharedPreferences, while most holders use
   * HealthDataProvider, so they resolve to different SingletonObservable bindings.
   */
  public static class InitialGuide extends BaseHolder<SingletonObservable<InitialGuideData, SharedPreferences>> {}
  public static class BaseDataPresenter extends BaseHolder<DataPresenter> {}
  public static class Profile extends PresentingHolder<SingletonObservable<ProfileData, HealthDataProvider>, ProfilePresenter<HealthDataProvider>> {}
  public static class TargetWeight extends BaseHolder<SingletonObservable<TargetWeightData, HealthDataProvider>> {}
  public static class Default extends BaseHolder<SingletonObservable<DefaultProfileData, HealthDataProvider>> {}
  public static class Unit extends BaseHolder<UnitObservable<HealthDataProvider>> {}
  /**
   * The data type is written with its full package because the nested ViewMode class would
   * otherwise shadow it; DateRefresher, TrackAdapter, DebugHelperAdapter and HomeController follow
   * the same pattern.
   */
  public static class ViewMode extends BaseHolder<SingletonObservable<com.lge.lifetracker.data.ViewMode, SharedPreferences>> {}
  public static class DateRefresher extends BaseHolder<com.lge.lifetracker.repository.adapter.DateRefresher> {}
  public static class Challenges extends BaseHolder<IChallengesAdapter> {}
  /**
   * ProfileModeObservable's adapter field is also an ITipsAdapter, so both draw on one binding.
   */
  public static class Tips extends BaseHolder<ITipsAdapter> {}
  public static class OnScreenDebug extends BaseHolder<IOnScreenDebug> {}
  public static class ExternalApis extends BaseHolder<IExternalApiAdapter> {}
  public static class EventLogger extends BaseHolder<IEventLoggerAdapter> {}
  /**
   * Track and Waypoint pair a DataByIdObservable with a presenter, so they extend PresentingHolder
   * and expose both get() and presenter().
   */
  public static class Track extends PresentingHolder<DataByIdObservable<TrackData, HealthDataProvider, HealthDataProvider>, TrackPresenter<HealthDataProvider>> {}
  public static class Waypoint extends PresentingHolder<DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider>, WaypointPresenter<HealthDataProvider>> {}
  public static class TrackStatusAdapter extends BaseHolder<TrackStatus.ITrackStatusAdapter> {}
  public static class TrackAdapter extends BaseHolder<com.lge.lifetracker.adapter.TrackAdapter> {}
  public static class DebugHelperAdapter extends BaseHolder<com.lge.lifetracker.adapter.DebugHelperAdapter.IDebugHelper> {}
  /**
   * Activity and Counter share the NondailyObservable shape but differ in data type, ActivityData
   * versus MotionCountData, so each gets its own binding; ActivitySum reuses ActivityData with a
   * StateCheckObservable instead.
   */
  public static class Activity extends PresentingHolder<NondailyObservable<ActivityData, HealthDataProvider, HealthDataProvider>, ActivityPresenter<HealthDataProvider, HealthDataProvider>> {}
  public static class Counter extends BaseHolder<NondailyObservable<MotionCountData, HealthDataProvider, HealthDataProvider>> {}
  public static class ActivitySum extends BaseHolder<StateCheckObservable<ActivityData, HealthDataProvider>> {}
  public static class Goal extends PresentingHolder<GoalObservable<HealthDataProvider, HealthDataProvider>, GoalPresenter<HealthDataProvider>>{}
  public static class ExistActivity extends BaseHolder<StateCheckObservable<ExistActivityData, HealthDataProvider>> {}
  public static class HeartRate extends BaseHolder<NondailyObservable<HeartRateData, HealthDataProvider, HealthDataProvider>> {}
  public static class Weight extends BaseHolder<NondailyObservable<WeightData, HealthDataProvider, HealthDataProvider>>{}
  public static class ProfileMode extends BaseHolder<ProfileModeObservable<SharedPreferences>>{}

  public static class GoalAchievement extends BaseHolder<GoalAchieveObservable<HealthDataProvider>> {}

  public static class BaseMovementPresenter extends BaseHolder<MovementPresenter<HealthDataProvider>> {}

  /**
   * These two bind observables over List types, so the full generic type, element type included,
   * has to match a binding.
   */
  public static class AccessoryHistory extends BaseHolder<SingletonObservable<List<AccessoryHistoryData>, HealthDataProvider>> {}
  public static class Accessory extends BaseHolder<SingletonObservable<List<AccessoryData>, HealthDataProvider>> {}

  public static class Stress extends BaseHolder<NondailyObservable<StressData, HealthDataProvider, HealthDataProvider>>{}

  public static class HomeController extends BaseHolder<com.lge.lifetracker.adapter.HomeController> {}
}
