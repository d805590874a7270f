package com.lge.ia.manager.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.lge.ia.exception.LIARuntimeException;
import com.lge.ia.manager.prepare.Preparation;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.LocalSessionManager;
import com.lge.ia.manager.session.Task;
import com.lge.ia.manager.task.TaskFactory;
import com.lge.ia.manager.task.TaskProvider;
import com.lge.ia.util.Log;
import com.lge.ia.util.LogCore;
import com.lge.ia.util.LogTracer;
import com.lge.ia.util.PlatformUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Locale;

/**
 * Service which has prepared LIA Remote Manager. Remote services hosting LIA tasks should extend this class.
 *
 */
public abstract class LIARemoteService extends Service {

	private static final String TAG = LIARemoteService.class.getSimpleName();

	/**
	 * Context instance of LIA Remote Service
	 */
	protected Context context = null;

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;

		LogCore.open(this, makeMyTagPrefix(), null);
		LogTracer.display(LogTracer.Item.ServiceTransition, "onCreate()", LogTracer.State.None);

		displayInfoLog();
		Log.d(TAG, "onCreate()");

		checkTaskInitialization();
		LIARemoteManager.init(this, getTaskPreparation());
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		LIARemoteManager.destroy();
		LogTracer.display(LogTracer.Item.ServiceTransition, "onDestroy()", LogTracer.State.None);
		LogCore.close();

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/* should be called as early as possible */
		Log.d(TAG, "onStartCommand() : LIARemoteService started! - (Id :" + startId + "), " + intent);
		LogCore.requestCommand(intent);

		if (intent == null) {
			Log.d(TAG, "--> This LIA Remote Service<" + getPackageName() + "> has been killed and restarted by AndroidSystem (send RESTARTED to RemotePackageHandler to restart task(s).)");
			PlatformUtil.startLIAService(this, LIARemoteService.class.getSimpleName(), "com.lge.ia.action.RESTARTED", 0);
			PlatformUtil.requestRegisterMe(this, getMyServiceActionName(), 0);
		} else {
			/* Handle intent from task */
			int commandType = intent.getIntExtra("CommandType", 0);
			switch (commandType) {
			case 40: /* task activation */
				String taskName = intent.getStringExtra("TaskName");
				Boolean activation = intent.getBooleanExtra("ParamActivation", false);

				/* Change task property if it has task in remote */
				if (getTaskProperties() != null) {
					Log.d(TAG, "--> LIA task activation intent from " + intent.getStringExtra("Caller") + " for " + taskName + "(activation: " + activation + ")");
					if (updateTaskProperty(taskName, activation)) {
						Log.i(TAG, "--> LIA task property is updated. (activation to " + activation + ")");
						PlatformUtil.requestReconnectMe(context, taskName, getMyServiceActionName(), 0);
					} else {
						Log.i(TAG, "--> LIA task activation intent from " + intent.getStringExtra("Caller") + ", but it's same as the current setting or couldn't chagne it so just passed !! (" + taskName + " activation : " + activation + ")");
					}
				} else {
					Log.e(TAG, "--> LIA task activation intent received, but can't change the property because this task doesn't support it. Please contact the developer of this task to update it !!");
				}
				break;
			default:
			}
		}

