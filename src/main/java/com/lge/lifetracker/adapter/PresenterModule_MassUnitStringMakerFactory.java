/*
 * Supplies a MassUnit.StringMaker. Each get takes Resources from the provider, feeds them to
 * PresenterModule.massUnitStringMaker and rejects a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.MassUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_MassUnitStringMakerFactory implements Factory<MassUnit.StringMaker> {
  private final PresenterModule module;

  /**
   * Consulted only inside get, so Resources are not required when the factory is constructed.
   */
  private final Provider<Resources> rProvider;

  public PresenterModule_MassUnitStringMakerFactory(
      PresenterModule module, Provider<Resources> rProvider) {
    this.module = module;
    this.rProvider = rProvider;
  }

  @Override
  public MassUnit.StringMaker get() {
    // Both the Resources lookup and the module call repeat on each get. A null maker becomes
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.massUnitStringMaker(rProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MassUnit.StringMaker> create(
      PresenterModule module, Provider<Resources> rProvider) {
    // Arguments are kept exactly as given, with no null check at this point.
    return new PresenterModule_MassUnitStringMakerFactory(module, rProvider);
  }
}
