/*
 * Sets the ten injected fields of a UnitObservable from ten providers: four unit readers, five
 * updaters and the data source. injectMembers checks the instance and then assigns every field in
 * one pass, asking each provider once per call. Each static inject method assigns one field on a
 * given instance. The factory runs this right after the constructor, so the readers used inside
 * the unit streams are set by the time the factory hands the instance out.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.UnitDistanceReader;
import com.lge.lifetracker.repository.adapter.UnitDistanceUpdater;
import com.lge.lifetracker.repository.adapter.UnitElevationReader;
import com.lge.lifetracker.repository.adapter.UnitElevationUpdater;
import com.lge.lifetracker.repository.adapter.UnitHeightReader;
import com.lge.lifetracker.repository.adapter.UnitHeightUpdater;
import com.lge.lifetracker.repository.adapter.UnitUpdater;
import com.lge.lifetracker.repository.adapter.UnitWeightReader;
import com.lge.lifetracker.repository.adapter.UnitWeightUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitObservable_MembersInjector<CON>
    implements MembersInjector<UnitObservable<CON>> {
  /**
   * Each provider fills the UnitObservable field of the same type. Values are fetched on every
   * injection rather than cached here, so each instance gets whatever its provider returns at that
   * moment.
   */
  private final Provider<UnitHeightReader<CON>> heightProvider;
  private final Provider<UnitWeightReader<CON>> weightProvider;
  private final Provider<UnitDistanceReader<CON>> distanceProvider;
  private final Provider<UnitElevationReader<CON>> elevationProvider;
  /**
   * These five updaters are used only by the update methods, never by the read streams.
   */
  private final Provider<UnitUpdater<CON>> unitUpdaterProvider;
  private final Provider<UnitHeightUpdater<CON>> heightUpdaterProvider;
  private final Provider<UnitWeightUpdater<CON>> weightUpdaterProvider;
  private final Provider<UnitDistanceUpdater<CON>> distanceUpdaterProvider;
  private final Provider<UnitElevationUpdater<CON>> elevationUpdaterProvider;
  /**
   * This provider is the same kind of provider the factory queries for the constructor argument.
   * Here it fills the separate source field.
   */
  private final Provider<DataSourceObservable<CON>> sourceProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider fails only when injection
   * calls get() on it.
   */
  public UnitObservable_MembersInjector(
      Provider<UnitHeightReader<CON>> heightProvider,
      Provider<UnitWeightReader<CON>> weightProvider,
      Provider<UnitDistanceReader<CON>> distanceProvider,
      Provider<UnitElevationReader<CON>> elevationProvider,
      Provider<UnitUpdater<CON>> unitUpdaterProvider,
      Provider<UnitHeightUpdater<CON>> heightUpdaterProvider,
      Provider<UnitWeightUpdater<CON>> weightUpdaterProvider,
      Provider<UnitDistanceUpdater<CON>> distanceUpdaterProvider,
      Provider<UnitElevationUpdater<CON>> elevationUpdaterProvider,
      Provider<DataSourceObservable<CON>> sourceProvider) {
    this.heightProvider = heightProvider;
    this.weightProvider = weightProvider;
    this.distanceProvider = distanceProvider;
    this.elevationProvider = elevationProvider;
    this.unitUpdaterProvider = unitUpdaterProvider;
    this.heightUpdaterProvider = heightUpdaterProvider;
    this.weightUpdaterProvider = weightUpdaterProvider;
    this.distanceUpdaterProvider = distanceUpdaterProvider;
    this.elevationUpdaterProvider = elevationUpdaterProvider;
    this.sourceProvider = sourceProvider;
  }

  /**
   * Arguments follow the constructor's order. Each has a distinct generic type, so two swapped
   * providers fail to compile rather than fill the wrong field.
   */
  public static <CON> MembersInjector<UnitObservable<CON>> create(
      Provider<UnitHeightReader<CON>> heightProvider,
      Provider<UnitWeightReader<CON>> weightProvider,
      Provider<UnitDistanceReader<CON>> distanceProvider,
      Provider<UnitElevationReader<CON>> elevationProvider,
      Provider<UnitUpdater<CON>> unitUpdaterProvider,
      Provider<UnitHeightUpdater<CON>> heightUpdaterProvider,
      Provider<UnitWeightUpdater<CON>> weightUpdaterProvider,
      Provider<UnitDistanceUpdater<CON>> distanceUpdaterProvider,
      Provider<UnitElevationUpdater<CON>> elevationUpdaterProvider,
      Provider<DataSourceObservable<CON>> sourceProvider) {
    return new UnitObservable_MembersInjector<CON>(
        heightProvider,
        weightProvider,
        distanceProvider,
        elevationProvider,
        unitUpdaterProvider,
        heightUpdaterProvider,
        weightUpdaterProvider,
        distanceUpdaterProvider,
        elevationUpdaterProvider,
        sourceProvider);
  }

  @Override
  public void injectMembers(UnitObservable<CON> instance) {
    // Rejects a null target before any provider is called, so no provider side effects happen for
    // a failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection. A provider that builds new objects therefore
    // gives every injected instance its own readers and updaters.
    instance.heightProvider = heightProvider.get();
    instance.weightProvider = weightProvider.get();
    instance.distanceProvider = distanceProvider.get();
    instance.elevationProvider = elevationProvider.get();
    instance.unitUpdater = unitUpdaterProvider.get();
    instance.heightUpdater = heightUpdaterProvider.get();
    instance.weightUpdater = weightUpdaterProvider.get();
    instance.distanceUpdater = distanceUpdaterProvider.get();
    instance.elevationUpdater = elevationUpdaterProvider.get();
    // The update methods use the source set here. The read streams keep the instance that was
    // passed to the constructor.
    instance.source = sourceProvider.get();
  }

  /**
   * Single-field helpers. Unlike injectMembers they do not check the instance for null, so a null
   * instance fails on the field write.
   */
  public static <CON> void injectHeightProvider(
      UnitObservable<CON> instance, Provider<UnitHeightReader<CON>> heightProvider) {
    instance.heightProvider = heightProvider.get();
  }

  public static <CON> void injectWeightProvider(
      UnitObservable<CON> instance, Provider<UnitWeightReader<CON>> weightProvider) {
    instance.weightProvider = weightProvider.get();
  }

  public static <CON> void injectDistanceProvider(
      UnitObservable<CON> instance, Provider<UnitDistanceReader<CON>> distanceProvider) {
    instance.distanceProvider = distanceProvider.get();
  }

  public static <CON> void injectElevationProvider(
      UnitObservable<CON> instance, Provider<UnitElevationReader<CON>> elevationProvider) {
    instance.elevationProvider = elevationProvider.get();
  }

  /**
   * Sets only the updater behind updateUnit. The per-unit updaters are set by the helpers that
   * follow.
   */
  public static <CON> void injectUnitUpdater(
      UnitObservable<CON> instance, Provider<UnitUpdater<CON>> unitUpdaterProvider) {
    instance.unitUpdater = unitUpdaterProvider.get();
  }

  public static <CON> void injectHeightUpdater(
      UnitObservable<CON> instance, Provider<UnitHeightUpdater<CON>> heightUpdaterProvider) {
    instance.heightUpdater = heightUpdaterProvider.get();
  }

  public static <CON> void injectWeightUpdater(
      UnitObservable<CON> instance, Provider<UnitWeightUpdater<CON>> weightUpdaterProvider) {
    instance.weightUpdater = weightUpdaterProvider.get();
  }

  public static <CON> void injectDistanceUpdater(
      UnitObservable<CON> instance, Provider<UnitDistanceUpdater<CON>> distanceUpdaterProvider) {
    instance.distanceUpdater = distanceUpdaterProvider.get();
  }

  public static <CON> void injectElevationUpdater(
      UnitObservable<CON> instance, Provider<UnitElevationUpdater<CON>> elevationUpdaterProvider) {
    instance.elevationUpdater = elevationUpdaterProvider.get();
  }

  /**
   * Replaces only the field the update methods use. Streams already built in the constructor keep
   * their original source.
   */
  public static <CON> void injectSource(
      UnitObservable<CON> instance, Provider<DataSourceObservable<CON>> sourceProvider) {
    instance.source = sourceProvider.get();
  }
}
