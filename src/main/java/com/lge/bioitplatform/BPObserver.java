/*
 * Manages the binding to the remote bio-platform service and fans its events out to registered
 * listeners. A registerListener call made while no callback id is held starts and binds the
 * service. On connection the observer registers its Binder callback, stores the returned id, hands
 * the service to BPHelper and notifies listeners. Service events are reposted to the main thread
 * and delivered to every listener under the list lock. Removing the last listener unbinds,
 * unregisters the callback and drops the singleton.
 */
package com.lge.bioitplatform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

class BPObserver {
	private static final String T = "BIO PLATFORM";
	private static final boolean D = true;
	
	/** For singleton */
	private static BPObserver sInstance = null;
	/**
	 * Callback id from the service; -1 means no callback is registered, which makes
	 * registerListener start and bind the service again.
	 */
	private static int mCbId = -1;
	
	private ArrayList<IBPListener> mListeners = null;
	
	private Context mContext;
	private Handler mHandler;
	private Intent mServiceIntent;

	private IBPService mService;

	/**
	 * Each event is reposted to the main-looper handler, so listeners are called on the main
	 * thread whichever thread delivers the Binder call.
	 */
	private IBPServiceCallback mCallback = new IBPServiceCallback.Stub() {
		public void onBioDataChanged(final int eventId, final int status,
				final int data1, final int data2, final int data3)
				throws RemoteException {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					synchronized (mListeners) {
						for (IBPListener l : mListeners) {
							l.onBioDataUpdated(eventId, status, data1, data2, data3);
						}
					}

				}

			});

		}
	};

	private ServiceConnection conn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IBPService.Stub.asInterface(service);
			if (mService != null) {
				if (D) Log.i(T, "BioPlatformObserver::ServiceConnection-> onServiceConnected!");
				try {
					mCbId = mService.registerCallback(mCallback,
							mContext.getPackageName());
					// Invokes the callback locally, so the connected event reaches listeners
					// through the same posted path as service events.
					mCallback.onBioDataChanged(IBPListener.EVENT_BPSERVICE_CONNECTED, 0, 0, 0, 0);
				} catch (RemoteException e) {
					if (D) Log.e(T, "BioPlatformObserver::ServiceConnection-> fail to register & call callback");
					e.printStackTrace();
				}
				// Runs even when registration threw, leaving mCbId at its previous value.
				BPHelper.getInstance(mContext).serviceConnected(mService, mCbId);
				
				// Listeners get onBioITPlatformServiceConnected directly here, in addition to the
				// posted EVENT_BPSERVICE_CONNECTED event.
				synchronized (mListeners) {
					for (IBPListener l : mListeners) {
						l.onBioITPlatformServiceConnected();
					}
				}
			}
			else {
				if (D) Log.e(T, "BioPlatformObserver::ServiceConnection-> fail to connect service");
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			if (D) Log.e(T, "BioPlatformObserver::ServiceConnection-> onServiceDisconnected!");
			try {
				mCallback.onBioDataChanged(IBPListener.EVENT_BPSERVICE_DISCONNECTED, 0, 0, 0, 0);
			} catch (RemoteException e) {
				if (D) Log.e(T, "BioPlatformObserver::ServiceConnection-> fail to call callback");
				e.printStackTrace();
			}
			
			// BPHelper.getInstance creates a new helper if unregisterListener has cleared its
			// singleton.
			BPHelper.getInstance(mContext).serviceDisconnected();
		}
	};

	private BPObserver(Context context) {
		mServiceIntent = new Intent();
		mServiceIntent.setClassName("com.lge.bioitplatform.sdservice.service", "com.lge.bioitplatform.service.BPService");
		mHandler = new Handler(Looper.getMainLooper());
		mListeners = new ArrayList<IBPListener>();
		
		mCbId = -1;
		mContext = context;
	}

	/** For singleton */
	public static synchronized BPObserver getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BPObserver(context);
		}
		return sInstance;
	}

	public boolean registerListener(IBPListener l) {
		 boolean ret = true;
		
		 // Once a callback id is held, later registrations only join the list. If startService
		 // returns null, ret stays true and the listener is still added.
		 if(mCbId < 0)
		 {
			ComponentName compName = mContext.startService(mServiceIntent);
			if(compName != null) {
				ret = mContext.bindService(mServiceIntent, conn, Context.BIND_IMPORTANT);
				if (D) Log.i(T, "BioPlatformObserver::registerListener-> bind result: " + ret);
			}
			else {
				if (D) Log.e(T, "BioPlatformObserver::registerListener-> fail to start service");
			}
		 }
		 
		if(ret) {
			synchronized (mListeners) {
				// Adding a listener that is already registered leaves the list unchanged.
				if (!mListeners.contains(l)) {
					mListeners.add(l);
				}
			}
		}

		return ret;
	}

	public boolean unregisterListener(IBPListener l) {
		boolean bUnBind = false;
		synchronized (mListeners) {
			mListeners.remove(l);
		}
		if (mListeners.size() <= 0) {
			try {
				mContext.unbindService(conn);
			} catch (IllegalArgumentException e) {
				if (D) Log.e(T, "BioPlatformObserver::unregisterListener-> service not bound");
			}
			try {
				if (null != mService) {
					mService.unregisterCallback(mCallback, mCbId);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// With the singleton cleared, the next getInstance builds a fresh observer with an
			// empty list and a new connection object.
			mService = null;
			mCbId = -1;
			sInstance = null;
			bUnBind = true;
		}
		return bUnBind;
	}
}
