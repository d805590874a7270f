/*
 * Callbacks reporting connection to and loss of a data source, and which data category changed.
 */
package com.lge.lifetracker.extensionapi.api;

public interface HistoryListener {
    enum Type {
        ACTIVITY,
        WEIGHT,
        HEARTRATE,
        HRV,
        BODYCOMPOSITION,
        GOAL
    }

    void onConnected();

    void onDisconnected();

    void onDataChanged(Type type);
}
