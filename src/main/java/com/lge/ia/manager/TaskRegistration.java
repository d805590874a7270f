package com.lge.ia.manager;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.SessionManager;

/**
 * Where session managers register the tasks that they can run, each with the manager that runs
 * it.
 */
public interface TaskRegistration {

	void register(TaskProperty taskProperty, SessionManager sessionManager);

	void unregister(String taskName);
}
