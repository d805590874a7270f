/*
 * Supplies a TrackingData.PaceMakerLevelStringMaker from
 * PresenterModule.paceMakerLevelStringMaker, which takes no arguments, and rejects a null result.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.TrackingData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_PaceMakerLevelStringMakerFactory implements Factory<TrackingData.PaceMakerLevelStringMaker> {
  private final PresenterModule module;

  public PresenterModule_PaceMakerLevelStringMakerFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public TrackingData.PaceMakerLevelStringMaker get() {
    // Invokes the module method on every get rather than reusing an earlier result; a null return
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.paceMakerLevelStringMaker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackingData.PaceMakerLevelStringMaker> create(PresenterModule module) {
    // The module is stored unchecked, so a null one fails only once get runs.
    return new PresenterModule_PaceMakerLevelStringMakerFactory(module);
  }
}
