package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.StartDateReader;

import org.joda.time.LocalDate;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * The first date that holds data. It is read on the first subscription and again on refresh().
 */
@Singleton
public class StartDateObservable<CON> {
    @Inject
    StartDateReader<CON> reader;

    @Inject
    DataSourceObservable<CON> source;

    /**
     * Seeded so that the first subscriber triggers a read at once.
     */
    Subject<Object, Object> refreshSubject = BehaviorSubject.create(new Object());

    private final Observable<LocalDate> startDate;

    @Inject
    StartDateObservable() {
        // The fields are read inside the lambdas, after member injection.
        startDate = refreshSubject.asObservable()
                .switchMap(ignore -> source.connect().take(1).map(con -> reader.call(con)))
                .replay(1)
                .refCount();
    }

    public Observable<LocalDate> read() {
        return startDate;
    }

    public void refresh() {
        refreshSubject.onNext(null);
    }
}
