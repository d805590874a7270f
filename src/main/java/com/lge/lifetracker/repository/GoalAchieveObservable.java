/*
 * Serves goal-achievement records as a stream of streams: a seeded BehaviorSubject fires at
 * subscription, after each update and on each date change. Each firing yields a fresh inner
 * Observable that reads through the first data-source connection.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;
import com.lge.lifetracker.repository.adapter.GoalAchievementReader;
import com.lge.lifetracker.repository.adapter.GoalAchievementUpdater;
import com.lge.lifetracker.repository.data.GoalAchievementData;

import org.joda.time.LocalDate;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * Which days reached their goal; each read emits a new inner stream on every refresh.
 */
@Singleton
public class GoalAchieveObservable<CON> {
    @Inject
    GoalAchievementReader<CON> reader;
    @Inject
    GoalAchievementUpdater<CON> updater;
    @Inject
    DataSourceObservable<CON> source;
    @Inject
    DebugLogger logger;
    @Inject
    ErrorLogger errorLogger;

    /**
     * Seeded so a subscriber gets its first inner stream at once; later values are null, and only
     * the fact of an emission counts.
     */
    final Subject<Object, Object> refreshSubject = BehaviorSubject.create(new Object());

    @Inject
    GoalAchieveObservable(RefreshObservable refresher) {
        // The logger fields are filled by field injection after this constructor, and these
        // lambdas touch them only when an event or error arrives.
        refresher.isDateChanged()
                .doOnNext(o -> logger.call("GoalAchieveObservable refresh, dateChanged"))
                .subscribe(o -> notifyDataChanged(),
                        throwable -> errorLogger.call("isDateChanged onError", throwable));
    }

    public void notifyDataChanged() {
        refreshSubject.onNext(null);
    }

    public Observable<Observable<GoalAchievementData>> read(LocalDate from, LocalDate to) {
        return refreshSubject.asObservable()
                .map(r -> source.connect()
                        .take(1)
                        .map(con -> reader.call(con, from, to))
                        .concatMap(Observable::from));
    }

    public Observable<Observable<GoalAchievementData>> readToday() {
        return refreshSubject.asObservable()
                .map(r -> {
                    // Taken per refresh: a refresh on day D reads D to D, and the date-change
                    // refresh after midnight reads D+1 to D+1.
                    LocalDate today = LocalDate.now();
                    return source.connect()
                            .take(1)
                            .map(con -> reader.call(con, today, today))
                            .concatMap(Observable::from);
                });
    }

    public Observable<Void> update(GoalAchievementData data) {
        return source.connect()
                .take(1)
                .map(con -> {
                    // Runs only when the returned Observable is subscribed and a connection
                    // arrives; the single emitted value is null.
                    updater.call(con, data);
                    notifyDataChanged();
                    return null;
                });
    }
}
