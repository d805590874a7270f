/*
 * Supplies a MassUnit.TalkBackMaker. On each get, Resources from the provider go to
 * PresenterModule.massUnitTalkBackMaker, and a null result is rejected.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.MassUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_MassUnitTalkBackMakerFactory implements Factory<MassUnit.TalkBackMaker> {
  private final PresenterModule module;

  /**
   * Left unresolved until get, then queried afresh each time instead of being kept.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_MassUnitTalkBackMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public MassUnit.TalkBackMaker get() {
    // Nothing is cached between calls, so every get repeats the lookup and module call. A null
    // return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.massUnitTalkBackMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MassUnit.TalkBackMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Same as the constructor; module and provider are stored without validation.
    return new PresenterModule_MassUnitTalkBackMakerFactory(module, resProvider);
  }
}
