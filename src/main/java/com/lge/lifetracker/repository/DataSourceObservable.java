/*
 * Opens a single connection to a data source and shares it. The constructor builds a replaying
 * pipeline around the connector, and connect() starts that pipeline and returns a view that keeps
 * only the connections passing the checker and logs each one.
 */
package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DataSourceConnector;
import com.lge.lifetracker.repository.adapter.DebugLogger;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.observables.ConnectableObservable;

@Singleton
public class DataSourceObservable<CON> {
    /**
     * Time the connector has to emit its first connection before the stream fails with a
     * TimeoutException.
     */
    static final long TIMEOUT_IN_MILLIS = 5000;

    public static class ConnectionFailureException extends Exception {
        public ConnectionFailureException() {
        }

        public ConnectionFailureException(String message) {
            super(message);
        }
    }

    public static class RetriableException extends Exception {
        public RetriableException(Throwable throwable) {
            super(throwable);
        }

        public RetriableException() {
        }
    }

    public static class ConnectionSchedulerHolder {
        Scheduler scheduler;

        public ConnectionSchedulerHolder(Scheduler scheduler) {
            this.scheduler = scheduler;
        }
    }

    @Inject DataSourceChecker<CON> checker;
    @Inject DebugLogger logger;

    private Scheduler scheduler;
    private final ConnectableObservable<CON> connectObservable;

    @Inject
    DataSourceObservable(DataSourceConnector<CON> connector, ConnectionSchedulerHolder schedulerHolder) {
        this.scheduler = schedulerHolder.scheduler;
        // Only the first item is timed; never() turns off the timeout after it. A timeout is not a
        // RetriableException, so it is not retried, while a RetriableException is retried without
        // limit; replay(1) keeps the latest connection for late subscribers.
        this.connectObservable = Observable.defer(connector::call)
                .subscribeOn(scheduler)
                .timeout(() -> Observable.timer(TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS, scheduler), (v) -> Observable.never())
                .retry((retryCount, throwable) -> throwable instanceof RetriableException)
                .replay(1);
    }

    public Observable<CON> connect() {
        logger.call("connect");
        connectObservable.connect();
        return connectObservable.observeOn(scheduler)
                .filter(checker)
                .doOnNext(logger::call);
    }
}
