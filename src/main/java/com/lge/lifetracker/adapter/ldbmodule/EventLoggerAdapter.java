/*
 * Turns each logging call into a Bundle holding an event name, data and a numeric type, nests it
 * in an Intent under "event_bundle", and queues it with EventLoggerService. The public methods
 * only choose the type code. The private overloads fill in missing data and build the Bundle, so
 * every path ends in the same enqueue step.
 */
package com.lge.lifetracker.adapter.ldbmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lge.lifetracker.service.EventLoggerService;

/**
 * The Adapter to penetrate {@link EventLoggerService}
 */
public class EventLoggerAdapter implements IEventLoggerAdapter {

    @Override
    public void loggingLDB(final Context context, final String eventName) {
        logging(context, eventName, 0); // 0 : LDB
    }

    @Override
    public void loggingLDB(final Context context, final String eventName, final String eventData) {
        logging(context, eventName, eventData, 0); // 0 : LDB
    }

    @Override
    public void loggingFirebase(final Context context, final String eventName) {
        logging(context, eventName, 1); // 1 : FIREBASE
    }

    @Override
    public void loggingFirebase(final Context context, final String eventName, final String eventData) {
        logging(context, eventName, eventData, 1); // 1 : FIREBASE
    }

    @Override
    public void loggingFirebase(final Context context, final String eventName, final int eventData) {
        // This overload passes type 2 and is the only one that stores its data as an int.
        logging(context, eventName, eventData, 2); // 2 : FIREBASE
    }

    private void logging(final Context context, final String eventName, int eventType) {
        // Name-only calls send an empty string, so the "event_data" key is always set.
        logging(context, eventName, "", eventType);
    }

    private void logging(final Context context, final String eventName, final String eventData, int eventType) {
        Bundle bundle = new Bundle();
        bundle.putString("event_name", eventName);
        bundle.putString("event_data", eventData);
        bundle.putInt("event_type", eventType);
        logging(context, bundle);
    }

    private void logging(final Context context, final String eventName, final int eventData,int eventType) {
        Bundle bundle = new Bundle();
        bundle.putString("event_name", eventName);
        // The same key carries an int here instead of a String, so its type varies between events.
        bundle.putInt("event_data", eventData);
        bundle.putInt("event_type", eventType);
        logging(context, bundle);
    }

    private void logging(final Context context, final Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("event_bundle", bundle);
        EventLoggerService.enqueueWork(context, intent);
    }

}
