/*
 * Defines the recording service's remote interface and its Binder plumbing: Stub is subclassed on
 * the service side and turns each incoming transaction code into a call on itself, while Proxy is
 * what clients get for a binder in another process and packs each method call into a Parcel. Both
 * sides must agree on the transaction codes and on the exact order and encoding of arguments and
 * results, for example booleans as an int 1 or 0 and a nullable Location as a presence flag
 * followed by its fields. asInterface chooses between the local object and a Proxy.
 */
package com.lge.lifetracker.tracker.service;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of TrackRecordingService: recording control, state and callback registration.
 */
public interface ITrackRecordingService extends IInterface {

    /**
     * Starts recording for the given exercise type index and returns a long from the service; the
     * Proxy sends the index as an int and reads the result as a long.
     */
    public long startNewTrack(int exerciseTypeIndex) throws RemoteException;

    public void pauseCurrentTrack() throws RemoteException;

    public void resumeCurrentTrack() throws RemoteException;

    public void endCurrentTrack() throws RemoteException;

    public boolean isRecording() throws RemoteException;

    public boolean isPaused() throws RemoteException;

    public long getRecordingTrackId() throws RemoteException;

    public long getRecordingTime() throws RemoteException;

    public void updateLocation() throws RemoteException;

    public long getActiveTime() throws RemoteException;

    /**
     * Crosses processes as the callback's binder; the service side gets an
     * ITrackRecordingServiceCB back through that type's Stub.asInterface.
     */
    public void registerCallback(ITrackRecordingServiceCB cb) throws RemoteException;

    public void unregisterCallback(ITrackRecordingServiceCB cb) throws RemoteException;

    public String getTrackState() throws RemoteException;

    public int getExerciseType() throws RemoteException;

    /**
     * May return null; the transport then writes a 0 flag and the Proxy turns it back into null.
     */
    public Location getLastLocation() throws RemoteException;

    public abstract class Stub extends Binder implements ITrackRecordingService {

        /**
         * Interface token written at the start of every Proxy request and checked by
         * enforceInterface on the Stub side; both ends must use the same string or the call is
         * rejected.
         */
        private static final String DESCRIPTOR = "com.lge.lifetracker.tracker.service.ITrackRecordingService";
        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION, and onTransact claims every code from
         * startNewTrack to getLastLocation, so a code added after getLastLocation also needs that
         * range check moved; client and service must share these values.
         */
        static final int TRANSACTION_startNewTrack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_pauseCurrentTrack = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_resumeCurrentTrack = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_endCurrentTrack = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isRecording = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isPaused = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getRecordingTrackId = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getRecordingTime = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_updateLocation = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getActiveTime = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getTrackState = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getExerciseType = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getLastLocation = IBinder.FIRST_CALL_TRANSACTION + 14;

