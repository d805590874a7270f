/*
 * Callbacks that TrackControlApi delivers on the thread that created it.
 */
package com.lge.lifetracker.extensionapi.api;

import com.lge.lifetracker.extensionapi.data.TrackStatus;

public interface TrackListener {
    void onConnected();

    void onDisconnected();

    void onStatusChanged(TrackStatus status);
}
