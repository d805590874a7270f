package com.lge.ia.manager;

import android.os.Handler;
import android.os.Looper;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.SessionManager;
import com.lge.ia.manager.session.TaskConnector;
import com.lge.ia.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Task Launcher 
 * 
 * 
 */
public class TaskLauncher implements TaskRegistration{

	private static final String TAG = "TaskLauncher";

	/**
	 * Both maps are keyed by task name, and a later register with the same name replaces the
	 * earlier entries. ConcurrentHashMap rejects null keys and values, so a null name or session
	 * manager throws.
	 */
	private ConcurrentHashMap<String, TaskProperty> taskPropertyMap = new ConcurrentHashMap<String, TaskProperty>();
	private ConcurrentHashMap<String, SessionManager> sessionManagerMap = new ConcurrentHashMap<String, SessionManager>();
	private boolean mainLauncher = false;
	private Handler handler = null;

	public TaskLauncher() {
		// The handler is bound to the main looper, so the launcher can be built on any thread.
		handler = new Handler(Looper.getMainLooper());
	}
	
	public void setMainLauncher(){
		// when mainLauncher flag is true, this launcher runs auto execution tasks on registration.
		this.mainLauncher = true;
	}

	/**
	 * Register task to LIACore
	 * @param taskProperty : task property to be registered
	 * @param sessionManager : session manager for connect task with session
	 */
	@Override
	public void register(TaskProperty taskProperty, SessionManager sessionManager) {
		Log.d(TAG, "register() - main launcher : " + mainLauncher);
		
		taskPropertyMap.put(taskProperty.getTaskName(), taskProperty);
		sessionManagerMap.put(taskProperty.getTaskName(), sessionManager);
		
		if(mainLauncher){
			Log.d(TAG, "--> " + String.format("%s is registered on LIACores", taskProperty.getTaskName()));
		}
		
		// auto execution
		if(mainLauncher && taskProperty.getActivation() && taskProperty.getAutoExecution()) {
			Log.d(TAG, "--> " + taskProperty.getTaskName()  + " is auto execution task. Try to run ...");
			
			runTask(sessionManager, taskProperty.getTaskName());
		} 		
	}

	/**
	 * Unregister task from LIACore
	 * @param taskName : task name to be unregistered
	 */
	@Override
	public void unregister(String taskName) {
		Log.d(TAG, "register() - main launcher : " + mainLauncher);		
		
		taskPropertyMap.remove(taskName);
		sessionManagerMap.remove(taskName);
		
		if(mainLauncher){
			Log.d(TAG, "--> " + String.format("%s is unregistered! on LIACores", taskName));
		}
	}

	/**
	 * Get task connector with task name
	 * @param taskName : task name for connecting
	 * @return : task connector
	 */
	public TaskConnector getTask(String taskName) {		
		Log.d(TAG, "getTask() : "+taskName+" (main launcher : " + mainLauncher + ")");
		
		SessionManager manager = sessionManagerMap.get(taskName); 
		if(manager == null) {
			Log.e(TAG, "getTask() : can't get task, not registered : "+taskName);
			return null;
		} 
		
		return manager.getTask(taskName);
	}
	
	/**
	 * Run task with task name
	 * @param taskName : task name for running
	 */
	public void runTask(String taskName) {
		SessionManager manager = sessionManagerMap.get(taskName); 
		if(manager == null) {
			Log.e(TAG, "runTask() : can't run task, not registered : "+taskName);
			return;
		} 
		
		runTask(manager, taskName);
	}

	/**
	 * Get list of task property
	 * @return : list of task property
	 */
	public List<TaskProperty> getTaskPropertyList() {
		Log.d(TAG, "getTaskPropertyList() - main launcher : " + mainLauncher);
		
		List<TaskProperty> ret = new ArrayList<TaskProperty>();
		// The returned list is a fresh snapshot; changing it does not touch the registry, but its
		// elements are shared.
		for (TaskProperty taskProperty : taskPropertyMap.values()) {
			ret.add(taskProperty);
		}
		return ret;
	}

	/**
	 * Get SDK class name for task
	 * @param taskName : task name for getting SDK class name
	 * @return : SDK class name
	 */
	public String getTaskAPIClassName(String taskName) {
		Log.d(TAG, "getTaskAPIClassName() : "+taskName+" (main launcher : " + mainLauncher + ")");
		
		TaskProperty taskProperty = taskPropertyMap.get(taskName);
		if(taskProperty == null) {
			Log.e(TAG, "getTaskAPIClassName() : can't get task api package name, not registered : "+taskName);
			return null;
		}
		
		return taskProperty.getSDKClassName();
	}
	
	private void runTask(SessionManager sessionManager, String taskName) {
		RetryContext rc = new RetryContext(sessionManager, taskName);
		rc.retry();
	}

	
	/**
	 * Each run builds its own RetryContext, so counts and delays never carry over between calls. A
	 * null result is retried; any non-null result ends the run.
	 */
	private class RetryContext {
		private SessionManager sessionManager;
		private String taskName; 
		
		private int retryCount = 0; // current retry count
		/**
		 * Worked delays: 10, 20, 40, 80 and 160 ms, so there are at most 5 retries (6 attempts)
		 * spread over about 310 ms.
		 */
		private int retryTime = 10; // ms
		private int retryLimit = 5; // retry count limit

		
		public RetryContext(SessionManager sessionManager, String taskName) {
			this.sessionManager = sessionManager;
			this.taskName = taskName;
		}
		
		public void retry() {
			try {
				Log.d(TAG, "runTask - main launcher : " + mainLauncher);
				Boolean ret = sessionManager.runTask(taskName);
				if(ret == null) {
					Log.w(TAG, "runTask - retry info: current retry count("+retryCount+"), current retry delay("+retryTime+"ms)"); 
					if(retryCount < retryLimit) {
	    				Log.d(TAG, "runTask - retrying...");
	    				// Retries are posted to the main-looper handler, so every retry runs on
	    				// the main thread, whatever thread made the first attempt.
	    				handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								retry();
							}
						}, retryTime);
	    				
	    				// The delay just posted is the value before doubling; only the next retry
	    				// waits twice as long.
	    				retryCount++;
	    				retryTime = retryTime * 2;
	    				
	    			} else {
	    				Log.w(TAG, "runTask - retrying runTask() is finished, but can't run task " + taskName);
	    			} 
				} else if(ret == Boolean.TRUE) {
					if (!mainLauncher)
						Log.d(TAG, "runTask - succeeded.");
				} else {
					Log.w(TAG, "runTask - failed!");
				}
			} catch (NullPointerException npe) {
				Log.w(TAG, "runTask - TaskContext is null, so can't run task " + taskName);
			}
		}
	}

}
