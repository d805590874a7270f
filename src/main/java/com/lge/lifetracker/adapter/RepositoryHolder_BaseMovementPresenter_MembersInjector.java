/*
 * Sets the t field of a RepositoryHolder.BaseMovementPresenter to a MovementPresenter of
 * HealthDataProvider, taken from a Provider when injectMembers runs. A null holder is rejected
 * before the Provider is touched.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.presenter.MovementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_BaseMovementPresenter_MembersInjector implements MembersInjector<RepositoryHolder.BaseMovementPresenter> {
  private final Provider<MovementPresenter<HealthDataProvider>> tProvider;

  public RepositoryHolder_BaseMovementPresenter_MembersInjector(
      Provider<MovementPresenter<HealthDataProvider>> tProvider) {
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.BaseMovementPresenter> create(
      Provider<MovementPresenter<HealthDataProvider>> tProvider) {
    return new RepositoryHolder_BaseMovementPresenter_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.BaseMovementPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is stored in t, not p, because this holder extends BaseHolder, so callers read
    // it through get().
    instance.t = tProvider.get();
  }
}
