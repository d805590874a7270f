// Stand-in for the watch platform's bio service (a device service that the client's BPObserver binds).
package com.lge.bioitplatform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.lge.bioitplatform.IBPService;
import com.lge.bioitplatform.IBPServiceCallback;

/**
 * Offers SDK version 1, keeps the version a client negotiated and the clients' callbacks. The
 * data itself lives in the platform's provider.
 */
public class BPService extends Service {
    private static final int SDK_VERSION = 1;

    private final RemoteCallbackList<IBPServiceCallback> mCallbacks = new RemoteCallbackList<>();
    private int mNegotiatedVersion = SDK_VERSION;
    private int mNextCallbackId;

    private final IBPService.Stub mBinder = new IBPService.Stub() {
        @Override
        public int getSDKVersion() {
            return SDK_VERSION;
        }

        @Override
        public void setNegotiatedSDKVersion(int version) {
            mNegotiatedVersion = version;
        }

        @Override
        public int registerCallback(IBPServiceCallback cb, String packageName) {
            mCallbacks.register(cb);
            return mNextCallbackId++;
        }

        @Override
        public void unregisterCallback(IBPServiceCallback cb, int cbId) {
            mCallbacks.unregister(cb);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
