/*
 * Supplies a MovementData.Type.StringMaker. Each get fetches Resources from the provider, passes
 * them to PresenterModule.movementTypeStringMaker, and throws if the result is null.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.MovementData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_MovementTypeStringMakerFactory implements Factory<MovementData.Type.StringMaker> {
  private final PresenterModule module;

  /**
   * Only read in get, so the factory can be built before any Resources are available.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_MovementTypeStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public MovementData.Type.StringMaker get() {
    // Per call: Resources lookup, module call, null check. No result is kept, and a null maker
    // raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.movementTypeStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MovementData.Type.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Stores both arguments as passed; a null module or provider is caught only later, as an
    // exception inside get.
    return new PresenterModule_MovementTypeStringMakerFactory(module, resProvider);
  }
}