		/* Always sticky service */
		return Service.START_STICKY;

	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind()");
		return LIARemoteManager.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d(TAG, "onUnbind() : " + intent);
		return true;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Log.d(TAG, "onTaskRemoved() : " + rootIntent);
		PlatformUtil.startLIAService(this, LIARemoteService.class.getSimpleName(), "com.lge.ia.action.RESTARTED", 5000);
		PlatformUtil.requestRegisterMe(this, getMyServiceActionName(), 5000);
	}

	private String makeMyTagPrefix() {
		String serviceName = getClass().getSimpleName();
		String tag;
		if (serviceName.endsWith("Service")) {
			int taskLength = serviceName.length() - "Service".length();
			tag = serviceName.substring(0, taskLength);
		} else {
			tag = "Task";
		}

		return tag;
	}

	private String getMyServiceActionName() {
		String name = getClass().getName();
		int index = name.lastIndexOf(".");
		return name.substring(0, index);
	}

	private void displayInfoLog() {
		String versionName = PlatformUtil.getVersionName(this, getPackageName());
		String appVersion = PlatformUtil.getVersionName(this, "com.lge.ia");

		Log.i(TAG, "[LIA Remote Service Info] ------------------------");
		Log.i(TAG, " - UID : " + android.os.Process.myUid());
		Log.i(TAG, " - LIA Core Version Name : 0.8.31");
		Log.i(TAG, " - LIA Core Release Date : 2015.06.02");
		Log.i(TAG, String.format(" - LIA %s Task Version Name : %s", makeMyTagPrefix(), versionName));
		Log.i(TAG, " - LIA Service Version Name : " + appVersion);
		Log.i(TAG, "--------------------------------------------------");
	}

	/**
	 * Check task's activation status and its shared preference's initialization, and then do proper task when it needs to.
	 */
	private void checkTaskInitialization() {
		List<TaskProperty> properties = getTaskProperties();
		/* Maintain SharedPreference if properties is null or empty */
		if (properties == null || properties.isEmpty()) {
			Log.w(TAG, "checkTaskInitialization() : getTaskProperties() is wrong, so maintain SharedPreference");
			return;
		}

		SharedPreferences sharedPreferences = getSharedPreference();
		String sharedPreferenceKeyOfInitialized = getSharedPreferenceKeyOfInitialized();
		/* Load task activation from SharedPreference only if it has been initialized */
		boolean isTaskInitialized = sharedPreferences.getBoolean(sharedPreferenceKeyOfInitialized, false);

		if (isTaskInitialized) {
			for (TaskProperty property : properties) {
				property.setActivation(sharedPreferences.getBoolean(property.getTaskName(), false));
			}
		} else {
			properties = null;
		}

		/* Check whether SharedPreference needs to be cleared or not */
		Boolean result = needResetTaskPropertyInSharedPreference(isTaskInitialized, properties);
		/* Only TRUE clears SharedPreference */
		if (result != null && result.equals(Boolean.TRUE)) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			Log.i(TAG, "checkTaskInitialization() : needResetTaskPropertyInSharedPreference() is true, so clear SharedPreference");
		} else {
			Log.i(TAG, "checkTaskInitialization() : needResetTaskPropertyInSharedPreference() is false, so maintain SharedPreference");
		}
	}

	private synchronized Preparation getTaskPreparation() {
		Log.d(TAG, "getTaskPreparation()");
		Preparation preparation = null;

		List<TaskProperty> taskProperties = getTaskProperties();
		if (taskProperties != null && taskProperties.size() > 0) {
			List<TaskProperty> updatedProperties = updateTaskProperties(taskProperties);
			preparation = getTaskPreparationFromProperties(updatedProperties);
		}

		if (preparation == null) {
			preparation = getTaskSpecificPreparation();
		}

		if (preparation == null) {
			Log.e(TAG, "--> There is no task information in this service");
			throw new LIARuntimeException("getTaskPreparation() : LIARuntimeException - TaskPreparation is not ready. Please check whether getTaskSpecificPreparation() or getTaskProperties() is implemented.");
		}

		return preparation;
	}

	private synchronized SharedPreferences getSharedPreference() {
		return context.getSharedPreferences("TaskProperties_Preference", Context.MODE_PRIVATE);
	}

	private String getSharedPreferenceKeyOfInitialized() {
		// Stored key: keeps the base class's prefix that existing installs saved it under.
		return "isInitialized_LIARemote";
	}

	/**
	 * Change given Task activation property (to be serialized) which can be obtained from getTaskProperties().
	 *
	 * @param taskName
	 *        Task name to change activation
	 * @param activation
	 *        Activation value to change to
	 *
	 * @return Result of update.
	 */
	private synchronized boolean updateTaskProperty(String taskName, Boolean activation) {
		SharedPreferences sharedPreferences = getSharedPreference();

		boolean defaultActivation = true;
		boolean preferenceActivation = sharedPreferences.getBoolean(taskName, defaultActivation);

		Log.d(TAG, "updateTaskProperty() : ");
		if (preferenceActivation != activation) {
			Log.d(TAG, "--> updating shared preference for task property ... (activation to " + activation + ")");
			boolean committed;
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean(taskName, activation);
			committed = editor.commit();

			if (!committed) {
				Log.w(TAG, "--> failed to commit for sharedPreferences for task activation, then try to apply and recheck ...");
				editor.apply();

				// wait for 1 sec
				long delayMs = 1000;
				try {
					Log.d(TAG, "--> waiting for 1 sec to check ...");
					Thread.sleep(delayMs);
				} catch (InterruptedException e) {
					Log.w(TAG, "--> couldn't sleep for " + delayMs, e);
				}

				preferenceActivation = sharedPreferences.getBoolean(taskName, preferenceActivation);

				if (preferenceActivation != activation) {
					Log.e(TAG, "--> couldn't change task property for activation !!");
					return false;
				}
				Log.d(TAG, "--> task property for activation changed. (activation to " + activation + ")");
			}

			/* Update local session manager in remote service. */
			Log.d(TAG, "--> call LIARemoteManager.update() ...");
			return LIARemoteManager.update(context, getTaskPreparation());

		}
		return false;
	}

	/**
	 * Update and get Task Activation Property list which is used on LIA Remote task parsing. On first use, the given activations are
	 * saved into SharedPreferences; afterwards each task activation is loaded from SharedPreferences.
	 *
	 * @param taskProperties
	 *        List of TaskProperty
	 *
	 * @return List of TaskProperty. Result of this method will be applied to get TaskPreparation.
	 */
	private List<TaskProperty> updateTaskProperties(List<TaskProperty> taskProperties) {
		Log.d(TAG, "updateTaskProperties()");

		String sharedPreferenceKeyOfInitialized = getSharedPreferenceKeyOfInitialized();
		SharedPreferences sharedPreferences = getSharedPreference();
		boolean isTaskInitialized = sharedPreferences.getBoolean(sharedPreferenceKeyOfInitialized, false);
		if (!isTaskInitialized) {
			Log.d(TAG, "--> Shared preferences initializing ...");

			SharedPreferences.Editor editor = sharedPreferences.edit();
			for (TaskProperty taskProperty : taskProperties) {
				editor.putBoolean(taskProperty.getTaskName(), taskProperty.getActivation());
				Log.d(TAG, "--> Task property for activation for " + taskProperty.getTaskName() + " is " + taskProperty.getActivation());
			}
			editor.putBoolean(sharedPreferenceKeyOfInitialized, true);
			boolean committed = editor.commit();

			if (!committed) {
				Log.w(TAG, "--> Failed to commit for sharedPreferences for task activation, then try to apply!");
				editor.apply();
			}

			Log.d(TAG, "--> Shared preferences initialized.");

		} else {
			Log.d(TAG, "--> Getting task property of activation from Shared preferences ...");
			for (TaskProperty taskProperty : taskProperties) {
				boolean defaultActivation = false;
				Boolean isActivation = sharedPreferences.getBoolean(taskProperty.getTaskName(), defaultActivation);
				Log.d(TAG, "--> Task property for activation for " + taskProperty.getTaskName() + " is " + isActivation);

				taskProperty.setActivation(isActivation);
			}
			Log.d(TAG, "--> Getting activation properties done!");
		}

		return taskProperties;
	}

	/**
	 * Get Task Preparation which registers a task provider for each given TaskProperty.
	 */
	private Preparation getTaskPreparationFromProperties(final List<TaskProperty> taskProperties) {
		return new Preparation() {
			@Override
			public void prepare(Context context, LocalSessionManager manager) {
				Log.d(TAG, "prepare() : Tasks are registering ...");
				for (TaskProperty property : taskProperties) {

					String taskName = property.getTaskName();
					String taskEnum = taskName + "Task";
					final String taskclassName = "com.lge.ia.task." + taskName.toLowerCase(Locale.ENGLISH) + "." + taskEnum;
					Log.d(TAG, "--> Task name : " + taskName);

					TaskFactory.register(taskName, new TaskProvider() {
						@Override
						public Task getTask() {
							Log.d(TAG, "getTask()");
							try {
								Class<?> c = Class.forName(taskclassName);
								Constructor<?> cons = c.getConstructor();
								return (Task) cons.newInstance();
							} catch (IllegalArgumentException e) {
								Log.e(TAG, "--> Task instance can't be created !! : ", e);
							} catch (InstantiationException e) {
								Log.e(TAG, "--> Task instance can't be created !! : ", e);
							} catch (IllegalAccessException e) {
								Log.e(TAG, "--> Task instance can't be created !! : ", e);
							} catch (InvocationTargetException e) {
								Log.e(TAG, "--> Task instance can't be created !! : ", e);
							} catch (NoSuchMethodException e) {
								Log.e(TAG, "--> Task instance can't be created !! : ", e);
							} catch (ClassNotFoundException e) {
								Log.e(TAG, "--> Task instance can't be created !! : ", e);
							}
							Log.e(TAG, "getTask() : Task instance can't be created !! : unknown error (return null)");
							return null;
						}
					});

					manager.addLocalTask(property, context);
				}
				Log.d(TAG, "prepare() : Tasks have been registered.");
			}
		};
	}

	/**
	 *  Should override if this is the simple LIA Remote Service which hosts single(or multiple) task(s).
	 *  Each returned task property is registered as a local task whose class is
	 *  com.lge.ia.task.[lower-case task name].[task name]Task.
	 *
	 * @return List of task information, or null if not overridden. In that case getTaskSpecificPreparation() is used.
	 */
	protected List<TaskProperty> getTaskProperties() {
		return null;
	}

	/**
	 * Get Task Preparation for the service which needs to override this method without overriding getTaskProperties().
	 *
	 * @return TaskPreparation instance or null
	 * if TaskPreparation can't be used.
	 */
	protected Preparation getTaskSpecificPreparation() {
		return null;
	}

	/**
	 * Check whether to clear SharedPreference or not.
	 *
	 * @param isInitialized
	 * Flag whether SharedPreference is initialized or not.
	 *
	 * @param properties
	 * Properties of tasks with activations loaded from SharedPreference, or null if SharedPreference is not initialized.
	 *
	 * @return Boolean value as following:
	 *
	 *         TRUE : SharedPreference will be cleared.
	 *
	 *         FALSE or null : SharedPreference won't be changed.
	 */
	protected abstract Boolean needResetTaskPropertyInSharedPreference(Boolean isInitialized, List<TaskProperty> properties);
}
