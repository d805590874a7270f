/*
 * Sets the t field of a RepositoryHolder.TrackStatusAdapter to whatever the stored Provider
 * returns at injection time. The static create method is a factory that does the same as the
 * constructor.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_TrackStatusAdapter_MembersInjector implements MembersInjector<RepositoryHolder.TrackStatusAdapter> {
  private final Provider<TrackStatus.ITrackStatusAdapter> tProvider;

  public RepositoryHolder_TrackStatusAdapter_MembersInjector(Provider<TrackStatus.ITrackStatusAdapter> tProvider) {  
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.TrackStatusAdapter> create(Provider<TrackStatus.ITrackStatusAdapter> tProvider) {  
      return new RepositoryHolder_TrackStatusAdapter_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.TrackStatusAdapter instance) {  
    // A null target is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = tProvider.get();
  }

}
