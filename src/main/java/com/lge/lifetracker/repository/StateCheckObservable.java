package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.StateCheckReader;

import org.joda.time.DateTime;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Checks a state of the data source (whether data exists, a sum) over a time range, on demand.
 */
@Singleton
public class StateCheckObservable<DATA, CON> {
    @Inject
    StateCheckReader<DATA, CON> reader;

    @Inject
    DataSourceObservable<CON> source;

    @Inject
    StateCheckObservable() {
    }

    public Observable<DATA> read(DateTime from, DateTime to) {
        return source.connect()
                .take(1)
                .map(con -> reader.call(con, from, to));
    }
}
