/*
 * Keeps a sorted in-memory list of per-day ExerciseData and publishes, through a BehaviorSubject,
 * a stream that walks back from today in seven-day weeks down to the start date. readFresh first
 * rereads the latest seven days into the cache via updateCacheAsync. Then readOneWeek serves each
 * week from the cache, or reads it through the data source and appends it. cache and cachedToday
 * are shared state guarded by this object's lock. refresh clears them and republishes, and each
 * date change from RefreshObservable triggers a refresh.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.ExerciseDeleter;
import com.lge.lifetracker.repository.adapter.ExerciseReader;
import com.lge.lifetracker.repository.data.ExerciseData;
import com.lge.lifetracker.repository.util.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Exercise data from Connection
 */
@Singleton
public class ExerciseObservable<CON,START_CON> {

    @Inject
    ExerciseDeleter<CON> deleter;

    @Inject
    StartDateObservable<START_CON> startDateObs;

    @Inject
    ErrorLogger errorLogger;

    @Inject
    DebugLogger logger;

    /**
     * Holds the most recent stream, so subscribers of read() that arrive late still receive the
     * latest one; each refresh or refreshFirst replaces it.
     */
    private final BehaviorSubject<Observable<ExerciseData>> exerciseDataSubject = BehaviorSubject.create();
    private final DataSourceObservable<CON> source;
    private final ExerciseReader<CON> reader;

    private List<ExerciseData> cache = new ArrayList<>();
    /**
     * The day that readOneWeek measures cache offsets from.
     */
    private LocalDate cachedToday = LocalDate.now();

    @Inject
    ExerciseObservable(DataSourceObservable<CON> source,
                       ExerciseReader<CON> reader,
                       StartDateObservable<START_CON> startDateObs,
                       RefreshObservable refreshObs) {
        this.source = source;
        this.reader = reader;
        // Must be set before refresh(), because readFresh calls startDateObs.read() while building
        // its chain, and field injection only runs after the constructor returns.
        this.startDateObs = startDateObs;

        refresh();

        refreshObs.isDateChanged()
                .doOnNext(o -> logger.call("ExerciseObservable refresh, dateChanged"))
                .subscribe(aVoid -> refresh(),
                        throwable -> errorLogger.call("isDateChanged onError", throwable));
    }

    final synchronized Observable<ExerciseData> readOneWeek(LocalDate fromDay) {

        // Offset of fromDay back from cachedToday; for a fromDay seven days before cachedToday
        // this is 7, so a cache hit needs at least 14 entries.
        int index = Days.daysBetween(fromDay, cachedToday).getDays();

        if (cache.size() >= index + 7) {
            List<ExerciseData> list = new ArrayList<>(cache.subList(index, index + 7));
            return Observable.from(list);
        } else {
            return startDateObs.read()
                    .map((LocalDate startDate) -> {
                        // The week window runs from fromDay minus six to fromDay, but never starts
                        // before the start date.
                        LocalDate min = fromDay.minusDays(6);
                        return min.isAfter(startDate) ? min : startDate;
                    })
                    .concatMap(startDate -> readInternal(startDate, fromDay)
                    .doOnNext(this::appendCache)
                    .concatMap(data -> {
                        List<ExerciseData> list;
                        // This lambda runs on whichever thread emits, outside the synchronized
                        // method, so the lock is taken again to read the cache.
                        synchronized (this) {
                            list = new ArrayList<>(cache.subList(index, index + data.size()));
                        }
                        return Observable.from(list);
                    }));
        }
    }

    final synchronized void appendCache(List<ExerciseData> data) {
        // Each batch is sorted with ExerciseData's own ordering before it is appended.
        Collections.sort(data, (a, b) -> a.compareTo(b));
        cache.addAll(data);
    }

    private synchronized void updateCache(LocalDate today, List<ExerciseData> data) {

        Collections.sort(data, (a, b) -> a.compareTo(b));

        // The else branch overwrites only the first seven entries, so it expects at least seven
        // items in both data and cache; later entries stay as they were.
        if (cache.isEmpty()) {
            cache.addAll(data);
        } else {
            cache.set(0, data.get(0));
            cache.set(1, data.get(1));
            cache.set(2, data.get(2));
            cache.set(3, data.get(3));
            cache.set(4, data.get(4));
            cache.set(5, data.get(5));
            cache.set(6, data.get(6));
        }

        cachedToday = today;
    }

    private Observable<List<ExerciseData>> readInternal(LocalDate from, LocalDate to) {
        return source.connect().map((CON s) -> {
            logger.call("readInternal data from " + from + " to " + to);
            return reader.call(s, from, to);
        });
    }

    private Observable<LocalDate> updateCacheAsync() {
        // defer evaluates LocalDate.now() at subscription time rather than when the chain is
        // built.
        return Observable.defer(() -> Observable.just(LocalDate.now())).flatMap((LocalDate today) -> {
            return readInternal(today.minusDays(6), today)
                .doOnNext(data -> updateCache(today, data))
                .map(aList -> today);
            }
        );
    }

    Observable<ExerciseData> readFresh() {
        return startDateObs.read()
                .take(1)
                .flatMap((LocalDate startDate) ->
                        updateCacheAsync().flatMap((LocalDate today) -> {
                            LocalDate now = today;
                            // Week starts are today, today minus 7, today minus 14 and so on,
                            // stopping at the first one that falls before startDate.
                            return RxUtils.iterate(now, i -> i.minusDays(7))
                                    .takeWhile(more -> more.isAfter(startDate) || more.isEqual(startDate))
                                    .concatMap(weekStart -> readOneWeek(weekStart));
                        }));
    }

    public Observable<Observable<ExerciseData>> read() {
        return exerciseDataSubject.asObservable();
    }

    public void refresh() {

        synchronized (this) {
            cache.clear();
            cachedToday = LocalDate.now();
        }

        // The data source is connected only when a subscriber subscribes to the published stream,
        // not here.
        exerciseDataSubject.onNext(readFresh());
    }

    public Observable<Void> delete (ExerciseData data) {
        // Runs the deleter on a fresh connection and emits null; the cache is untouched, so reads
        // still show the entry until a refresh.
        return source.connect().map((CON con) -> {
            deleter.call(con, data);
            return null;
        });
    }

    public void refreshFirst() {
        // Republishes without clearing the cache, so weeks already cached are served again without
        // reading.
        exerciseDataSubject.onNext(readFresh());
    }
}
