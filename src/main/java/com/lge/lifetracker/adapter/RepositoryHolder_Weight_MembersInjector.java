/*
 * Sets the t field of a RepositoryHolder.Weight to the NondailyObservable over WeightData that the
 * stored Provider returns. The static create method is a factory equivalent to the constructor.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.WeightData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Weight_MembersInjector implements MembersInjector<RepositoryHolder.Weight> {
  private final Provider<NondailyObservable<WeightData, HealthDataProvider, HealthDataProvider>> tProvider;

  public RepositoryHolder_Weight_MembersInjector(Provider<NondailyObservable<WeightData, HealthDataProvider, HealthDataProvider>> tProvider) {  
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.Weight> create(Provider<NondailyObservable<WeightData, HealthDataProvider, HealthDataProvider>> tProvider) {  
      return new RepositoryHolder_Weight_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Weight instance) {  
    // Null instances throw a NullPointerException and no provider call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again asks the provider again and overwrites t with the new result.
    instance.t = tProvider.get();
  }

}
