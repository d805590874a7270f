package com.lge.ia.manager.session;

/**
 * Runs tasks and opens sessions to them, locally (LocalSessionManager) or in another package
 * (RemoteSessionManager).
 */
public interface SessionManager {

	/** A new session to the task, or null when the task is not there or can't start. */
	TaskConnector getTask(String taskName);

	Boolean runTask(String taskName);

	void shutDown();
}
