/*
 * Reads records by id and reads them again on every refresh: each refresh signal yields a new
 * inner stream over the first connection from the data source.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DataByIdReader;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class DataByIdObservable<DATA, CON, START_CON> extends NondailyObservable<DATA, CON, START_CON> {
    @Inject
    DataByIdReader<DATA, CON> readerById;

    @Inject
    DataByIdObservable(RefreshObservable refresher) {
        super(refresher);
    }

    /**
     * The connector is started when the refresh fires, but the reader runs only once an inner
     * stream is subscribed, and its result is emitted item by item.
     */
    public Observable<Observable<DATA>> readById(long id) {
        return refreshSubject.asObservable()
                .map(r -> source.connect()
                        .take(1)
                        .map(con -> this.readerById.call(con, id))
                        .concatMap(Observable::from)
                );
    }
}
