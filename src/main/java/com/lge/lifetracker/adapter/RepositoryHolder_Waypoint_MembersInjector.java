/*
 * Fills the t and p fields of a RepositoryHolder.Waypoint from two stored Providers. One is typed
 * as a DataByIdObservable over WaypointData and the other as a WaypointPresenter. The static
 * create method is a factory over the constructor, and the providers are only queried when
 * injectMembers runs.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.presenter.WaypointPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Waypoint_MembersInjector implements MembersInjector<RepositoryHolder.Waypoint> {
  private final Provider<DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider>> tProvider;

  private final Provider<WaypointPresenter<HealthDataProvider>> pProvider;

  public RepositoryHolder_Waypoint_MembersInjector(Provider<DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider>> tProvider, Provider<WaypointPresenter<HealthDataProvider>> pProvider) {  
    this.tProvider = tProvider;
    this.pProvider = pProvider;
  }

  public static MembersInjector<RepositoryHolder.Waypoint> create(Provider<DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider>> tProvider, Provider<WaypointPresenter<HealthDataProvider>> pProvider) {  
      return new RepositoryHolder_Waypoint_MembersInjector(tProvider, pProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Waypoint instance) {  
    // A null target is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried exactly once per call, t first and then p.
    instance.t = tProvider.get();
    instance.p = pProvider.get();
  }

}
