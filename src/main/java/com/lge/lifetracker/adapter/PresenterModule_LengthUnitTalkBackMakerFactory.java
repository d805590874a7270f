/*
 * Supplies a LengthUnit.TalkBackMaker by pulling Resources from a provider on each get and passing
 * them to PresenterModule.lengthUnitTalkBackMaker, rejecting a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_LengthUnitTalkBackMakerFactory implements Factory<LengthUnit.TalkBackMaker> {
  private final PresenterModule module;

  /**
   * Stays unresolved until get is called, and is asked again on every call rather than cached.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_LengthUnitTalkBackMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public LengthUnit.TalkBackMaker get() {
    // No caching: each get repeats the Resources lookup and the module call. If
    // lengthUnitTalkBackMaker returns null, NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.lengthUnitTalkBackMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LengthUnit.TalkBackMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Equivalent to calling the constructor; the arguments are stored as passed, unchecked.
    return new PresenterModule_LengthUnitTalkBackMakerFactory(module, resProvider);
  }
}
