/*
 * Keeps one bound connection to a remote Android service whose package name and intent action are
 * the same string, and runs or looks up tasks through it. connect() stores the caller's context in
 * a static field and creates a proxy, and the proxy's constructor at once starts and binds the
 * service. The caller gets the proxy only through onConnected(), after the binding callback has
 * linked a death recipient, wrapped the binder as RemoteConnector and read the task properties.
 * getTask() and runTask() succeed only once connector is set; before that they may start a bind
 * and fail. The connecting and isReconnecting flags stop duplicate binds and duplicate reconnects.
 * The public methods and binderDied() lock on the proxy.
 */
package com.lge.ia.manager.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.TaskConnector;
import com.lge.ia.util.Log;
import com.lge.ia.util.LogTracer;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Remote Task의 얼개를 담는 그릇
 *
 */
public class RemoteProxy {
	private static final String TAG = "RemoteProxy";

	/**
	 * 리모트 태스크 컨넥션 결과를 받을 인터페이스
	 *
	 */
	public interface OnConnectionListener {
		void onConnected(RemoteProxy remoteProxy, List<TaskProperty> taskProperties);
		void onDisconnected(RemoteProxy remoteProxy);
	}

	/**
	 * Each connect() call overwrites this field, and the constructor copies it into boundContext
	 * straight away, so an existing proxy keeps the context it was created with.
	 */
	private static Context context;
	private final Context boundContext;
	private OnConnectionListener listener;

	/**
	 * Explicit intent built once in the constructor and reused for every start, bind and stop.
	 */
	private Intent intent;	// Remote Service Intent
	
	/**
	 * 이 인텐트액션은 원격 태스크 서비스 패키지네임과 일치한다. 
	 */
	private String intentAction;
	/**
	 * Set only in onServiceConnected() after a valid wrap, and cleared on disconnect or binder
	 * death. Non-null here is the only state that counts as connected.
	 */
	private RemoteConnector connector;
	/**
	 * True from the moment a start and bind are issued until the bind fails, the connection
	 * completes or a disconnect happens. While it is true, connectToRemoteService() returns false
	 * without binding again.
	 */
	private volatile boolean connecting;
	/**
	 * Claimed by whichever of binderDied() or onServiceDisconnected() runs first, so only one of
	 * them reconnects. onServiceConnected() clears it again.
	 */
	private AtomicBoolean isReconnecting;
	
	/**
	 * The static context only hands the caller's context to the new proxy, which keeps its own.
	 * The new proxy is not returned; callers receive it through onConnected().
	 */
	public static void connect(Context context, String intentAction, OnConnectionListener listener) {
		RemoteProxy.context = context;
		new RemoteProxy(intentAction, listener);
	}

	private RemoteProxy(String action, OnConnectionListener listener) {
		this.boundContext = RemoteProxy.context;
		this.listener = listener;
		this.intentAction = action;
		// 원격 서비스와 연결할 인텐트 생성
		intent = new Intent(action);
		// Using the action as the package makes the intent explicit to that one package.
		intent.setPackage(action);
		intent.putExtra("Caller", RemoteProxy.class.getSimpleName());
		isReconnecting = new AtomicBoolean(false);
		connecting = false;
		// Starts binding during construction; the callback later passes this instance to the
		// listener through me.
		connectToRemoteService();
	}
	
	public String getPackageName() {
		return intentAction;
	}

	public synchronized TaskConnector getTask(String taskName) {
        // Returns null when no connector exists yet, including while a bind is still pending, and
        // also when the remote call throws.
        Log.d(TAG, String.format("getTask(%s / %s) - Thread(%d)", taskName, intentAction, Thread.currentThread().getId()));
        if (connectToRemoteService() == false) {
            Log.w(TAG, "getTask() : can't get Task, there is no connection to " + taskName + "(intentAction: " + intentAction + ")");
            return null;
        }
		try {
			return connector.getTask(taskName);
		} catch (Exception e) {
			Log.e(TAG, "getTask() : getTask() Exception! - ", e);
			return null;
		}
	}

