package com.lge.lifetracker.tracker.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lge.lifetracker.common.permission.PermissionUtil;

/**
 * Provides a connection to {@link ITrackRecordingService}.
 */
public class TrackRecordingServiceConnection {

    /**
     * Only the simple class name is used as the log tag.
     */
    private static final String TAG = TrackRecordingServiceConnection.class.getSimpleName();

    /**
     * Interface for listening to track recording service connection.
     */
    public interface ITrackServiceListener {

        public void onTrackServiceConnected(TrackRecordingServiceConnection trackRecordingServiceConnection);

        public void onTrackServiceDisconnected();
    }

    private final Context context;
    private final ITrackServiceListener listener;
    /**
     * The interface to the service.
     */
    private ITrackRecordingService trackRecordingService;
    /**
     * The binder death recipient. Can be used to detect if the service process dies.
     */
    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "Service died.");
            // Clears the reference so getServiceIfBound returns null and bindService binds again.
            // The listener is not notified from here.
            setTrackRecordingService(null);
        }
    };

    /**
     * The service connection.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TAG, "Connected to the service.");
            try {
                // A failed link is only logged. A dead binder is still caught later by the
                // isBinderAlive check in getServiceIfBound.
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to bind a death recipient.", e);
            }
            // Set before the listener runs, so the listener can call getServiceIfBound and get
            // this service.
            setTrackRecordingService(ITrackRecordingService.Stub.asInterface(service));
            if (listener != null) {
                listener.onTrackServiceConnected(TrackRecordingServiceConnection.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.i(TAG, "Disconnected from the service.");
            // Cleared before the listener is notified, for the same reason as on connect.
            setTrackRecordingService(null);
            if (listener != null) {
                listener.onTrackServiceDisconnected();
            }
        }
    };

    public TrackRecordingServiceConnection(Context context, ITrackServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts and binds the service.
     */
    public void startAndBind() {
        bindService(true);
    }

    /**
     * Binds the service if it is already started.
     */
    public void bindIfStarted() {
        bindService(false);
    }

    /**
     * Unbinds and stops the service.
     */
    public void unbindAndStop() {
        // Unbind first so this connection's binding does not keep the service alive after
        // stopService.
        unbind();
        context.stopService(new Intent(context, TrackRecordingService.class));
    }

    /**
     * Unbinds the service.
     */
    public void unbind() {
        try {
            // unbindService throws IllegalArgumentException when not bound. It is caught so
            // calling unbind twice only prints a trace.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            // Thrown when the service is not bound.
            e.printStackTrace();
        }
        Log.i(TAG, "Unbinding the service.");
        // Cleared regardless of the outcome. An explicit unbind does not trigger
        // onServiceDisconnected, so the listener is not told.
        setTrackRecordingService(null);
    }

    /**
     * Gets the service if bound. Returns null if the service is not bound.
     */
    public ITrackRecordingService getServiceIfBound() {
        // A dead binder is detected here, lazily. Clearing it lets the next bindService call bind
        // afresh.
        if (trackRecordingService != null && !trackRecordingService.asBinder().isBinderAlive()) {
            setTrackRecordingService(null);
            return null;
        }
        return trackRecordingService;
    }

    /**
     * Binds the service.
     *
     * @param startIfNeeded starts the service if needed
     */
    private void bindService(boolean startIfNeeded) {
        // Do nothing if already bound
        if (trackRecordingService != null) {
            // The reference is only set in onServiceConnected, so a repeat call made before that
            // arrives binds again.
            return;
        }
        // Do nothing if not started and not asked to start it
        if (!startIfNeeded && !TrackRecordingServiceConnectionUtils.isRecordingServiceRunning(context)) {
            // bindIfStarted never starts the service. It only attaches to one that is already
            // running.
            Log.d(TAG, "Service is not started. Not binding it.");
            return;
        }
        if (startIfNeeded) {
            // Should start the service if needed
            Log.i(TAG, "Starting the service.");
            // Started explicitly so it keeps running apart from this binding until unbindAndStop.
            context.startService(new Intent(context, TrackRecordingService.class));
        }
        Log.i(TAG, "Binding the service.");
        PermissionUtil.bindService(context, new Intent(context, TrackRecordingService.class), serviceConnection, 128);
    }

    /**
     * Sets the track recording service.
     *
     * @param trackRecordingService the track recording service
     */
    private void setTrackRecordingService(ITrackRecordingService trackRecordingService) {
        this.trackRecordingService = trackRecordingService;
    }
}
