/*
 * Injects a RepositoryHolder.Challenges by assigning its t field an IChallengesAdapter from the
 * stored Provider, after a null check on the holder.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_Challenges_MembersInjector implements MembersInjector<RepositoryHolder.Challenges> {
  /**
   * The field is typed by the interface, so get() returns whichever implementation the bound
   * module supplies.
   */
  private final Provider<IChallengesAdapter> tProvider;

  public RepositoryHolder_Challenges_MembersInjector(
      Provider<IChallengesAdapter> tProvider) {
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.Challenges> create(
      Provider<IChallengesAdapter> tProvider) {
    return new RepositoryHolder_Challenges_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.Challenges instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = tProvider.get();
  }
}
