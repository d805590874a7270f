/*
 * Starts, binds to, unbinds and stops one Android service whose intent uses serviceActionName as
 * both action and package. After tryBindService stores a listener, the system's onServiceConnected
 * hands the binder to handleBinder, which turns it into a RemoteConnector, loads the task
 * properties, checks that the requested task is active, links a death recipient and then reports
 * onConnected. The remoteConnector field is the shared connection state: handleBinder sets it, and
 * tryUnbindService and binderDied clear it, while getTaskConnector and runTask only work while it
 * is set. Failures are logged and reported through the listener or a false or null return instead
 * of thrown.
 */
package com.lge.ia.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.remote.RemoteConnector;
import com.lge.ia.manager.session.TaskConnector;
import com.lge.ia.util.Log;

import java.util.List;
import java.util.NoSuchElementException;

public class ConnectionProxy {
	private static final String TAG = ConnectionProxy.class.getSimpleName();
	
	/**
	 * For one handled binder, handleBinder calls at most one of onConnected or the onError
	 * methods; onDisconnected comes only from binderDied.
	 */
	public static interface ConnectionProxyListener {
		void onConnected(List<TaskProperty> properties);
		void onDisconnected();
		
		void onErrorFailToLoadTaskProperties();
		void onErrorFailToAcquireRemoteConnector();
		void onErrorFailToLinkToDeath();
		void onErrorFailToCallRemoteMethod();
		void onErrorFailForTaskIsInactive(List<TaskProperty> properties);
	}
	
	private Context context;
	private Intent intent;
	private RemoteConnector remoteConnector;
	private String serviceActionName;
	private String requestedTaskName;
	private ConnectionProxyListener listener;
	
	/**
	 * onServiceDisconnected only logs, so remoteConnector stays set until binderDied or
	 * tryUnbindService clears it.
	 */
	private final ServiceConnection serviceConnectionListener = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.d(TAG, "onServiceConnected() : " + serviceActionName);
			
