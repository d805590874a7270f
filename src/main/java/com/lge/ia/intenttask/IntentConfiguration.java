package com.lge.ia.intenttask;

import java.util.List;

/**
 * IntentConfiguration is a class which has a set of Intent Actions of the task.(taskName)</br>
 * These data(Intent Action list) is used in {@link LIAIntentReceiver#getIntentConfiguration()}<br>
 * The task APK needs to implement the task SDK which is the implementation of {@link IntentTaskBase}. <br>
 * <br>
 * The task APK which implements a task SDK has specific intent actions for handling some of intent events. <br>
 * IntentConfiguration provides Synchronized Intent Actions and Asynchronized Intent Actions <br>
 * to distribute intent events for handling intent events. <br>
 * Task Name is needed to connect with appropriate task APK.  <br>
 *
 */
public class IntentConfiguration {

    /**
     * IntentConfiguration class provides two types of process way to target Task SDK.<br>
     * <br><strong>Asynchronized way</strong>:<br>
     * The intent is passed to
     * {@link IntentTaskBase#onProcessIntentAsync(String, android.content.Intent, IntentTaskBase.IntentResultListener)}
     * and the result is reported by {@link IntentTaskBase.IntentResultListener#onComplete(boolean)} method<br>
     * <br><strong>Synchronized way</strong>:<br>
     * The intent is passed to
     * {@link IntentTaskBase#onProcessIntentSync(String, android.content.Intent)}
     * and LIAIntentService waits for the result<br>
     */
    private List<String> syncActionList;
    /**
     * Either list may stay null. The receiver then routes no action of that kind to this task.
     */
    private List<String> asyncActionList;
    private String taskName;


    /**
     * Makes a new IntentConfiguration instance with
     * a synchronized intent action list and an asychronized intent action list.
     * 
     * @param taskName The name of task APK.<br>
     *                 The TaskName parameter is needed to connect with special task APK(corresponding to this task name).
     * @param syncActions Intent actions which are processed by synchronized way.
     * @param asyncActions Intent actions which are processed by asynchronized way.
     */
    public static IntentConfiguration newConfig(final String taskName,
            final List<String> syncActions, final List<String> asyncActions) {
        // The lists are stored as given, not copied, so later changes the caller makes to them are
        // seen when intents arrive.
        IntentConfiguration iConfig = new IntentConfiguration(taskName);
        iConfig.setSyncActionList(syncActions);
        iConfig.setAsyncActionList(asyncActions);

        return iConfig;
    }

    /**
     * Both action lists stay null, so this task receives no intents until a setter is called.
     */
    public static IntentConfiguration newConfig(final String taskName) {
        return new IntentConfiguration(taskName);
    }

    /**
     * Private, so instances come only from newConfig.
     */
    private IntentConfiguration(final String taskName) {
        this.taskName = taskName;
    }


    /**
     * Package-private getters, read only by LIAIntentReceiver when it matches actions.
     */
    String getTaskName() {
        return taskName;
    }

    List<String> getSyncActionList() {
        return syncActionList;
    }

    public void setSyncActionList(final List<String> syncActionList) {
        this.syncActionList = syncActionList;
    }

    List<String> getAsyncActionList() {
        return asyncActionList;
    }

    public void setAsyncActionList(final List<String> asyncActionList) {
        this.asyncActionList = asyncActionList;
    }
}
