package com.lge.ia.manager.remote;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lge.ia.manager.TaskLauncher;
import com.lge.ia.manager.prepare.Preparation;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.LocalSessionManager;
import com.lge.ia.manager.session.TaskConnector;
import com.lge.ia.util.Log;

import java.util.List;

public class LIARemoteManager implements LocalSessionManager.OnFinishedListener {

	private static final String TAG = LIARemoteManager.class.getSimpleName();

	private static LIARemoteManager manager = null;

	private Context context = null;
	private LocalSessionManager localSessionManager;
	private TaskLauncher taskLauncher;
	private long initTime;

	private RemoteConnector connector = new RemoteConnector.Stub() {
		@Override
		public TaskConnector getTask(String name) throws RemoteException {
			Log.d(TAG, "getTask() : " + name);
			TaskLauncher launcher = taskLauncher;
			if (launcher == null) {
				Log.w(TAG, "--> task launcher is null !!");
				return null;
			}
			return launcher.getTask(name);
		}

		@Override
		public void runTask(String name) throws RemoteException {
			Log.d(TAG, "runTask() : " + name);
			TaskLauncher launcher = taskLauncher;
			if (launcher == null) {
				Log.w(TAG, "--> task launcher is null !!");
				return;
			}
			launcher.runTask(name);
		}

		@Override
		public List<TaskProperty> getProperties() throws RemoteException {
			Log.d(TAG, "getProperties()");
			TaskLauncher launcher = taskLauncher;
			if (launcher == null) {
				Log.w(TAG, "--> task launcher is null !!");
				return null;
			}
			return launcher.getTaskPropertyList();
		}
	};

	private LIARemoteManager(Context context, Preparation preparation) {
		this.context = context;
		this.taskLauncher = new TaskLauncher();
		this.initTime = System.currentTimeMillis();

		localSessionManager = new LocalSessionManager(taskLauncher);
		localSessionManager.setAllSessionFinishedListener(this);

		if (preparation != null) {
			preparation.prepare(context, localSessionManager);
		}
	}

	public static LIARemoteManager getInstance() {
		return manager;
	}

	/**
	 * Initialize LIA Remote Manager(Singleton). This method should be called on onCreate() of Service which inherits {@code LIARemoteService}.
	 * 
	 * @param context Context of Service which will run this LIA Remote Manager as a Remote AIDL Service.
	 * @param preparation TaskPreparation implementation which handles which Task is hosted by this LIA Remote Manager.
	 */
	public static void init(Context context, Preparation preparation) {
		Log.d(TAG, "init()");
		if (manager != null) {
			manager.cleanUp();
		}
		manager = new LIARemoteManager(context, preparation);
	}

	/**
	 * Update LIA Remote Manager(Singleton). The local session is shut down and prepared again with the given preparation,
	 * for example after the activation of a task has been changed in SharedPreference.
	 * 
	 * @param context Context of Service which will run this LIA Remote Manager as a Remote AIDL Service.
	 * @param preparation TaskPreparation implementation which handles which Task is hosted by this LIA Remote Manager.
	 * @return true if the local session has been prepared again, false otherwise.
	 */
	public static boolean update(Context context, Preparation preparation) {
		Log.d(TAG, "update()");
		try {
			return getInstance().update(preparation);
		} catch (NullPointerException e) {
			Log.w(TAG, "--> failed! (LIARemoteManager is null !!)");
			return false;
		}
	}

	/**
	 * Check whether the given LIA task is ready to be deactivated or not.
	 * 
	 * @param taskName LIA Task name which will be checked whether it is able to deactivate or not.
	 * @return Deactivation availability of LIA Task as reported by the local session manager.
	 */
	public static Boolean isReadyToDeactivate(String taskName) {
		LIARemoteManager instance = getInstance();
		if (instance == null || instance.localSessionManager == null) {
			Log.e(TAG, "--> MUST BE CALLED LIARemoteManager.init(Context) before use!");
			return false;
		}
		return instance.localSessionManager.isReadyToDeactivate(taskName);
	}

	public static IBinder getBinder() {
		Log.d(TAG, "getBinder()");
		if (getInstance() == null) {
			Log.e(TAG, "--> MUST BE CALLED LIARemoteManager.init(Context) before use!");
			return null;
		}

		return getInstance().getConnector().asBinder();
	}

	public static void destroy() {
		Log.d(TAG, "destroy()");
		if (getInstance() == null) {
			Log.e(TAG, "--> MUST BE CALLED LIARemoteManager.init(Context) before use!");
			return;
		}

		getInstance().cleanUp();
	}

	@Override
	public void onAllSessionFinished() {
		Log.d(TAG, "Self Destroy! Remote Service : " + context.getPackageName());

		String actionString = context.getPackageName();
		Intent intent = new Intent(actionString);
		intent.setPackage(context.getPackageName());
		context.stopService(intent);
	}

	/**
	 * Get local task which is held by the task launcher of current process.
	 * 
	 * @param name Task name to find.
	 * @return TaskConnector instance, or null if there is no such local task.
	 */
	public TaskConnector getLocalTaskConnector(String name) {
		Log.d(TAG, "getLocalTaskConnector()");
		TaskConnector task = taskLauncher.getTask(name);
		if (task == null) {
			Log.e(TAG, "--> No LocalTask : " + name);
			return null;
		}
		return task;
	}

	public long getRemoteServiceInitializedTime() {
		return initTime;
	}

	private RemoteConnector getConnector() {
		return connector;
	}

	private void cleanUp() {
		localSessionManager.shutDown();
		taskLauncher = null;
		localSessionManager = null;
		manager = null;
	}

	private boolean update(Preparation preparation) {
		if (localSessionManager != null) {
			Log.d(TAG, "--> Shutdown local session!");
			localSessionManager.shutDown();

			if (preparation != null) {
				Log.d(TAG, "--> Prepare local session again!");
				preparation.prepare(context, localSessionManager);
				this.initTime = System.currentTimeMillis();

				return true;

			} else {
				Log.w(TAG, "--> preparation is null !!");
			}

		} else {
			Log.w(TAG, "--> local session manager is null !!");
		}

		return false;
	}
}