			handleBinder(binder);
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "onServiceDisconnected() : " + serviceActionName);
		}
	};

	public static ConnectionProxy getNewInstance(Context paContext, String serviceActionName, String requestedTaskName) {
		return new ConnectionProxy(paContext, serviceActionName, requestedTaskName);
	}

	private ConnectionProxy(Context paContext, String serviceActionName, String requestedTaskName) {
		this.context = paContext;
		this.serviceActionName = serviceActionName;
		this.requestedTaskName = requestedTaskName;
		// The action string is also used as the package name, so serviceActionName must equal the
		// target service's package for the explicit intent to resolve.
		intent = new Intent(serviceActionName);
		intent.setPackage(serviceActionName);
		intent.putExtra("Caller", ConnectionProxy.class.getSimpleName());		
	}
	
	/**
	 * Returns true only when startService yields a ComponentName; null or any thrown exception
	 * gives false after logging.
	 */
	public boolean tryStartService() {
		ComponentName componentName = null;
		
		try {
			componentName = context.startService(intent);
		}
		catch (SecurityException e) {
			Log.e(TAG, "tryStartService(" + serviceActionName + ") : SecurityException", e);
		}
		catch (Exception e) {
			Log.e(TAG, "tryStartService(" + serviceActionName + ") : Exception", e);
		}		
		if (componentName != null) {
			Log.i(TAG, "startService(" + serviceActionName + ") : Success");
			return true;
		}
		Log.e(TAG, "startService(" + serviceActionName + ") : Fail");
		return false;
	}
	
	/**
	 * The listener is stored before binding so that handleBinder can reach it; true only means the
	 * bind request was accepted, and the result arrives later through the listener.
	 */
	public boolean tryBindService(ConnectionProxyListener listener) {
		boolean bindSuccess = false;	
		
		this.listener = listener;
		
		try
		{
			// The two flags are separate bits, so adding them equals OR-ing them; BIND_AUTO_CREATE
			// makes the system create the service if it is not running.
			bindSuccess = context.bindService(intent, serviceConnectionListener, Context.BIND_IMPORTANT + Context.BIND_AUTO_CREATE);
		}
		catch (SecurityException e) {
			Log.e(TAG, "tryBindService(" + serviceActionName + ") : SecurityException", e);
		}
		catch (Exception e) {
			Log.e(TAG, "tryBindService(" + serviceActionName + ") : Exception", e);
		}
		if (bindSuccess) {
			Log.i(TAG, "bindService(" + serviceActionName + ") : Success");
			return true;
		}
		Log.e(TAG, "bindService(" + serviceActionName + ") : Fail");
		return false;		
	}

	/**
	 * Returns null when no connector is held or getTask throws.
	 */
	public synchronized TaskConnector getTaskConnector(String taskId) {
		Log.d(TAG, String.format("getTaskConnector(%s / %s) : Thread(%d)", taskId, serviceActionName, Thread.currentThread().getId()));

		if (isRemoteConnectorReady()) {
			try {
				return remoteConnector.getTask(taskId);
			} catch (Exception e) {
				Log.e(TAG, "getTaskConnector() : Fail - Exception! getTask() fail!", e);
			}
		} else {
			Log.e(TAG, "getTaskConnector() : Fail - not isRemoteConnectorReady");
		}

		return null;
	}

	/**
	 * Asks the service for the task and discards the returned connector; TRUE means the call ran
	 * without an exception.
	 */
	public synchronized Boolean runTask(String taskId) {
		Log.d(TAG, String.format("runTask(%s / %s) : Thread(%d)", taskId, serviceActionName, Thread.currentThread().getId()));

		if (isRemoteConnectorReady()) {
			try {
				remoteConnector.getTask(taskId);
				return Boolean.TRUE;
			} catch (Exception e) {
				Log.e(TAG, "runTask() : Fail - Exception! getTask() fail!", e);
			}
		} else {
			Log.e(TAG, "runTask() : Fail - not isRemoteConnectorReady");
		}

		return Boolean.FALSE;		
	}
	
	public synchronized void tryUnbindService() {
		Log.d(TAG, String.format("tryUnbindService(%s) - Thread(%d)", serviceActionName, Thread.currentThread().getId()));
		
		// Cleared first so a death notification arriving during or after unbinding does not reach
		// the old listener; binderDied then catches the resulting exception.
		listener = null;
		
		if (isRemoteConnectorReady()) {
			try {
				// NoSuchElementException means the recipient was never linked, as when
				// handleBinder stopped before linkToDeath, for example for an inactive task.
				remoteConnector.asBinder().unlinkToDeath(binderDeathObserver, 0);
			} catch (NoSuchElementException nsee) {
				Log.w(TAG, "tryUnbindService() : NoSuchElementException - Not registerd death recipient! Binder is alive!");
			} catch (Exception e) {
				Log.w(TAG, "tryUnbindService() : Exception - " + e.getMessage());
			}			
		}
		
		try {
			// IllegalArgumentException here typically means the connection was not bound or was
			// already unbound.
			context.unbindService(serviceConnectionListener);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "tryUnbindService() : IllegalArgumentException");
		} catch (IllegalStateException e) {
			Log.w(TAG, "tryUnbindService() : IllegalStateException");
		} catch (SecurityException e) {
			Log.w(TAG, "tryUnbindService(" + serviceActionName + ") : SecurityException - " + e.getMessage());
		} catch (Exception e) {
			Log.w(TAG, "tryUnbindService() : Exception - " + e.getMessage());
		}
		
		remoteConnector = null;
	}
	
	/**
	 * The stopService result is only logged; callers get no indication of success.
	 */
	public synchronized void tryStopService() {
		boolean stopSuccess = false;		
		try {
			stopSuccess = context.stopService(intent);
		} catch (SecurityException e) {
			Log.w(TAG, "tryStopService(" + serviceActionName + ") : SecurityException - " + e.getMessage());
		} catch (Exception e) {
			Log.w(TAG, "tryStopService(" + serviceActionName + ") : Exception - " + e.getMessage());
		}
		
		if (stopSuccess) {
			Log.d(TAG, String.format("tryStopService(%s) : Success - Thread(%d)", serviceActionName, Thread.currentThread().getId()));
		} else {
			Log.d(TAG, String.format("tryStopService(%s) : Fail - Thread(%d)", serviceActionName, Thread.currentThread().getId()));
		}
	}
	
	/**
	 * Readiness only means a connector object is held, not that the remote process is still alive.
	 */
	private boolean isRemoteConnectorReady() {		
		return (remoteConnector == null) ? false : true;		
	}

	// a null listener surfaces as an exception and is logged below
	private void handleBinder(IBinder binder) {
		try {
			// asInterface wraps the binder in a local proxy or returns the local object when the
			// service runs in the same process.
			remoteConnector = RemoteConnector.Stub.asInterface(binder);
		} catch (Exception asInterfaceException) {
			try {
				Log.e(TAG, "onServiceConnected() : asInterface Exception - can't loading remote task! - " + asInterfaceException.getMessage());
				listener.onErrorFailToAcquireRemoteConnector();
				return;
			} catch (Exception e) {
				Log.d(TAG, "onServiceConnected() : listener is null - " + e.getMessage());
				return;
			}
		}
		
		try {
			if (remoteConnector == null) {
				Log.e(TAG, "onServiceConnected() : remoteConnector is null!, can't loading remote task! - " + serviceActionName);
				listener.onErrorFailToAcquireRemoteConnector();
				return;
			}
		
			List<TaskProperty> taskProperties = null;
			try {
				taskProperties = remoteConnector.getProperties();
			} catch (Exception getPropertiesException) {
				Log.e(TAG, "onServiceConnected() : getProperties() Exception - can't loading remote task! - " + getPropertiesException.getMessage());
				listener.onErrorFailToLoadTaskProperties();
				return;
			}
			
			if (taskProperties == null) {
				Log.e(TAG, "onServiceConnected() : Fail to getProperties(), list is null so can't loading remote task!");
				listener.onErrorFailToLoadTaskProperties();
				return;
			}
			
			// Stays false when no property has the requested name, so a missing task is reported
			// the same way as an inactive one.
			boolean checkActivation = false;
			Log.i(TAG,"Checking activation option of "+ requestedTaskName);
			for (TaskProperty taskProperty : taskProperties) {
				Log.i(TAG,"Task Property : "+ taskProperty.getTaskName()+", "+ taskProperty.getActivation());
				// The first property whose name matches decides activation; later duplicates are
				// ignored.
				if (taskProperty.getTaskName().equals(requestedTaskName)) {
					Log.i(TAG,"Task activation property : "+ taskProperty.getTaskName()+", "+ taskProperty.getActivation());
					checkActivation = taskProperty.getActivation();
					break;
				}
			}
			if(checkActivation==false){
				Log.w(TAG, "onServiceConnected() : Fail - task is inactive !!");
				
				// The full property list is passed so the listener can inspect which tasks exist
				// and their activation.
				listener.onErrorFailForTaskIsInactive(taskProperties);
				return;
			}

			try {
				// Linked only after the task passed the activation check; RemoteException means
				// the remote process has already died.
				binder.linkToDeath(binderDeathObserver, 0);
			} catch (RemoteException linkToDeathException) {
				Log.e(TAG, "onServiceConnected() : linkToDeath RemoteException - can't loading remote task! - " + linkToDeathException.getMessage());
				listener.onErrorFailToLinkToDeath();
				return;
			}
			
			listener.onConnected(taskProperties);
		} catch (Exception e) {
			Log.d(TAG, "onServiceConnected() : listener is null - " + e.getMessage());
		}	
	}

	/**
	 * Runs when the remote process dies: unlinks itself, drops the connector so readiness checks
	 * fail, then tells the listener.
	 */
	private IBinder.DeathRecipient binderDeathObserver = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			Log.w(TAG, "binderDied() : " + serviceActionName);
			try {
				remoteConnector.asBinder().unlinkToDeath(binderDeathObserver, 0);
			} catch (NoSuchElementException nsee) {
				Log.d(TAG, "binderDied() : NoSuchElementException - Not registerd death recipient! Binder is alive!");
			} catch (NullPointerException npe) {
				// Happens when tryUnbindService already set remoteConnector to null before the
				// death notification ran.
				Log.d(TAG, "binderDied() : NullPointerException - connector is already null!");
			} catch (Exception e) {
				Log.d(TAG, "binderDied() : Exception - " + e.getMessage());
			}

			remoteConnector = null;

			try {
				// A null listener after tryUnbindService throws here and is only logged.
				listener.onDisconnected();
			} catch (Exception e) {
				Log.i(TAG, "binderDied() : listener.onDisconnected() - " + e.getMessage());
			}
		}
	};
}
