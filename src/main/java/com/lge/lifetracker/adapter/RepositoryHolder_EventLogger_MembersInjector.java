/*
 * Supplies the t field of RepositoryHolder.EventLogger with an IEventLoggerAdapter from the
 * ldbmodule package, drawn from a Provider.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.adapter.ldbmodule.IEventLoggerAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_EventLogger_MembersInjector implements MembersInjector<RepositoryHolder.EventLogger> {
  private final Provider<IEventLoggerAdapter> provider;

  public RepositoryHolder_EventLogger_MembersInjector(Provider<IEventLoggerAdapter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.EventLogger> create(
      Provider<IEventLoggerAdapter> provider) {
    // This static factory is equivalent to calling the constructor and returns the result under
    // the MembersInjector interface type.
    return new RepositoryHolder_EventLogger_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.EventLogger instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field write, so t must be visible from this package rather than private.
    instance.t = provider.get();
  }
}
