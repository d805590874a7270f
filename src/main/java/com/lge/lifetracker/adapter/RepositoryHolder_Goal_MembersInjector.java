/*
 * Injects two members into RepositoryHolder.Goal: t receives a GoalObservable over two
 * HealthDataProvider type arguments, and p receives a GoalPresenter over HealthDataProvider. Both
 * come from Providers held since construction, and both are fetched within one injectMembers call.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.presenter.GoalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Goal_MembersInjector implements MembersInjector<RepositoryHolder.Goal> {
  private final Provider<GoalObservable<HealthDataProvider, HealthDataProvider>> provider;

  /**
   * The second dependency is kept separate from provider so the presenter binding can be supplied
   * independently of the observable.
   */
  private final Provider<GoalPresenter<HealthDataProvider>> presenterProvider;

  public RepositoryHolder_Goal_MembersInjector(Provider<GoalObservable<HealthDataProvider, HealthDataProvider>> provider,
      Provider<GoalPresenter<HealthDataProvider>> presenterProvider) {
    this.provider = provider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RepositoryHolder.Goal> create(
      Provider<GoalObservable<HealthDataProvider, HealthDataProvider>> provider,
      Provider<GoalPresenter<HealthDataProvider>> presenterProvider) {
    return new RepositoryHolder_Goal_MembersInjector(provider, presenterProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Goal instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // t is assigned before p, so if provider.get throws, p keeps whatever it held before.
    instance.t = provider.get();
    instance.p = presenterProvider.get();
  }
}
