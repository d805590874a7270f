/*
 * Declares the singleton-scoped Dagger component whose inject methods fill the @Inject fields of
 * the nested RepositoryHolder classes. Its bindings come from the eleven listed modules plus
 * whatever AppComponent exposes. A caller gets it through RepositoryComponentFactory and calls the
 * inject overload that matches the holder's static type.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.adapter.ldbmodule.EventLoggerAdapterModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Every type that a holder field needs must be bound in one of these modules or provided by
 * AppComponent, or the component cannot be built.
 */
@Component(
  dependencies = AppComponent.class,
  modules = {
      LoggerModule.class,
      AgentModule.class,
      PreferenceModule.class,
      PresenterModule.class,
      ChallengesModule.class,
      TipsModule.class,
      ExternalApiAdapterModule.class,
      OnScreenDebugModule.class,
      EventLoggerAdapterModule.class,
      TrackModule.class,
      DebugHelperAdapterModule.class,
  }
)
@Singleton
public interface RepositoryComponent {

    // Profile
    void inject(RepositoryHolder.Initial holder);
    // A new holder class needs its own overload here: Dagger injects the fields of the parameter's
    // declared type, so passing a subclass through a parent's overload would leave the subclass's
    // own fields unset.
    void inject(RepositoryHolder.InitialGuide holder);
    void inject(RepositoryHolder.BaseDataPresenter presenter);
    void inject(RepositoryHolder.Profile holder);
    void inject(RepositoryHolder.TargetWeight holder);
    void inject(RepositoryHolder.Default holder);
    void inject(RepositoryHolder.Unit holder);
    void inject(RepositoryHolder.ViewMode holder);
    void inject(RepositoryHolder.DateRefresher holder);
    void inject(RepositoryHolder.Challenges holder);
    void inject(RepositoryHolder.Tips tips);
    void inject(RepositoryHolder.OnScreenDebug holder);
    void inject(RepositoryHolder.ExternalApis holder);
    void inject(RepositoryHolder.EventLogger holder);

    //Track
    void inject(RepositoryHolder.Track holder);
    void inject(RepositoryHolder.Waypoint holder);
    void inject(RepositoryHolder.TrackStatusAdapter holder);
    void inject(RepositoryHolder.TrackAdapter holder);
    void inject(RepositoryHolder.DebugHelperAdapter holder);

    //Activity
    void inject(RepositoryHolder.Activity holder);
    void inject(RepositoryHolder.Counter holder);
    void inject(RepositoryHolder.ActivitySum holder);
    void inject(RepositoryHolder.Goal holder);
    void inject(RepositoryHolder.ExistActivity holder);
    // The ProfileMode holder's field comes from ProfileModeObservable_Factory, which needs
    // SingletonObservable<ProfileMode, SharedPreferences> and ITipsAdapter to be bound.
    void inject(RepositoryHolder.ProfileMode holder);
    void inject(RepositoryHolder.GoalAchievement holder);
    void inject(RepositoryHolder.BaseMovementPresenter baseMovementPresenter);

    void inject(RepositoryHolder.AccessoryHistory holder);
    void inject(RepositoryHolder.Accessory holder);

    //hr
    void inject(RepositoryHolder.HeartRate holder);

    //Weight
    void inject(RepositoryHolder.Weight holder);

    //Stress
    void inject(RepositoryHolder.Stress holder);
    void inject(RepositoryHolder.HomeController holder);
}
