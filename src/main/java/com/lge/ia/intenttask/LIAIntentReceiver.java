package com.lge.ia.intenttask;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lge.ia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * LIAIntentReceiver is event-agent of Intelligent Agent framework.<br>
 * LIAIntentReceiver sends event(intent) to task APK or task defined System APK.<br>
 * You need to extend this class to send intents from task APK or task defined System APK
 * to Intelligent Agent framework.<br>
 * 
 * @see IntentTaskBase
 */
public abstract class LIAIntentReceiver extends BroadcastReceiver {

    /**
     * Extras written here and read by IntentManager. Both sides must use the same names.
     */
    public static final String KEY_TASK_NAME_ARRAY = "keyTaskNameArray";
    public static final String KEY_PROCESS_TYPE = "keyProcessType";

    private static final String TAG = LIAIntentReceiver.class.getSimpleName();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set before the null check so every log from this receiver uses the prefix.
        Log.setTagPrefix(getTagPrefix());

        if (intent == null) {
            Log.e(TAG, "onReceive() : intent is null");
            return;
        }

        List<IntentConfiguration> configList = getIntentConfiguration();
        if (configList == null) {
            Log.e(TAG, "onReceive() : IntentConfiguration is null");
            return;
        }

        String action = intent.getAction();
        ArrayList<String> syncTaskNames = new ArrayList<String>();
        ArrayList<String> asyncTaskNames = new ArrayList<String>();

        // A task whose action is in both its sync and its async lists gets two service starts.
        for (IntentConfiguration config : configList) {
            // Organize sync and async task list
            putTaskName(syncTaskNames, config.getTaskName(), action, config.getSyncActionList());
            putTaskName(asyncTaskNames, config.getTaskName(), action, config.getAsyncActionList());
        }

        // Sync is started before async. The same Intent is reused, and its extras are overwritten
        // for the second call.
        sendIntent(context, intent, syncTaskNames, true);
        sendIntent(context, intent, asyncTaskNames, false);
    }


    /**
     * @return List of intent actions which are to be handled by task APK
     * @see IntentConfiguration
     */
    protected abstract List<IntentConfiguration> getIntentConfiguration();
    protected abstract String getTagPrefix();


    private void putTaskName(ArrayList<String> taskNameList, String taskName,
            String action, List<String> actionList) {
        if (taskName == null) { return; }
        // At most one entry per configuration, because the loop returns on the first exact action
        // match.
        if (actionList == null || actionList.size() < 1) { return; }

        for (String a : actionList) {
            if (action.equals(a)) {
                taskNameList.add(taskName);
                return;
            }
        }
    }

    private void sendIntent(Context context, Intent intent, ArrayList<String> taskNameList,
            boolean isSyncType) {
        // An empty list sends nothing, so the service never receives an empty task list.
        if (taskNameList.size() < 1) {
            return;
        }

        // Put target task name
        intent.putExtra(KEY_PROCESS_TYPE, isSyncType);
        intent.putStringArrayListExtra(KEY_TASK_NAME_ARRAY, taskNameList);
        // The explicit component replaces any target with LIAIntentService in the receiver's own
        // package.
        intent.setComponent(new ComponentName(context.getPackageName(), LIAIntentService.class.getName()));

        // Call LIAIntentService
        Log.i(TAG, "onReceive() : start LIAIntentService" + ", isSync-" + isSyncType
                + ", action-" + intent.getAction());
        context.startService(intent);
    }
}
