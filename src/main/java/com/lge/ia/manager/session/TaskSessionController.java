package com.lge.ia.manager.session;

/**
 * What a running task may ask of its session.
 */
public interface TaskSessionController {

	/** Stops the task and keeps it disabled. */
	void selfDisable();
}
