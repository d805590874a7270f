/*
 * Supplies a PaceUnit.TalkBackMaker by passing Resources from a provider to
 * PresenterModule.paceUnitTalkBackMaker on each get, and throws if that yields null.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.PaceUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_PaceUnitTalkBackMakerFactory implements Factory<PaceUnit.TalkBackMaker> {
  private final PresenterModule module;

  /**
   * Left unresolved until get runs, then asked again on each call instead of being cached.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_PaceUnitTalkBackMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public PaceUnit.TalkBackMaker get() {
    // Order per call: Resources lookup, then paceUnitTalkBackMaker, then the null check. A null
    // result becomes NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.paceUnitTalkBackMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaceUnit.TalkBackMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Arguments are kept as passed; a null one fails only later, inside get.
    return new PresenterModule_PaceUnitTalkBackMakerFactory(module, resProvider);
  }
}
