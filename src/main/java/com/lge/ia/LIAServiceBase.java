package com.lge.ia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lge.ia.common.type.EventType;
import com.lge.ia.manager.session.TaskConnector;
import com.lge.ia.manager.session.TaskResultListener;
import com.lge.ia.util.Log;

/**
 * It indicates the connection between you and LG Intelligent Agent service /
 * task
 */
public abstract class LIAServiceBase {
	private static final String TAG = LIAServiceBase.class.getSimpleName();

	/**
	 * Bound to the main looper so that onAsyncResult always runs on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private TaskConnector taskConnector;
	private TaskResultListener resultListener = new TaskResultListener.Stub() {
		@Override
		public void onResult(final Bundle param) throws RemoteException {
			// onResult arrives on a binder thread. Posting moves the callback to the main thread
			// and returns to the caller at once.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "onResult - param");
					onAsyncResult(param);
				}
			});
		}
	};

	private ConnectionProxyHandler connectionProxyHandler;

	protected Context context;
	private String serviceName;

	public enum MessagePriority {
		HIGH(0), MID(1), LOW(2);

		int priority;

		MessagePriority(int priority) {
			this.priority = priority;
		}

		public int value() {
			return priority;
		}

		/**
		 * Values outside 0 to 2 return null.
		 */
		public static MessagePriority getEnum(int priority) {
			switch (priority) {
			case 0: {
				return HIGH;
			}
			case 1: {
				return MID;
			}
			case 2: {
				return LOW;
			}
			}

			return null;
		}
	};

	/**
	 * Send Message to task service
	 * 
	 * @param messageType
	 *            message type
	 * @param data
	 *            Values to be sent to task
	 */
	protected boolean sendMessage(int messageType, Bundle data) {
		if (getConnector() == null) {
			return false;
		}

		try {
			// The two-argument overload always sends with MID priority.
			getConnector().sendMessageWithPriority(messageType, data,
					MessagePriority.MID.value());
			return true;
		} catch (RemoteException e) {
			Log.w(TAG, "sendMessage : RemoteException - " + e.getLocalizedMessage());
			// After a RemoteException the connector is dropped, so isAvailable() turns false and
			// later calls fail fast.
			resetConnector();
			return false;
		}
	}

	protected boolean sendMessage(int messageType, Bundle data, int priority) {
		if (getConnector() == null) {
			return false;
		}

		try {
			getConnector().sendMessageWithPriority(messageType, data, priority);
			return true;
		} catch (RemoteException e) {
			Log.w(TAG, "sendMessage with priority : RemoteException - " + e.getLocalizedMessage());
			resetConnector();
			return false;
		}
	}

	/**
	 * Send synchronous message to task service
	 * 
	 * @return result of type Bundle
	 * @param messageType
	 *            message type
	 * @param data
	 *            Values to be sent to task
	 */
	protected Bundle sendMessageSync(int messageType, Bundle data) {
		if (getConnector() == null) {
			// Failures return an error bundle rather than null.
			return EventType.makeNormalErrorBundle("No Task Service Connection", data);
		}

		try {
			return getConnector().sendMessageSync(messageType, data);
		} catch (RemoteException e) {
			Log.w(TAG, "sendMessageSync : RemoteException - " + e.getLocalizedMessage());
			resetConnector();
			return EventType.makeNormalErrorBundle("Error Task Service Connection", data);
		}
	}

	protected Bundle sendMessageSyncDummy(int messageType, Bundle data) {
		if (getConnector() == null) {
			return EventType.makeNormalErrorBundle("No Task Service Connection", data);
		}

		try {
			return getConnector().sendMessageSyncDummy(messageType, data);
		} catch (RemoteException e) {
			Log.w(TAG, "sendMessageSync : RemoteException - " + e.getLocalizedMessage());
			resetConnector();
			return EventType.makeNormalErrorBundle("Error Task Service Connection", data);
		}
	}

	protected boolean setConfig(int configType, Bundle data) {
		if (getConnector() == null) {
			return false;
		}

		try {
			getConnector().setConfig(configType, data);
			return true;
		} catch (RemoteException e) {
			Log.w(TAG, "setConfig : RemoteException - " + e.getLocalizedMessage());
			resetConnector();
			return false;
		}
	}

	protected Bundle getConfig(int configType) {
		if (getConnector() == null) {
			return EventType.makeNormalErrorBundle("No Task Service Connection", null);
		}

		try {
			return getConnector().getConfig(configType);
		} catch (RemoteException e) {
			Log.w(TAG, "getConfig : RemoteException - " + e.getLocalizedMessage());
			resetConnector();
			return EventType.makeNormalErrorBundle("Error Task Service Connection", null);
		}
	}

	protected Bundle setBinder(IBinder binder, Bundle data) {
		if (getConnector() == null) {
			return EventType.makeNormalErrorBundle("No Task Service Connection", data);
		}

		try {
			return getConnector().setBinder(binder, data);
		} catch (RemoteException e) {
			Log.w(TAG, "setBinder : RemoteException - " + e.getLocalizedMessage());
			resetConnector();
			return EventType.makeNormalErrorBundle("Error Task Service Connection", data);
		}
	}

	/**
	 * Called on the main thread with a result delivered by the task.
	 * 
	 * @param result
	 *            The result data
	 */
	protected abstract void onAsyncResult(Bundle result);

	/**
	 * This method is called after TaskService is started and connected
	 */
	protected void onClientConnected() {

	}

	/**
	 * It indicates whether connected to the task of LG Intelligent Agent
	 * Service or not.
	 * 
	 * @return true if connected to the task of LG Intelligent Agent Service,
	 *         otherwise false.
	 */
	public final boolean isAvailable() {
		// Availability only reflects whether a connector is held. A dead binder is noticed only
		// when a call throws.
		return this.taskConnector == null ? false : true;
	}

	/**
	 * Returns the package name used to address the task service.
	 */
	abstract String getManifestPackageName();

	/**
	 * Calls enable() on the task connector.
	 */
	final Boolean enable() {
		if (this.taskConnector == null) {
			Log.w(TAG, "Service connection was finished!");
			return false;
		}

		try {
			return taskConnector.enable();
		} catch (RemoteException e) {
			Log.w(TAG, "enable : RemoteException - " + e.getLocalizedMessage());
			// A RemoteException ends the connection for every method that uses the connector.
			taskConnector = null;
			Log.w(TAG, "Service connection was finished! by RemoteException - " + e.getMessage());
			return false;
		}
	}

	/**
	 * Calls isEnabled() on the task connector.
	 */
	final Boolean isEnabled() {
		if (this.taskConnector == null) {
			Log.w(TAG, "Service connection was finished!");
			return false;
		}

		try {
			return taskConnector.isEnabled();
		} catch (RemoteException e) {
			Log.w(TAG, "isEnabled : RemoteException - " + e.getLocalizedMessage());
			taskConnector = null;
			Log.w(TAG, "Service connection was finished! by RemoteException - " + e.getMessage());
			return false;
		}
	}

	/**
	 * Calls disable() on the task connector.
	 */
	final void disable() {
		if (this.taskConnector == null) {
			Log.w(TAG, "Service connection was finished!");
			return;
		}

		try {
			taskConnector.disable();
		} catch (RemoteException e) {
			Log.w(TAG, "disable : RemoteException - " + e.getLocalizedMessage());
			taskConnector = null;
			Log.w(TAG, "Service connection was finished! by RemoteException - " + e.getMessage());
		}
	}

	final void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Finishes the connection with the task and closes its connection proxy
	 * handler.
	 */
	public final void finish() {
		// When the connector is already null, only the proxy handler is closed.
		if (this.taskConnector == null) {
			Log.w(TAG, "finish() - Service connection was finished!");
			if (connectionProxyHandler != null) {
				connectionProxyHandler.close();
			}
			return;
		}

		try {
			taskConnector.finish();
		} catch (RemoteException e) {
			taskConnector = null;
			Log.w(TAG, "finish() - RemoteException : Service connection was finished! by RemoteException - "
					+ e.getMessage());
		} catch (Exception e) {
			taskConnector = null;
			Log.w(TAG, "finish() - Exception : Service connection was finished! by Exception - " + e.getMessage());
		}

		// The proxy handler is closed even when taskConnector.finish() threw.
		if (connectionProxyHandler != null) {
			connectionProxyHandler.close();
		}
	}

	final void setConnectionProxyHandler(ConnectionProxyHandler connectionProxyHandler) {
		this.connectionProxyHandler = connectionProxyHandler;
	}

	final TaskConnector getConnector() {
		if (taskConnector == null) {
			Log.w(TAG, "TaskConnector is null, binder died of service-destroy");
		}

		return taskConnector;
	}

	final void setConnector(TaskConnector taskConnector, Context context) {
		this.context = context;
		// The connector is stored before the listener is registered. If registration throws it
		// stays set, but onClientConnected() is not called.
		this.taskConnector = taskConnector;
		try {
			this.taskConnector.setResultListener(resultListener);
			onClientConnected();
		} catch (RemoteException e) {
			Log.w(TAG, "setConnector() - setResultListener() RemoteException : " + e.getMessage());
		}

	}

	final void resetConnector() {
		this.taskConnector = null;
		Log.w(TAG, "TaskConnector is reset with null, binder died of service-destroy: " + serviceName);
	}
}
