/*
 * Gives RepositoryHolder.Profile two members: t, a SingletonObservable of ProfileData over
 * HealthDataProvider, and p, a ProfilePresenter over HealthDataProvider. Both providers are stored
 * at construction, and each is asked once per injectMembers call, observable first.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.presenter.ProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Profile_MembersInjector implements MembersInjector<RepositoryHolder.Profile> {
  private final Provider<SingletonObservable<ProfileData, HealthDataProvider>> provider;

  /**
   * This separate provider for the presenter is paired with the observable provider in both the
   * constructor and create.
   */
  private final Provider<ProfilePresenter<HealthDataProvider>> presenterProvider;

  public RepositoryHolder_Profile_MembersInjector(Provider<SingletonObservable<ProfileData, HealthDataProvider>> provider,
      Provider<ProfilePresenter<HealthDataProvider>> presenterProvider) {
    this.provider = provider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RepositoryHolder.Profile> create(
      Provider<SingletonObservable<ProfileData, HealthDataProvider>> provider,
      Provider<ProfilePresenter<HealthDataProvider>> presenterProvider) {
    // Argument order matters: the observable provider comes first and the presenter provider
    // second, matching the constructor.
    return new RepositoryHolder_Profile_MembersInjector(provider, presenterProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Profile instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this provider throws, p keeps its previous value.
    instance.t = provider.get();
    instance.p = presenterProvider.get();
  }
}
