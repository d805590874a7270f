/*
 * Contract for sending named events, with no data, string data or int data, to one of two logging
 * destinations. EventLoggerAdapter implements it by queuing each event to a background service.
 */
package com.lge.lifetracker.adapter.ldbmodule;

import android.content.Context;

/**
 * The interface for logging events to LDB or Firebase
 */
public interface IEventLoggerAdapter {

    void loggingLDB(final Context context, final String eventName);

    void loggingLDB(final Context context, final String eventName, final String eventData);

    void loggingFirebase(final Context context, final String eventName);

    void loggingFirebase(final Context context, final String eventName, final String eventData);

    void loggingFirebase(final Context context, final String eventName, int eventData);

}
