/*
 * Builds a HomeController for injection by resolving a Context from its Provider and passing it to
 * AgentModule.homeController.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AgentModule_HomeControllerFactory implements Factory<HomeController> {
  private final AgentModule module;
  /**
   * Held as a Provider rather than a Context, so the Context is looked up at get time instead of
   * when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public AgentModule_HomeControllerFactory(AgentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched before the module call on every get, and a null HomeController is
   * turned into a NullPointerException by checkNotNull.
   */
  @Override
  public HomeController get() {
    return Preconditions.checkNotNull(
        module.homeController(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeController> create(AgentModule module, Provider<Context> contextProvider) {
    return new AgentModule_HomeControllerFactory(module, contextProvider);
  }
}
