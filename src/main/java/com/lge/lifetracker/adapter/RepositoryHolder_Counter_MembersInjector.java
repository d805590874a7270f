/*
 * Fills the t field of a RepositoryHolder.Counter with a NondailyObservable of MotionCountData
 * from the Provider held since construction. Null holders are refused with a message.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.MotionCountData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Counter_MembersInjector implements MembersInjector<RepositoryHolder.Counter> {
  /**
   * This has the same NondailyObservable shape as the Activity and HeartRate holders, with only
   * the data type differing, so that type argument alone selects the binding.
   */
  private final Provider<NondailyObservable<MotionCountData, HealthDataProvider, HealthDataProvider>> tProvider;

  public RepositoryHolder_Counter_MembersInjector(
      Provider<NondailyObservable<MotionCountData, HealthDataProvider, HealthDataProvider>> tProvider) {
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.Counter> create(
      Provider<NondailyObservable<MotionCountData, HealthDataProvider, HealthDataProvider>> tProvider) {
    return new RepositoryHolder_Counter_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Counter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the Provider again, so a newly injected Counter holder gets its value from
    // the binding, not from an earlier holder.
    instance.t = tProvider.get();
  }
}
