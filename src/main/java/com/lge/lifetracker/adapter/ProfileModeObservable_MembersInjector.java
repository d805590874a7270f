/*
 * Fills the two injected fields of a ProfileModeObservable, obs and adapter, from the two
 * Providers given at construction. injectMembers checks for null and then sets both fields. The
 * static injectObs and injectAdapter each set one field and skip that check, so a null instance
 * there fails on the assignment with a bare NullPointerException.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.SingletonObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileModeObservable_MembersInjector<CON>
    implements MembersInjector<ProfileModeObservable<CON>> {
  private final Provider<SingletonObservable<ProfileModeData.ProfileMode, CON>> obsProvider;
  private final Provider<ITipsAdapter> adapterProvider;

  public ProfileModeObservable_MembersInjector(
      Provider<SingletonObservable<ProfileModeData.ProfileMode, CON>> obsProvider,
      Provider<ITipsAdapter> adapterProvider) {
    this.obsProvider = obsProvider;
    this.adapterProvider = adapterProvider;
  }

  public static <CON> MembersInjector<ProfileModeObservable<CON>> create(
      Provider<SingletonObservable<ProfileModeData.ProfileMode, CON>> obsProvider,
      Provider<ITipsAdapter> adapterProvider) {
    return new ProfileModeObservable_MembersInjector<CON>(obsProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ProfileModeObservable<CON> instance) {
    // Rejecting null up front gives a specific message before either Provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each Provider is queried at injection time, so whether two injected objects share one obs or
    // adapter depends on how that binding is scoped.
    instance.obs = obsProvider.get();
    instance.adapter = adapterProvider.get();
  }

  public static <CON> void injectObs(
      ProfileModeObservable<CON> instance,
      Provider<SingletonObservable<ProfileModeData.ProfileMode, CON>> obsProvider) {
    instance.obs = obsProvider.get();
  }

  public static <CON> void injectAdapter(
      ProfileModeObservable<CON> instance, Provider<ITipsAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
