/*
 * Serves daily goals as a stream of streams: a seeded BehaviorSubject fires at subscription, after
 * each update and on each date change. Each firing maps to a new inner Observable that reads
 * through the first data-source connection, and readType derives the goal type from today's read.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.GoalReader;
import com.lge.lifetracker.repository.adapter.GoalUpdater;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;

import org.joda.time.LocalDate;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * The daily goals, read by date range; each read emits a new inner stream on every refresh.
 */
@Singleton
public class GoalObservable<CON, START_CON> {
    @Inject
    GoalReader<CON> reader;
    @Inject
    GoalUpdater<CON> updater;
    @Inject
    StartDateObservable<START_CON> startDateObs;
    @Inject
    DataSourceObservable<CON> source;
    @Inject
    DebugLogger logger;
    @Inject
    ErrorLogger errorLogger;

    /**
     * Seeded so read subscribers get an inner stream immediately; refreshFirst pushes null, which
     * the maps ignore.
     */
    final Subject<Object, Object> refreshSubject = BehaviorSubject.create(new Object());

    @Inject
    GoalObservable(RefreshObservable refresher) {
        // The fields used in these lambdas are field-injected after construction and are read only
        // when a date change or an error is delivered.
        refresher.isDateChanged()
                .doOnNext(o -> logger.call("GoalObservable refresh, dateChanged"))
                .subscribe(o -> refreshFirst(),
                        throwable -> errorLogger.call("isDateChanged onError", throwable));
    }

    public void refreshFirst() {
        refreshSubject.onNext(null);
    }

    public Observable<Observable<GoalData>> read(LocalDate from, LocalDate to) {
        // Each inner stream is cold: nothing is read until it is subscribed, then take(1) uses one
        // connection and concatMap flattens the reader's result into single GoalData items.
        return refreshSubject.asObservable()
                .map(r -> source.connect()
                        .take(1)
                        .map(con -> reader.call(con, from, to))
                        .concatMap(Observable::from));
    }

    /**
     * Today's goal; the day is taken at each refresh.
     */
    public Observable<Observable<GoalData>> read() {
        return refreshSubject.asObservable()
                .map(r -> {
                    LocalDate today = LocalDate.now();
                    return source.connect()
                            .take(1)
                            .map(con -> reader.call(con, today, today))
                            .concatMap(Observable::from);
                });
    }

    /**
     * The movement type (steps, distance, calories) of today's goal.
     */
    public Observable<Observable<MovementData.Type>> readType() {
        // Inherits read()'s behaviour, so a new inner stream of types appears on each refresh and
        // the day follows the clock.
        return read().map(goals -> goals.map(GoalData::type));
    }

    public Observable<Void> update(GoalData goal) {
        return source.connect()
                .take(1)
                .map(con -> {
                    updater.call(con, goal);
                    refreshFirst();
                    return null;
                });
    }
}
