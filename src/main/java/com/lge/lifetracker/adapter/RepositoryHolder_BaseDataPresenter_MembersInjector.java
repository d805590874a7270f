/*
 * Assigns the t field of a RepositoryHolder.BaseDataPresenter a DataPresenter from the Provider
 * given at construction, after refusing a null instance.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.presenter.DataPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_BaseDataPresenter_MembersInjector implements MembersInjector<RepositoryHolder.BaseDataPresenter> {
  private final Provider<DataPresenter> tProvider;

  public RepositoryHolder_BaseDataPresenter_MembersInjector(
      Provider<DataPresenter> tProvider) {
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.BaseDataPresenter> create(
      Provider<DataPresenter> tProvider) {
    return new RepositoryHolder_BaseDataPresenter_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.BaseDataPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DataPresenter takes no type arguments, unlike the other presenter types used by these
    // holders, so its binding is looked up by the plain class alone.
    instance.t = tProvider.get();
  }
}
