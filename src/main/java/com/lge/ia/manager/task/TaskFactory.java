/*
 * Keeps one process-wide concurrent map from task name to provider; callers register providers by
 * key and later get a Task by name, or null plus an error log when no provider is registered.
 */
package com.lge.ia.manager.task;

import com.lge.ia.manager.session.Task;
import com.lge.ia.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskFactory {

    private static final String TAG = TaskFactory.class.getSimpleName();
    private static final Map<String, TaskProvider> providers = new ConcurrentHashMap<String, TaskProvider>();

    private TaskFactory() {
    }

    public static void register(String key, TaskProvider provider) {
        // Registering an existing key replaces its provider; ConcurrentHashMap rejects a null key
        // or provider with NullPointerException.
        providers.put(key, provider);
    }

    public static boolean registeredTask(String taskName) {
        return providers.get(taskName) != null;
    }

    public static Task getTask(String taskName) {
        TaskProvider provider = providers.get(taskName);
        if (provider == null) {
            Log.e(TAG, "unknown task! : " + taskName);
            return null;
        }
        return provider.getTask();
    }

}
