package com.lge.ia.manager.task;

import com.lge.ia.manager.session.Task;

/**
 * Makes a new instance of one task; registered with TaskFactory under the task's name.
 */
public interface TaskProvider {

	Task getTask();
}