	/**
	 * 
	 * @param taskName 실행할 task name
	 * @return true/false : 실행 결과, null: 태스크 실행시 에러 발생
	 */
	public synchronized Boolean runTask(String taskName) {
		Log.d(TAG, "runTask() : Task name & RemoteProxy - "+ taskName + ", " + this);
		// Returns a three-state Boolean: false if not connected, true once the remote call
		// returns, and null if it throws. Callers must check for null before unboxing.
		if (connectToRemoteService() == false) {
			Log.w(TAG, "runTask() : can't run Task, there is no connection to " + taskName + "(intentAction: " + intentAction + ")");
			return false;
		}
		try {
			LogTracer.display(LogTracer.Item.TaskTransition, "runTask(" + taskName + ")", LogTracer.State.None);
			connector.runTask(taskName);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "runTask() : Exception! - ", e);
			return null;
		}
	}

	public synchronized void disconnect (boolean forceStop) {
		Log.d(TAG, String.format("disconnect(%s) : Thread(%d)", intentAction, 
				Thread.currentThread().getId()));
		// When forceStop is true, the service is also stopped after unbinding.
		disconnectToRemoteService (forceStop);
	}
	
	public synchronized void reconnect() {
		Log.d(TAG, String.format("reconnect(%s) : Thread(%d)", intentAction, 
				Thread.currentThread().getId()));
		// Unbinds without stopping the service and then issues a fresh bind. The new connection
		// arrives later through onServiceConnected().
		disconnectToRemoteService (false);
		connectToRemoteService();
	}	
	
	/**
	 * Example: with connector null and connecting false, it waits 100 ms, starts and binds, and
	 * returns false with connecting still true. A second call before the callback returns false
	 * without rebinding. After onServiceConnected() sets connector, it returns true.
	 */
	private boolean connectToRemoteService() {
		if (connector != null) {
			return true;
		}

		if (connecting == false) {
            try {
            	Log.d(TAG, "connectToRemoteService() : sleep for 100(msec) and start to connect to " + intentAction);
				// This blocks the calling thread, and the proxy's lock when called from a
				// synchronized method. An interrupt only ends the wait early and is logged.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Log.w(TAG, "connectToRemoteService() : Thread sleep exception!");
			}
			Log.d(TAG, "connectToRemoteService() : start service - " + intentAction);
			connecting = true;
			
			ComponentName cname = null;
			try {
				cname = boundContext.startService(intent);
			} catch (SecurityException ex) {
				Log.e(TAG, "connectToRemoteService(" + intentAction + ") : startService() - SecurityException", ex);
			} catch (Exception e) {
				Log.e(TAG, "connectToRemoteService(" + intentAction + ") : startService() - Exception", e);
			}
			// The startService() result is only logged; binding goes ahead either way.
			if (cname != null) {
				Log.d(TAG, "connectToRemoteService() : startService() succeeded. - " + intentAction);
			} else {
				Log.e(TAG, "connectToRemoteService() : startService() failed! - " + intentAction);
			}

			Log.d(TAG, "connectToRemoteService() : bind service - "+ intentAction);
			
			boolean bindResult = false;
			try {
				// BIND_AUTO_CREATE creates the service if it is not running, so the bind can
				// succeed even when startService() returned null.
				bindResult = boundContext.bindService(intent, connection, Context.BIND_ADJUST_WITH_ACTIVITY |
																	 Context.BIND_AUTO_CREATE);
			} catch (SecurityException ex) {
				Log.e(TAG, "connectToRemoteService(" + intentAction + ") : bindService() - SecurityException", ex);
			} catch (Exception e) {
				Log.e(TAG, "connectToRemoteService(" + intentAction + ") : bindService() - Exception", e);
			}
			if (bindResult == false) {
				Log.e(TAG, "connectToRemoteService() : bindService() failed! - " + intentAction);
				// Clearing the flag lets the next call try the start and bind again.
				connecting = false;
				return false;
			} else {
				Log.d(TAG, "connectToRemoteService() : bindService() succeeded - waiting for onServiceConnected() for " + intentAction  + " ...");
			}
		}

		// Reached when a bind has just been issued or was already pending, so callers see false
		// until the callback sets connector.
		return false;
	}
	
	private void disconnectToRemoteService(boolean stopService) {
		if (connector != null) {
			try {
				// Unlinking first means a binder death after an intended disconnect does not start
				// a reconnect.
				connector.asBinder().unlinkToDeath(deathRecipient, 0);
			} catch (NoSuchElementException e) {
				Log.d(TAG, "disconnect() : Not registerd death recipient! Binder is alive!");
			}
			// 컨넥션이 되어 있더라도 null로 해야 하는 지 결정해야 한다.
			connector = null;
		}

		// Cleared even when no connector existed, so a bind that is still pending is abandoned and
		// the next connect binds again.
		connecting = false;
		
		try {
			// unbindService() throws IllegalArgumentException when this connection is not bound,
			// and that case is only logged.
			boundContext.unbindService(connection);
		} catch (IllegalArgumentException e){
			Log.w(TAG, "disconnectToRemoteService(" + intentAction + ") : try unbindService() on already disconnected service");
		} catch (SecurityException ex) {
			Log.w(TAG, "disconnectToRemoteService(" + intentAction + ") : unbindService() - SecurityException");
		} catch (Exception e) {
			Log.w(TAG, "disconnectToRemoteService(" + intentAction + ") : unbindService() - Exception");
		};

		if (stopService) {
			try { boundContext.stopService(intent); } 
			catch (SecurityException ex) { Log.w(TAG, "disconnectToRemoteService(" + intentAction + ") : stopService() - SecurityException"); }
			catch (Exception e) { Log.w(TAG, "disconnectToRemoteService(" + intentAction + ") : stopService() - Exception"); }
		}
	}

	private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			// Runs on a binder thread. The lock orders it against getTask(), runTask(),
			// disconnect() and reconnect().
			synchronized (RemoteProxy.this) {
			Log.w(TAG,  "binderDied() : " + intentAction);
			try {
				Log.d(TAG,  "binderDied() : unlink to deathRecipient");						
				connector.asBinder().unlinkToDeath(deathRecipient, 0);
			} catch (NoSuchElementException e) {
				Log.d(TAG, "Not registerd death recipient! Binder is alive!");
			} catch (NullPointerException e) {
				Log.d(TAG, "binderDied() : connector is already null!");						
			}
			connector = null;
			// This rebinds without unbinding first; connecting is normally false after a completed
			// connection, so a new bind is issued.
			if (isReconnecting.compareAndSet(false, true)) {
				Log.d(TAG, "binderDied() : reconnecting to " + intentAction);
				connectToRemoteService();
			}
			}
		}
	};

	/**
	 * Lets the anonymous callbacks hand the outer proxy to the listener.
	 */
	private RemoteProxy me = this;
	private final ServiceConnection connection  = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected() : " + intentAction);
			// Re-arms reconnection so that a later death or disconnect can trigger one rebind.
			isReconnecting.set(false);
			
			try {
				// Linking happens before connector is stored. On any failure below, the method
				// unbinds, stops the service and never calls the listener.
				service.linkToDeath(deathRecipient, 0);
			} catch (RemoteException e) {
				Log.e(TAG, "onServiceConnected() : RemoteException! can't loading remote task! - " + intentAction);
				disconnectToRemoteService(true);
				return;
			}
			
			try {
				connector = RemoteConnector.Stub.asInterface(service);
			} catch (Exception e) {
				Log.e(TAG, "onServiceConnected() : can't loading remote task! - " + intentAction);
				disconnectToRemoteService(true);
				return;
			}
			if (connector == null) {
				Log.e(TAG, "onServiceConnected() : connector is null!, can't loading remote task! - " + intentAction);
				disconnectToRemoteService(true);
				return;
			}
			// Cleared only after a usable connector exists. A later properties failure still ends
			// in disconnectToRemoteService(), which clears it too.
			connecting = false;
			
			List<TaskProperty> properties = null;
			try {
				properties = connector.getProperties();
			} catch (Exception e) {
				Log.e(TAG, "onServiceConnected() : Exception! no supported task-properties - " + e.getMessage());
				disconnectToRemoteService(true);
				return;
			}
			if (properties == null ) {
				Log.e(TAG, "onServiceConnected() : no supported task-properties");
				disconnectToRemoteService(true);
				return;
			} else {
				for (TaskProperty property: properties) {
					Log.v(TAG, "onServiceConnected() : Task Property for " + property.getTaskName() +
							" - Activation:" + property.getActivation() + ", AutoExecution:" + property.getAutoExecution());
				}
			}
			
			// Exceptions thrown by the listener are swallowed, so the connection stays in place
			// even if onConnected() fails.
			try {
				if (listener != null) {
					listener.onConnected(me, properties);
				}
			} catch (Exception e) {
				Log.d(TAG, "onServiceConnected() : remote session manager is not valid!");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
	    	Log.d(TAG, "onServiceDisconnected() : " + name);
	    	try {
				connector.asBinder().unlinkToDeath(deathRecipient, 0);
			} catch (NoSuchElementException e) {
				Log.d(TAG, "onServiceDisconnected() : Not registerd death recipient! Binder is alive!");
			} catch (NullPointerException e) {
				Log.d(TAG, "onServiceDisconnected() : connector is already null! - " + intentAction);					
			}
	    	connector = null;
			// The listener learns of the loss before any reconnect attempt, and gets onConnected()
			// again if the rebind succeeds.
			if (listener != null) {
				listener.onDisconnected(me);
			}
			if (isReconnecting.compareAndSet(false, true)) {
				// Unlike binderDied(), this path unbinds and stops the service before binding
				// again.
				disconnectToRemoteService(true);
				Log.d(TAG, "onServiceDisconnected() : reconnecting to " + intentAction);
				connectToRemoteService();
			}
		}
	};
}
