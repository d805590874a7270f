/*
 * Supplies the DateRefresher through Dagger by calling AgentModule.dateRefresher on every get,
 * without caching.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.adapter.DateRefresher;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_DateRefresherFactory implements Factory<DateRefresher> {
  private final AgentModule module;

  public AgentModule_DateRefresherFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public DateRefresher get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.dateRefresher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateRefresher> create(AgentModule module) {
    return new AgentModule_DateRefresherFactory(module);
  }
}
