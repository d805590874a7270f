/*
 * Fills the t and p fields of a RepositoryHolder.Track from two stored Providers. One is typed as
 * a DataByIdObservable over TrackData and the other as a TrackPresenter. The providers are only
 * queried when injectMembers runs, and create is a static factory over the constructor.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.presenter.TrackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Track_MembersInjector implements MembersInjector<RepositoryHolder.Track> {
  private final Provider<DataByIdObservable<TrackData, HealthDataProvider, HealthDataProvider>> tProvider;

  private final Provider<TrackPresenter<HealthDataProvider>> pProvider;

  public RepositoryHolder_Track_MembersInjector(Provider<DataByIdObservable<TrackData, HealthDataProvider, HealthDataProvider>> tProvider, Provider<TrackPresenter<HealthDataProvider>> pProvider) {  
    this.tProvider = tProvider;
    this.pProvider = pProvider;
  }

  public static MembersInjector<RepositoryHolder.Track> create(Provider<DataByIdObservable<TrackData, HealthDataProvider, HealthDataProvider>> tProvider, Provider<TrackPresenter<HealthDataProvider>> pProvider) {  
      return new RepositoryHolder_Track_MembersInjector(tProvider, pProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Track instance) {  
    // Null targets fail fast with a NullPointerException, before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // t is assigned before p, and each get() runs once per injection, so the instance keeps what
    // those single calls return.
    instance.t = tProvider.get();
    instance.p = pProvider.get();
  }

}
