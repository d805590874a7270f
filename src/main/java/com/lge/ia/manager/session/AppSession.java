/*
 * Gives one client of a task its own TaskConnector binder, and forwards every call on it to a
 * TaskSession that other AppSession objects may share. The client first hands in a
 * TaskResultListener, which is stored and then passed along with each later asynchronous
 * sendMessage. Synchronous sends that come back null are replaced by an error Bundle. When the
 * client calls finish on the connector, the registered OnFinishedListener receives that same
 * connector object, so the owner can find this session by reference.
 */
package com.lge.ia.manager.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lge.ia.LIAServiceBase;
import com.lge.ia.common.type.EventType;
import com.lge.ia.util.Log;

public class AppSession {

	/*
	 * // ----------------------------------------------------- // aidl
	 * interfaces //-----------------------------------------------------
	 */
	private TaskConnector connector = new TaskConnector.Stub() {
		@Override
		public void setResultListener(TaskResultListener listener)
				throws RemoteException {
			// Replaces any earlier listener for later sends; until this is called, sendMessage
			// passes null as the listener.
			resultListener = listener;
		}

		@Override
		public void setConfig(int id, Bundle extra) throws RemoteException {
			taskSession.setConfig(id, extra);
		}

		@Override
		public Bundle getConfig(int id) throws RemoteException {
			return taskSession.getConfig(id);
		}

		@Override
		public void sendMessage(int id, Bundle extra) throws RemoteException {
			// Same as sendMessageWithPriority, using the MID priority value.
			taskSession.sendMessage(id, extra, resultListener,
					LIAServiceBase.MessagePriority.MID.value());
		}

		@Override
		public void sendMessageWithPriority(int id, Bundle extra, int priority)
				throws RemoteException {
			taskSession.sendMessage(id, extra, resultListener, priority);
		}

		@Override
		public Bundle sendMessageSync(int id, Bundle extra)
				throws RemoteException {
			Bundle result = taskSession.sendMessageSync(id, extra);
			if (result == null) {
				// A null reply is turned into an error Bundle built from ERROR_SENDMESSAGESYNC and
				// the request's extra, so a missing reply is reported with this text.
				result = EventType.makeNormalErrorBundle(ERROR_SENDMESSAGESYNC,
						extra);
			}

			return result;
		}

        @Override
        public Bundle sendMessageSyncDummy(int id, Bundle extra)
                throws RemoteException {
            Bundle result = taskSession.sendMessageSyncDummy(id, extra);
            if (result == null) {
                result = EventType.makeNormalErrorBundle(ERROR_SENDMESSAGESYNCDUMMY,
                        extra);
            }

            return result;
        }

		@Override
		public boolean enable() throws RemoteException {
			return taskSession.enable();
		}

		@Override
		public void disable() throws RemoteException {
			taskSession.disable();
		}

		@Override
		public boolean isEnabled() throws RemoteException {
			return taskSession.isEnabled();
		}

		@Override
		public void finish() throws RemoteException {
			if (finishedListener != null) {
				Log.d(TAG,
						"Notifying to appsession that a session is finished.");
				// Passes the connector rather than this AppSession, because TaskContext matches on
				// that reference.
				finishedListener.onAppSessionFinished(connector);
			}
			else {
				Log.d(TAG,
						"Listener for session finishing is not registerd!");
			}
		}

		@Override
		public Bundle setBinder(IBinder binder, Bundle extra)
				throws RemoteException {
			return taskSession.setBinder(binder, extra);
		}

	};

	private static final String TAG = AppSession.class.getSimpleName();
	public static final String ERROR_SENDMESSAGESYNC = "Exception occured while taskSession sendMessageSync call";
	public static final String ERROR_SENDMESSAGESYNCDUMMY = "Exception occured while taskSession sendMessageSyncDummy call";
	private TaskSession taskSession;
	private OnFinishedListener finishedListener;
	private TaskResultListener resultListener;

	/**
	 * Builds the session and attaches the finished listener in one step; a null listener is
	 * allowed and only makes the connector's finish log a message instead of notifying anyone.
	 */
	public static AppSession getInstance(TaskSession taskSession,
			OnFinishedListener listener) {
		AppSession appSession = new AppSession(taskSession);
		appSession.setFinishedListener(listener);
		return appSession;
	}

	private AppSession(TaskSession taskSession) {
		this.taskSession = taskSession;
	}

	public void setFinishedListener(OnFinishedListener listener) {
		finishedListener = listener;
	}
	
	public interface OnFinishedListener {
		void onAppSessionFinished(TaskConnector connector);
	}

	/**
	 * Always returns the same stub for this AppSession; TaskContext finds the session by comparing
	 * against this reference.
	 */
	public TaskConnector getConnector() {
		return connector;
	}

	public void finish() {
	}

}