        /**
         * attachInterface registers this object under DESCRIPTOR so queryLocalInterface can find
         * it from the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If the binder lives in this process and implements the
         * interface, the object itself is returned and calls become direct Java calls with no
         * parceling; otherwise a Proxy wraps it.
         */
        public static ITrackRecordingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ITrackRecordingService) {
                return (ITrackRecordingService) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this binder implements, and the answer is
            // DESCRIPTOR.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range go to Binder's default handling instead of the
            // switch.
            if (code < TRANSACTION_startNewTrack || code > TRANSACTION_getLastLocation) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token the Proxy wrote first; arguments are read only after it.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_startNewTrack: {
                    // Reads the single int argument the Proxy wrote, then replies with an empty
                    // exception header followed by the long.
                    long result = this.startNewTrack(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                // Void calls break out of the switch and share the final writeNoException, so
                // their reply carries only the no-exception header.
                case TRANSACTION_pauseCurrentTrack:
                    this.pauseCurrentTrack();
                    break;
                case TRANSACTION_resumeCurrentTrack:
                    this.resumeCurrentTrack();
                    break;
                case TRANSACTION_endCurrentTrack:
                    this.endCurrentTrack();
                    break;
                case TRANSACTION_isRecording: {
                    boolean result = this.isRecording();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; callBoolean reads any
                    // nonzero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPaused: {
                    boolean result = this.isPaused();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getRecordingTrackId: {
                    long result = this.getRecordingTrackId();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getRecordingTime: {
                    long result = this.getRecordingTime();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_updateLocation:
                    this.updateLocation();
                    break;
                case TRANSACTION_getActiveTime: {
                    long result = this.getActiveTime();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_registerCallback:
                    // The callback arrives as a raw binder and is turned back into an
                    // ITrackRecordingServiceCB by its Stub.asInterface.
                    this.registerCallback(ITrackRecordingServiceCB.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    this.unregisterCallback(ITrackRecordingServiceCB.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getTrackState: {
                    String result = this.getTrackState();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getExerciseType: {
                    int result = this.getExerciseType();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLastLocation: {
                    Location result = this.getLastLocation();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the reader whether Location fields follow; the
                    // Proxy's getLastLocation reads that flag before creating the Location.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Reached only by the void cases, which have no result to write.
            reply.writeNoException();
            return true;
        }

        /**
         * Client-side implementation for a binder in another process; each method builds a request
         * Parcel, transacts it, reads the typed result and recycles both Parcels.
         */
        private static class Proxy implements ITrackRecordingService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Sends one call and returns the reply for reading; the caller recycles it.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                // The reply is handed to the caller on success; on failure it is recycled here
                // before the exception is rethrown, and data is recycled in every case, so callers
                // must not touch data after this call.
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // readException rethrows, in this process, an exception the remote side
                    // reported in its reply header; otherwise it moves past the header so the
                    // result can be read.
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel request() {
                Parcel data = Parcel.obtain();
                // The token must come before any argument, since the Stub reads it first.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void callVoid(int code) throws RemoteException {
                // The reply of a void call holds only the exception header, so it is recycled
                // without being read.
                call(code, request()).recycle();
            }

            private long callLong(int code) throws RemoteException {
                Parcel reply = call(code, request());
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            private boolean callBoolean(int code) throws RemoteException {
                Parcel reply = call(code, request());
                try {
                    // Nonzero is true, matching the Stub's 1/0 encoding.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public long startNewTrack(int exerciseTypeIndex) throws RemoteException {
                Parcel data = request();
                // The argument follows the token, in the position the Stub's readInt expects.
                data.writeInt(exerciseTypeIndex);
                Parcel reply = call(TRANSACTION_startNewTrack, data);
                try {
                    return reply.readLong();
                } finally {
                    // Recycling in finally returns the reply Parcel to the pool even if reading
                    // the long throws.
                    reply.recycle();
                }
            }

            @Override
            public void pauseCurrentTrack() throws RemoteException {
                callVoid(TRANSACTION_pauseCurrentTrack);
            }

            @Override
            public void resumeCurrentTrack() throws RemoteException {
                callVoid(TRANSACTION_resumeCurrentTrack);
            }

            @Override
            public void endCurrentTrack() throws RemoteException {
                callVoid(TRANSACTION_endCurrentTrack);
            }

            @Override
            public boolean isRecording() throws RemoteException {
                return callBoolean(TRANSACTION_isRecording);
            }

            @Override
            public boolean isPaused() throws RemoteException {
                return callBoolean(TRANSACTION_isPaused);
            }

            @Override
            public long getRecordingTrackId() throws RemoteException {
                return callLong(TRANSACTION_getRecordingTrackId);
            }

            @Override
            public long getRecordingTime() throws RemoteException {
                return callLong(TRANSACTION_getRecordingTime);
            }

            @Override
            public void updateLocation() throws RemoteException {
                callVoid(TRANSACTION_updateLocation);
            }

            @Override
            public long getActiveTime() throws RemoteException {
                return callLong(TRANSACTION_getActiveTime);
            }

            private void callWithCallback(int code, ITrackRecordingServiceCB cb) throws RemoteException {
                Parcel data = request();
                // A null callback is written as a null binder instead of failing on this side.
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                call(code, data).recycle();
            }

            @Override
            public void registerCallback(ITrackRecordingServiceCB cb) throws RemoteException {
                callWithCallback(TRANSACTION_registerCallback, cb);
            }

            @Override
            public void unregisterCallback(ITrackRecordingServiceCB cb) throws RemoteException {
                callWithCallback(TRANSACTION_unregisterCallback, cb);
            }

            @Override
            public String getTrackState() throws RemoteException {
                Parcel reply = call(TRANSACTION_getTrackState, request());
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getExerciseType() throws RemoteException {
                Parcel reply = call(TRANSACTION_getExerciseType, request());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Location getLastLocation() throws RemoteException {
                Parcel reply = call(TRANSACTION_getLastLocation, request());
                try {
                    // Reads the presence flag first; 0 means null, anything else means the
                    // Location's fields follow in the same reply.
                    return reply.readInt() != 0 ? Location.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
