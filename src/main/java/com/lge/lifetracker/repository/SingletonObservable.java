package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.SingletonReader;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * One value of the data source (the profile, a mode, a setting) as a cached stream, read again
 * after every update.
 */
@Singleton
public class SingletonObservable<DATA, CON> {
    @Inject
    SingletonReader<DATA, CON> reader;

    @Inject
    SingletonUpdater<DATA, CON> updater;

    @Inject
    DataSourceObservable<CON> source;

    /**
     * Seeded so that the first subscriber triggers a read at once.
     */
    Subject<Object, Object> refreshSubject = BehaviorSubject.create(new Object());

    private final Observable<DATA> data;

    @Inject
    SingletonObservable(final DataSourceObservable<CON> source) {
        // The reader field is read inside the lambda, after member injection.
        data = refreshSubject.asObservable()
                .switchMap(ignore -> source.connect().take(1).map(con -> reader.call(con)))
                .replay(1)
                .refCount();
    }

    public Observable<DATA> read() {
        return data;
    }

    public void refresh() {
        refreshSubject.onNext(null);
    }

    /**
     * Nothing is written until the result is subscribed. Emits null once the value is written.
     */
    public Observable<Void> update(DATA value) {
        return source.connect()
                .take(1)
                .map(connection -> {
                    updater.call(connection, value);
                    refresh();
                    return null;
                });
    }
}
