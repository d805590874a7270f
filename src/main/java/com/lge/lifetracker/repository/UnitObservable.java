/*
 * Exposes the user's height, weight, distance and elevation units as four cached, shared streams
 * and writes new units through updater adapters. Each stream is driven by its own refresh subject:
 * a signal opens a connection via the data source and maps it to a unit with the matching reader.
 * Each update method connects, writes with an updater, then signals the matching refresh
 * subject(s) so readers see the new unit. Construction and field injection happen in that order,
 * and the streams read the injected readers only when they run.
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
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * With singleton scope, every holder shares the same four streams and refresh subjects.
 */
@Singleton
public class UnitObservable<CON> {
    /**
     * Only the update methods use this field. Inside the constructor the parameter of the same
     * name shadows it, so the read streams use the constructor argument.
     */
    @Inject
    DataSourceObservable<CON> source;

    @Inject
    UnitUpdater<CON> unitUpdater;
    @Inject
    UnitDistanceUpdater<CON> distanceUpdater;
    @Inject
    UnitElevationUpdater<CON> elevationUpdater;
    @Inject
    UnitHeightUpdater<CON> heightUpdater;
    @Inject
    UnitWeightUpdater<CON> weightUpdater;
    /**
     * The stream lambdas read these fields when a refresh signal arrives, not when the constructor
     * runs, so the fields must be injected before any stream is subscribed.
     */
    @Inject
    UnitDistanceReader<CON> distanceProvider;
    @Inject
    UnitElevationReader<CON> elevationProvider;
    @Inject
    UnitHeightReader<CON> heightProvider;
    @Inject
    UnitWeightReader<CON> weightProvider;

    private final Observable<LengthUnit> height;
    private final Observable<MassUnit> weight;
    private final Observable<LengthUnit> distance;
    private final Observable<LengthUnit> elevation;

    /**
     * Seeded with a placeholder, so the first subscriber gets a read straight away. Each later
     * onNext starts another read, and a new subscriber is replayed the latest signal.
     */
    Subject<Object, Object> refreshHeight = BehaviorSubject.create(new Object());
    Subject<Object, Object> refreshWeight = BehaviorSubject.create(new Object());
    Subject<Object, Object> refreshDistance = BehaviorSubject.create(new Object());
    Subject<Object, Object> refreshElevation = BehaviorSubject.create(new Object());

    @Inject
    UnitObservable(final DataSourceObservable<CON> source) {
        // flatMap opens a fresh connect() for every signal. replay(1).refCount() shares one
        // upstream among all current subscribers and hands late subscribers the last unit read.
        height = refreshHeight.asObservable()
                .flatMap(ignore -> source.connect().map(heightProvider))
                .replay(1)
                .refCount();

        weight = refreshWeight.asObservable()
                .flatMap(ignore -> source.connect().map(weightProvider))
                .replay(1)
                .refCount();

        distance = refreshDistance.asObservable()
                .flatMap(ignore -> source.connect().map(distanceProvider))
                .replay(1)
                .refCount();

        elevation = refreshElevation.asObservable()
                .flatMap(ignore -> source.connect().map(elevationProvider))
                .replay(1)
                .refCount();

    }

    public Observable<LengthUnit> readHeight() {
        return height;
    }
    public Observable<MassUnit> readWeight() {
        return weight;
    }

    public Observable<LengthUnit> readDistance() {
        return distance;
    }

    public Observable<LengthUnit> readElevation() {
        return elevation;
    }

    /**
     * Signals all four subjects, so each subscribed stream reads its unit again. A stream with no
     * subscribers does the read when it is next subscribed, because the subject keeps the signal.
     */
    public void refresh() {
        refreshHeight.onNext(null);
        refreshWeight.onNext(null);
        refreshDistance.onNext(null);
        refreshElevation.onNext(null);
    }

    /**
     * The result is lazy: nothing is written until it is subscribed, and each subscription writes
     * again. It emits one null per connection that connect() emits, and after each write all four
     * streams re-read.
     */
    public Observable<Void> updateUnit(MassUnit weightUnit, LengthUnit heightUnit, LengthUnit distanceUnit) {

        // TODO 단위에 따라 실질적인 데이터 단위 업데이트 필요

        return source.connect()
                .map(connection -> {
                    unitUpdater.call(connection, weightUnit, heightUnit, distanceUnit);
                    refresh();
                    return null;
                });
    }

    /**
     * Same pattern for a single unit: write, then signal only refreshHeight, so the other three
     * streams keep their cached values.
     */
    public Observable<Void> updateHeight(LengthUnit heightUnit) {
        return source.connect()
                .map(connection -> {
                    heightUpdater.call(connection, heightUnit);
                    refreshHeight.onNext(null);
                    return null;
                });
    }

    public Observable<Void> updateWeight(MassUnit weightUnit) {
        return source.connect()
                .map(connection -> {
                    weightUpdater.call(connection, weightUnit);
                    refreshWeight.onNext(null);
                    return null;
                });
    }

    public Observable<Void> updateDistance(LengthUnit distanceUnit) {
        return source.connect()
                .map(connection -> {
                    distanceUpdater.call(connection, distanceUnit);
                    refreshDistance.onNext(null);
                    return null;
                });
    }

    public Observable<Void> updateElevation(LengthUnit elevationUnit) {
        return source.connect()
                .map(connection -> {
                    elevationUpdater.call(connection, elevationUnit);
                    refreshElevation.onNext(null);
                    return null;
                });
    }

}
