package com.lge.lifetracker.repository;

import com.lge.lifetracker.repository.adapter.DateRefresher;
import com.lge.lifetracker.repository.adapter.DebugLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Tells the observables when the date has changed, so that they read again.
 */
@Singleton
public class RefreshObservable {
    @Inject
    DebugLogger logger;

    @Inject
    DateRefresher dateRefresher;

    @Inject
    RefreshObservable() {
    }

    /**
     * Emits each time the date refresher's subject fires (at midnight or when a caller refreshes).
     */
    @SuppressWarnings("unchecked")
    public Observable<Object> isDateChanged() {
        return ((Observable<Object>) dateRefresher.call().asObservable())
                .doOnNext(o -> logger.call("RefreshObservable dateChanged"));
    }
}
