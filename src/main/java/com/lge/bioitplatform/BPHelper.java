package com.lge.bioitplatform;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class BPHelper {
	private static final String T = "BIO PLATFORM";
	private static final boolean D = true;
	
	/** For singleton */
	private static BPHelper sInstance = null;
	
	/**
	 * These fields are static, so they outlive a reset of sInstance in unregisterListener. Each
	 * new helper overwrites them.
	 */
	private static IBPService mBPService;
	private static BPObserver mObserver = null;
    private static BPHealthDataProvider mHeatlhDataProvider = null;
		
	/**
	 * Returns an instance of the BPHelper class.
	 * 
	 * @param context - Io Platform Package context.
	 * @return An instance of the BPHelper class.
	 */
	public static synchronized BPHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BPHelper(context);
		}
		return sInstance;
	}
	
	/**
	 * Get instance of BPHealthDataProvider
	 * 
	 * @return instance of the BPHealthDataProvider
	 * @see {@link BPHealthDataProvider}
	 */
	public BPHealthDataProvider getHealthDataProvider() {
		return mHeatlhDataProvider;
	}
	
	private BPHelper(Context context) {
		mObserver = BPObserver.getInstance(context);
		mHeatlhDataProvider = BPHealthDataProvider.getInstance(context); 
	};
	
	/**
	 * Register your listener for event catching.
	 * 
	 * @param l - Class which implements IBPListener interface.
	 * @return true if the listener was successfully registered, else false.
	 * @see {@link IBPListener}
	 */
	public synchronized boolean registerListener(IBPListener l) {
		if (mObserver == null) {
			if (D) Log.e("BPHelper", "BPHelper::registerListener-> no Observer object");
			return false;
		}
		return mObserver.registerListener(l);
	}

	/**
	 * Unregister your listener.
	 * 
	 * @param l - Class which implements IBPListener interface.
	 * @return false if there is no observer object, else true.
	 * @see {@link IBPListener}
	 */
	public synchronized boolean unregisterListener(IBPListener l) {
		if (mObserver == null) {
			if (D) Log.e("BPHelper", "BPHelper::unregisterListener-> no Observer object");
			return false;
		}
		// The observer returns true only once its last listener is gone. The helper then drops its
		// own singleton, so the next getInstance builds a fresh helper and, through it, a fresh
		// observer. This method returns true whenever an observer exists.
		if(mObserver.unregisterListener(l)) {
			sInstance = null;
			serviceDisconnected();
		}
	        return true;
	}
		
	/**
	 * The callback id is not kept. Only the service reference is stored, for negotiateVersion.
	 */
	protected void serviceConnected(IBPService service, int cbId) {
		if (D) Log.i(T, "BPHelper::initFactoryComponents");
		mBPService = service;
	}
	
	protected void serviceDisconnected() {
		
	}

	/**
	 * A requested version at or below the service's version is reported and stored on the service.
	 * A higher one is answered with the service's version and nothing is stored: asking for 5 from
	 * a service at 3 reports 3. With no service bound, onNegotiationFailed(-1) is called.
	 */
	public void negotiateVersion(int version, VersionNegotiationListener l)
			throws RemoteException {
		if (mBPService != null) {
			if (version <= mBPService.getSDKVersion()) {
				l.onNegotiated(version);
				mBPService.setNegotiatedSDKVersion(version);
			}else {
				l.onNegotiated(mBPService.getSDKVersion());
			}
		} else {
			l.onNegotiationFailed(-1);
		}
	}
}
