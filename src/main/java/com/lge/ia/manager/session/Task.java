package com.lge.ia.manager.session;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.util.WorkerService;

/**
 * Contract each task implements. setConfig, getConfig and process answer synchronously.
 * processAsync reports through the ResultListener, which logs instead of throwing when the client
 * is gone.
 */
public interface Task {

	/**
	 * Called when a task is created.
	 **/
	Boolean create(Context context, TaskProperty property,
			TaskSessionController callback);

	/**
	 * start the task
	 * @param service Some task need {@link WorkerService}
	 **/
	Boolean start(WorkerService service);

	/**
	 * stop the task.
	 **/
	void stop();

	/**
	 * destroy the task.
	 **/
	void destroy();

	/**
	 * set config bundle for the given config id. Called synchronously.
	 **/
	void setConfig(int configId, Bundle config);

	/**
	 * get config bundle for the given config id.
	 **/
	Bundle getConfig(int configId);

	/**
	 * process the event asynchronously and deliver the result to the listener.
	 **/
	void processAsync(int eventId, Bundle params, ResultListener listener);

	/**
	 * get result of event processing. Called synchronously.
	 **/
	Bundle process(int eventId, Bundle params);

	/**
	 * pass an {@link IBinder} with extra parameters to the task.
	 **/
	Bundle setBinder(IBinder binder, Bundle extra);
}
