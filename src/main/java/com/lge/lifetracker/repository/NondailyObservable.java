package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * Data that is kept as records over time (activity, weight, stress, heart rate, counts), read by
 * date range. Each read emits a new inner stream on every refresh: after a write and when the
 * date changes.
 */
@Singleton
public class NondailyObservable<DATA, CON, START_CON> {
    @Inject
    NondailyReader<DATA, CON> reader;
    @Inject
    NondailyDeleter<DATA, CON> deleter;
    @Inject
    NondailyAdder<DATA, CON> adder;
    @Inject
    NondailyUpdater<DATA, CON> updater;
    @Inject
    StartDateObservable<START_CON> startDateObs;
    @Inject
    DataSourceObservable<CON> source;
    @Inject
    DebugLogger logger;
    @Inject
    ErrorLogger errorLogger;

    /**
     * Seeded so that a read emits its first inner stream at once.
     */
    final Subject<Object, Object> refreshSubject = BehaviorSubject.create(new Object());

    @Inject
    NondailyObservable(RefreshObservable refresher) {
        // logger and errorLogger are field-injected after the constructor returns; these lambdas
        // read them only when a date change arrives.
        refresher.isDateChanged()
                .doOnNext(o -> logger.call("NondailyObservable refresh, dateChanged"))
                .subscribe(o -> notifyDataChanged(),
                        throwable -> errorLogger.call("isDateChanged onError", throwable));
    }

    public void notifyDataChanged() {
        refreshSubject.onNext(null);
    }

    /**
     * Emits on every refresh.
     */
    public Observable<Object> dataChanged() {
        return refreshSubject.asObservable();
    }

    /**
     * On each refresh, a stream of the records from {@code from} to {@code to}, both included,
     * read from the first connection.
     */
    public Observable<Observable<DATA>> read(LocalDate from, LocalDate to) {
        return refreshSubject.asObservable()
                .map(r -> readFirstConnection(from, to));
    }

    /**
     * Today's records; the day is taken at each refresh, so the stream moves on at midnight.
     */
    public Observable<Observable<DATA>> readToday() {
        return refreshSubject.asObservable()
                .map(r -> {
                    LocalDate today = LocalDate.now();
                    return readFirstConnection(today, today);
                });
    }

    public Observable<Observable<DATA>> read() {
        return readToday();
    }

    /**
     * All records from the start date to today.
     */
    public Observable<Observable<DATA>> readOnce() {
        return refreshSubject.asObservable()
                .map(r -> startDateObs.read()
                        .take(1)
                        .concatMap(start -> readFirstConnection(start, LocalDate.now())));
    }

    /**
     * The week (Monday to Sunday) that holds the given time.
     */
    public Observable<Observable<DATA>> readThisWeek(long timestamp) {
        LocalDate monday = new LocalDate(timestamp).withDayOfWeek(DateTimeConstants.MONDAY);
        return read(monday, monday.plusDays(6));
    }

    public Observable<Observable<DATA>> readThisWeek() {
        return Observable.defer(() -> readThisWeek(System.currentTimeMillis()));
    }

    public Observable<Observable<DATA>> readLastWeek() {
        return Observable.defer(() -> readThisWeek(LocalDate.now().minusWeeks(1).toDate().getTime()));
    }

    public Observable<Observable<DATA>> readThisMonth(long timestamp) {
        LocalDate first = new LocalDate(timestamp).withDayOfMonth(1);
        return read(first, first.plusMonths(1).minusDays(1));
    }

    public Observable<Observable<DATA>> readThisYear(long timestamp) {
        LocalDate first = new LocalDate(timestamp).withDayOfYear(1);
        return read(first, first.plusYears(1).minusDays(1));
    }

    private Observable<DATA> readFirstConnection(LocalDate from, LocalDate to) {
        return source.connect()
                .take(1)
                .map(con -> reader.call(con, from, to))
                .concatMap(Observable::from);
    }

    public Observable<Void> add(DATA data) {
        return write(adder, data);
    }

    public Observable<Void> update(DATA data) {
        return write(updater, data);
    }

    public Observable<Void> delete(DATA data) {
        return write(deleter, data);
    }

    private Observable<Void> write(rx.functions.Action2<CON, DATA> action, DATA data) {
        return source.connect()
                .take(1)
                .map(con -> {
                    action.call(con, data);
                    notifyDataChanged();
                    return null;
                });
    }
}
