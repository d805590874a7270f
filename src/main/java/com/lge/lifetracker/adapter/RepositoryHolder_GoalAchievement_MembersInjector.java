/*
 * Fills the t field of RepositoryHolder.GoalAchievement with a GoalAchieveObservable over
 * HealthDataProvider, requested from a Provider at each injectMembers call.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.GoalAchieveObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_GoalAchievement_MembersInjector implements MembersInjector<RepositoryHolder.GoalAchievement> {
  /**
   * It is stored as passed to the constructor or create and is only dereferenced in injectMembers,
   * after the target null check.
   */
  private final Provider<GoalAchieveObservable<HealthDataProvider>> provider;

  public RepositoryHolder_GoalAchievement_MembersInjector(Provider<GoalAchieveObservable<HealthDataProvider>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.GoalAchievement> create(
      Provider<GoalAchieveObservable<HealthDataProvider>> provider) {
    return new RepositoryHolder_GoalAchievement_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.GoalAchievement instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call replaces t with the provider's current result.
    instance.t = provider.get();
  }
}
