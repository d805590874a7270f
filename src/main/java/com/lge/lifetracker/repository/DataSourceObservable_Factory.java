/*
 * Builds DataSourceObservable instances for Dagger. get() takes a connector and a scheduler holder
 * from their providers and passes them to the constructor, which assembles the connection pipeline
 * at once. The members injector then sets the checker and logger fields.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DataSourceConnector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DataSourceObservable_Factory<CON> implements Factory<DataSourceObservable<CON>> {
  private final MembersInjector<DataSourceObservable<CON>> dataSourceObservableMembersInjector;
  private final Provider<DataSourceConnector<CON>> connectorProvider;
  private final Provider<DataSourceObservable.ConnectionSchedulerHolder> schedulerHolderProvider;

  public DataSourceObservable_Factory(MembersInjector<DataSourceObservable<CON>> dataSourceObservableMembersInjector, Provider<DataSourceConnector<CON>> connectorProvider, Provider<DataSourceObservable.ConnectionSchedulerHolder> schedulerHolderProvider) {  
    this.dataSourceObservableMembersInjector = dataSourceObservableMembersInjector;
    this.connectorProvider = connectorProvider;
    this.schedulerHolderProvider = schedulerHolderProvider;
  }

  @Override
  public DataSourceObservable<CON> get() {  
    // Since the checker and logger are injected after construction, the constructor wires up only
    // the connector and scheduler, and those two fields are first used when connect() runs.
    return (DataSourceObservable<CON>) MembersInjectors.injectMembers(dataSourceObservableMembersInjector, new DataSourceObservable<CON>(connectorProvider.get(), schedulerHolderProvider.get()));
  }

  /**
   * Static entry point that pairs the members injector with the two constructor providers.
   */
  public static <CON> Factory<DataSourceObservable<CON>> create(MembersInjector<DataSourceObservable<CON>> dataSourceObservableMembersInjector, Provider<DataSourceConnector<CON>> connectorProvider, Provider<DataSourceObservable.ConnectionSchedulerHolder> schedulerHolderProvider) {  
    return new DataSourceObservable_Factory<CON>(dataSourceObservableMembersInjector, connectorProvider, schedulerHolderProvider);
  }
}
