/*
 * Adapts a stored Observable to the DataSourceConnector interface: each call first hands it to an
 * AgentModule static hook, then returns that same Observable.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.adapter.DataSourceConnector;

import rx.Observable;

public final class AgentModuleDataSourceConnector implements DataSourceConnector {
    private final Observable observable;

    public AgentModuleDataSourceConnector(final Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object call() {
        AgentModule._lambda$dataSourceHealthService$0(observable);
        return observable;
    }
}
