/*
 * Supplies a SpeedUnit.TalkBackMaker. On each get, Resources from the provider are passed to
 * PresenterModule.speedUnitTalkBackMaker, and a null result is rejected.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.SpeedUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_SpeedUnitTalkBackMakerFactory implements Factory<SpeedUnit.TalkBackMaker> {
  private final PresenterModule module;

  /**
   * Resolved lazily in get and queried again every time rather than kept.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_SpeedUnitTalkBackMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public SpeedUnit.TalkBackMaker get() {
    // Nothing is cached, so each get repeats the lookup and the module call. If
    // speedUnitTalkBackMaker returns null, NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.speedUnitTalkBackMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpeedUnit.TalkBackMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Same as the constructor; the module and provider are stored without validation.
    return new PresenterModule_SpeedUnitTalkBackMakerFactory(module, resProvider);
  }
}
