/*
 * Static entry point that checks arguments, starts the com.lge.ia service and connects a caller to
 * a named task through a ConnectionProxyHandler, reporting the outcome to an OnConnectedListener.
 * connectLIAService and jackIntoLIAService run the same sequence and differ only in whether server
 * and client UIDs reach open(). Each attempt gets an integer ID, and its handler sits in a shared
 * concurrent map while pending. Success or any error callback removes the entry, and the error
 * callbacks also close it, while a timeout leaves it in place. finish() closes and clears whatever
 * remains, and isFinished() reports whether the map is empty.
 */
package com.lge.ia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lge.ia.connection.LIATaskLoader;
import com.lge.ia.exception.LIAConnectionException;
import com.lge.ia.util.Log;
import com.lge.ia.util.LogCore;
import com.lge.ia.util.PlatformUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class LGIntelligentAgent {
	private static final String TAG = LGIntelligentAgent.class.getSimpleName();
	/**
	 * Source of handler IDs, read only through generateNewHandlerID. Every caller of that method
	 * runs inside a method synchronized on this class, so increments do not interleave.
	 */
	private static int HANDLER_ID = 0;
	/**
	 * Pending handlers keyed by ID. The listener callbacks in tryConnecting remove entries without
	 * holding the class lock that the connect methods and finish hold.
	 */
	private static Map<Integer, ConnectionProxyHandler> handlerMap = new ConcurrentHashMap<Integer, ConnectionProxyHandler>();

	/**
	 * Interface definition for a callback to be invoked when the connection
	 * with LIA Service is finished.
	 */
	public interface OnConnectedListener {

		/**
		 * Called when the connection with LIA Service is finished.
		 * 
		 * @param liaService
		 *            An instance of the LIA service
		 */
		public void onConnected(LIAServiceBase liaService);

		/**
		 * Called when the connection with LIA Service is timed out.
		 * 
		 * @param time
		 *            Timeout Time
		 */
		public void onTimeout(long time);

		/**
		 * Called when catched the error during connecting with LIA Service.
		 */
		public void onError(Error error);

		/**
		 * ErrorType class that details the errorType.
		 */
		public enum Error {
			/**
			 * Each constant pairs a numeric code from 1 to 6 with a fixed message. Each failure
			 * callback in tryConnecting maps to exactly one constant; a timeout is reported
			 * through onTimeout instead.
			 */
			ERROR_REMOTE_EXCEPTION(1, "Fail to call remote method"), 
			ERROR_REMOTE_CONNECTOR(2, "Fail to acquire remote connector"), 
			ERROR_TASK_CONNECTOR(3, "Fail to acquire task connector"), 
			ERROR_TASK_PROPERTIES(4, "Fail to load task properties"), 
			ERROR_BINDER_LINK(5, "Fail to link to death"),
			ERROR_TASK_INACTIVE(6, "Fail for task is inactive");
			
			private int code;
			private String message;

			Error(int code, String message) {
				this.code = code;
				this.message = message;
			}

			public int getErrorCode() {
				return code;
			}

			public String getErrorMessage() {
				return message;
			}
		}

	}

	/**
	 * Asks the task service to change the activation state of the given task.
	 * 
	 * @param context
	 *            The context
	 * @param taskName
	 *            Task name
	 * @param activation
	 *            New activation state
	 * @return true if the service was started, false on bad parameters
	 */
	public static Boolean activateLIAService(Context context, String taskName, boolean activation)
			throws LIAConnectionException {
		Log.d(TAG, "activateLIAService : " + taskName + " / " + activation);

		// Bad parameters give FALSE rather than an exception, unlike the connect methods, which
		// throw LIAConnectionException.
		if (context == null || taskName == null) {
			Log.e(TAG, "activateLIAService : bad parameter");
			return Boolean.FALSE;
		}

		// The target package comes from the task's SDK instance. The same string serves as both
		// the intent action and the explicit package.
		String packageName = LIATaskLoader.getNewTaskSdkInstance(context, taskName).getManifestPackageName();

		Intent intent = new Intent(packageName);
		intent.setPackage(packageName);
		intent.putExtra("Caller", context.getPackageName());
		intent.putExtra("CommandType", 40);
		intent.putExtra("TaskName", taskName);
		intent.putExtra("ParamActivation", activation);

		// startService returns null when no matching service exists, and that case becomes
		// FAIL_TO_START_SERVICE. A non-null result only means the start request was accepted, not
		// that the activation state changed.
		if (context.startService(intent) == null) {
			Log.e(TAG, "activateLIAService : fail - result of startService() is null");
			throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_START_SERVICE);
		}

		Log.i(TAG,
				"activateLIAService : startService success. (You may need to check whether its property has changed or not!)");
		return Boolean.TRUE;
	}

	/**
	 * Binds to specific task service.
	 * 
	 * @param context
	 *            The context
	 * @param taskName
	 *            Task name
	 * @param listener
	 *            OnConnectedListner called when connection is done
	 */
	public static synchronized Boolean connectLIAService(Context context, String taskName,
			OnConnectedListener listener) throws LIAConnectionException {

		// Logging is opened before the parameters are verified, tagged with the SDK version name.
		LogCore.open(context, "SDK_V" + LIAReleaseInfo.LIA_SDK_VERSION_NAME, null);

		verifyParameter(context, taskName, listener);

		displayInfoLog(context);

		// A failure to start the com.lge.ia service is only logged; the connection attempt still
		// goes ahead.
		if (startLIAservice(context) == false) {
			Log.d(TAG, "LIAService is not started. Your task won't be observed !!");
		}

		Log.i(TAG, "connectLIAService - task name : " + taskName);

		// Passing null UIDs selects the plain open() path in tryConnecting.
		return tryConnecting(context, taskName, listener, null, null);
	}

	/**
	 * Connects to a task using the given server and client UIDs.
	 * Used by LIAIntentTaskAgent.
	 */
	static synchronized Boolean jackIntoLIAService(Context context, String taskName, String serverUID,
			String clientUID, OnConnectedListener listener) throws LIAConnectionException {

		LogCore.open(context, "SDK_V" + LIAReleaseInfo.LIA_SDK_VERSION_NAME, null);

		verifyParameter(context, taskName, listener);

		displayInfoLog(context);

		if (startLIAservice(context) == false) {
			Log.d(TAG, "LIAService is not started. Your task won't be observed !!");
		}

		Log.i(TAG, "jackIntoLIAService - task name : " + taskName);

		// Both UIDs must be non-null for the UID-based open. If either is null, tryConnecting
		// falls back to open().
		return tryConnecting(context, taskName, listener, serverUID, clientUID);
	}

	/**
	 * Closes every pending connection handler and clears them.
	 */
	public static synchronized void finish() {
		Log.d(TAG, "Trying to finishing LGIntelligentAgent ...");
		tryFinishing();
	}

	/**
	 * It is used to check whether if SDK terminates or not This method returns
	 * a boolean value that represents the states that you already tried to
	 * terminate its service.
	 */
	public static boolean isFinished() {
		Log.d(TAG, "isFinished");

		// Also true before any connection and after every attempt has succeeded or failed. A
		// timed-out attempt keeps its entry until finish().
		return handlerMap.isEmpty();
	}

	private static void displayInfoLog(Context context) {
		String apkPackageName = context.getPackageName();

		String apkVersionName = PlatformUtil.getVersionName(context, apkPackageName);
		String serviceVersionName = PlatformUtil.getVersionName(context, "com.lge.ia");

		Log.i(TAG, "[LG Intelligent Agent Info] ----------------------");
		Log.i(TAG, " - LIA SDK Version Name : " + LIAReleaseInfo.LIA_SDK_VERSION_NAME);
		Log.i(TAG, " - LIA SDK Release Date : " + LIAReleaseInfo.LIA_SDK_RELEASE_DATE);
		Log.i(TAG, " - LIA Service Version Name : " + serviceVersionName);
		Log.i(TAG, String.format(String.valueOf(" - This APK(%s) Version Name : %s"), apkPackageName, apkVersionName));
		Log.i(TAG, "--------------------------------------------------");
	}

	private static void verifyParameter(Context context, String taskName, OnConnectedListener listener)
			throws LIAConnectionException {

		if (context == null) {
			Log.e(TAG, "isValidParameter : context is null");
			throw new LIAConnectionException("context parameter is null");
		}

		// An Activity that is already finishing is refused. Other Context types skip this check.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;

			if (activity.isFinishing()) {
				Log.e(TAG, "isValidParameter : Your connection is refused due to your activity is now finishing!");
				throw new LIAConnectionException(
						"Your connection is refused due to your activity is now finishing!");
			}
		}

		// Null names and names shorter than two characters, such as "a", are rejected.
		if (taskName == null || taskName.length() < 2) {
			Log.e(TAG, "isValidParameter : taskName is wrong - " + taskName);
			throw new LIAConnectionException("taskName parameter is wrong - " + taskName);
		}

		if (listener == null) {
			Log.e(TAG, "isValidParameter : listener is null");
			throw new LIAConnectionException("listener parameter is null");
		}
	}

	private static boolean startLIAservice(Context context) {
		Intent intent = new Intent("com.lge.ia");
		intent.setPackage("com.lge.ia");

		// The result only reflects whether startService found a matching service, not whether it
		// is running yet.
		return context.startService(intent) != null;
	}

	private static int generateNewHandlerID() {
		// Post-increment returns the current value and then advances it, so IDs run 0, 1, 2 and so
		// on, wrapping to negative values past Integer.MAX_VALUE.
		return HANDLER_ID++;
	}

	private static boolean tryConnecting(Context context, String taskName, final OnConnectedListener listener,
			String serverUID, String clientUID) throws LIAConnectionException {
		Log.i(TAG, "tryConnecting ...");

		// The ID is given to the handler so that each callback can say which map entry to remove.
		int handlerID = generateNewHandlerID();
		ConnectionProxyHandler connectionProxyHandler = ConnectionProxyHandler.getNewInstance(context, taskName,
				handlerID);

		try {

			if (serverUID != null && clientUID != null) {
				connectionProxyHandler.open(serverUID, clientUID);
			} else {
				connectionProxyHandler.open();
			}

			// The handler is registered only after open() succeeds. If open throws, the catch
			// below removes nothing and only closes it.
			handlerMap.put(handlerID, connectionProxyHandler);
			Log.i(TAG, "tryConnecting : map put - " + handlerID);

			// The returned flag only tells whether the attempt started. The outcome arrives later
			// through exactly one of the callbacks below for this ID.
			boolean isTryConnecting = connectionProxyHandler
					.tryConnecting(new ConnectionProxyHandler.ConnectionProxyHandlerListener() {

						@Override
						public void onTryConnectionSuccess(int handlerID, LIAServiceBase liaService) {
							Log.i(TAG, "tryConnecting : onTryConnectionSuccess - " + liaService);
							// On success the entry is removed but the handler is left open, unlike
							// the error paths.
							handlerMap.remove(handlerID);
							Log.i(TAG, "tryConnecting onTryConnectionSuccess : map remove - " + handlerID);

							listener.onConnected(liaService);
						}

						@Override
						public void onTryConnectionTimeout(int handlerID, long time) {
							Log.e(TAG, "tryConnecting : onTryConnectionTimeout");
							// A timeout neither removes nor closes the handler, so it stays in
							// handlerMap until finish() clears it.
							listener.onTimeout(time);
						}

						@Override
						public void onErrorFailToAcquireRemoteConnector(int handlerID) {
							Log.e(TAG, "tryConnecting : onErrorFailToAcquireRemoteConnector");
							// Each error path removes by ID and closes only if the entry was still
							// present. A handler already cleared by finish() is therefore not
							// closed again here.
							ConnectionProxyHandler connectionProxyHandler = handlerMap.remove(handlerID);

							if (connectionProxyHandler != null) {
								connectionProxyHandler.close();
							}

							listener.onError(OnConnectedListener.Error.ERROR_REMOTE_CONNECTOR);
						}

						@Override
						public void onErrorFailToAcquireTaskConnector(int handlerID) {
							Log.e(TAG, "tryConnecting : onErrorFailToAcquireTaskConnector");
							ConnectionProxyHandler connectionProxyHandler = handlerMap.remove(handlerID);

							if (connectionProxyHandler != null) {
								connectionProxyHandler.close();
							}

							listener.onError(OnConnectedListener.Error.ERROR_TASK_CONNECTOR);
						}

						@Override
						public void onErrorFailToLoadTaskProperties(int handlerID) {
							Log.e(TAG, "tryConnecting : onErrorFailToLoadTaskProperties");
							ConnectionProxyHandler connectionProxyHandler = handlerMap.remove(handlerID);

							if (connectionProxyHandler != null) {
								connectionProxyHandler.close();
							}

							listener.onError(OnConnectedListener.Error.ERROR_TASK_PROPERTIES);
						}

						@Override
						public void onErrorFailToLinkToDeath(int handlerID) {
							Log.e(TAG, "tryConnecting : onErrorFailToLinkToDeath");
							ConnectionProxyHandler connectionProxyHandler = handlerMap.remove(handlerID);

							if (connectionProxyHandler != null) {
								connectionProxyHandler.close();
							}

							listener.onError(OnConnectedListener.Error.ERROR_BINDER_LINK);
						}

						@Override
						public void onErrorFailToCallRemoteMethod(int handlerID) {
							Log.e(TAG, "tryConnecting : onErrorFailToCallRemoteMethod");
							ConnectionProxyHandler connectionProxyHandler = handlerMap.remove(handlerID);

							if (connectionProxyHandler != null) {
								connectionProxyHandler.close();
							}

							listener.onError(OnConnectedListener.Error.ERROR_REMOTE_EXCEPTION);
						}

						@Override
						public void onErrorFailForTaskInactive(int handlerID) {
							// An inactive task is logged as a warning, but it is otherwise cleaned
							// up like the other failures.
							Log.w(TAG, "tryConnecting : onErrorFailForTaskInactive");
							ConnectionProxyHandler connectionProxyHandler = handlerMap.remove(handlerID);

							if (connectionProxyHandler != null) {
								connectionProxyHandler.close();
							}
							
							listener.onError(OnConnectedListener.Error.ERROR_TASK_INACTIVE);
						}
						
					});

			// When the attempt did not start, the registration is undone and the handler closed
			// here, and the caller receives false.
			if (!isTryConnecting) {
				handlerMap.remove(handlerID);
				Log.i(TAG, "tryConnecting : not isTryConnecting : map remove - " + handlerID);
				
				connectionProxyHandler.close();
			}

			return isTryConnecting;

		} catch (LIAConnectionException e) {
			Log.w(TAG, "tryConnecting : AgentConnectionException - " + e.getMessage());
			
			// A failure from open() or tryConnecting removes the entry and closes the handler
			// before rethrowing, so none stays in the map.
			handlerMap.remove(handlerID);
			connectionProxyHandler.close();
			
			throw e;
		}
	}

	private static void tryFinishing() {
		Log.i(TAG, "tryFinishing ...");

		// The iterator over a ConcurrentHashMap does not throw if callbacks remove entries during
		// the loop. clear() afterwards drops anything still present.
		Iterator<Entry<Integer, ConnectionProxyHandler>> entryItr = handlerMap.entrySet().iterator();
		
		while (entryItr.hasNext()) {
			Map.Entry<Integer, ConnectionProxyHandler> entry = entryItr.next();
			
			if(entry.getValue() != null){
				entry.getValue().close();
			}
			
			Log.i(TAG, "tryFinishing : map remove - " + entry.getKey());
		}
		
		handlerMap.clear();
	}

}
