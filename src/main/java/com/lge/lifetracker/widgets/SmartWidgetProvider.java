/*
 * Handles bulletin and track broadcasts for the smart widget using two persisted switches,
 * smart_widget_enable and smart_widget_update_enable, both read with a default of true. Each known
 * action is first mapped to a small code and then handled. Disable actions clear one switch and
 * log the change, and enable actions set one switch but request an update only if the other is
 * also on. Track start or stop adds or removes an ongoing notification, and any other action
 * reaches the parent provider only while both switches are on.
 */
package com.lge.lifetracker.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

public class SmartWidgetProvider extends HealthWidgetProvider {
    private static final String TAG = SmartWidgetProvider.class.getSimpleName();
    /**
     * Filled by injection at the start of each onReceive call; every get() in this class runs only
     * after that injection.
     */
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    public void onReceive(Context context, Intent intent) {
        // A null intent or action returns before any injection or logging.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The value -1 remains for any action not listed below and leads to the default branch.
        int actionType = -1;
        Log.d(TAG, "onReceive : " + action);
        // Injection comes before the dispatch, so every branch that logs finds the holder filled.
        RepositoryComponentFactory.create(context).inject(this.eventLoggerHolder);
        switch (action) {
            case "com.lge.launcher2.smartbulletin.action.DISABLED":
                actionType = 0;
                break;
            case "com.lge.launcher2.smartbulletin.action.provider.ENABLED":
                actionType = 3;
                break;
            case "com.lge.launcher2.smartbulletin.action.provider.DISABLED":
                actionType = 1;
                break;
            case "com.lge.launcher2.smartbulletin.action.ENABLED":
                actionType = 2;
                break;
            case "com.lge.lifetracker.action.TRACK_STARTED":
                actionType = 4;
                break;
            case "com.lge.lifetracker.action.TRACK_STOPPED":
                actionType = 5;
                break;
            default:
                break;
        }
        switch (actionType) {
            // Launcher-level disable: clears smart_widget_enable and logs the bulletin as off with
            // the value 0.
            case 0:
                LifeTrackerSettingPref.putBoolean(context, "smart_widget_enable", false);
                this.eventLoggerHolder.get().loggingLDB(context, "Lifetracker_bulletin", "bulletin off");
                this.eventLoggerHolder.get().loggingFirebase(context, "Lifetracker_SmartBulletinSetting", 0);
                return;
            case 3:
                smartProviderEnable(context);
                return;
            case 2:
                smartEnable(context);
                return;
            // Provider-level disable clears the other switch, smart_widget_update_enable, and logs
            // the same way as code 0.
            case 1:
                LifeTrackerSettingPref.putBoolean(context, "smart_widget_update_enable", false);
                this.eventLoggerHolder.get().loggingLDB(context, "Lifetracker_bulletin", "bulletin off");
                this.eventLoggerHolder.get().loggingFirebase(context, "Lifetracker_SmartBulletinSetting", 0);
                return;
            case 4:
                smartAppWidgetUpdate(context, true);
                return;
            case 5:
                smartAppWidgetUpdate(context, false);
                return;
            default:
                // Both switches default to true, so when neither has been stored the action is
                // forwarded to the parent; clearing either switch blocks all parent handling.
                if (LifeTrackerSettingPref.getBoolean(context, "smart_widget_enable", true) && LifeTrackerSettingPref.getBoolean(context, "smart_widget_update_enable", true)) {
                    super.onReceive(context, intent);
                    return;
                }
                return;
        }
    }

    /**
     * Track start or stop changes the ongoing notification only while both switches are on;
     * otherwise nothing happens.
     */
    private void smartAppWidgetUpdate(Context context, boolean isTrackStarted) {
        if (LifeTrackerSettingPref.getBoolean(context, "smart_widget_enable", true) && LifeTrackerSettingPref.getBoolean(context, "smart_widget_update_enable", true)) {
            if (isTrackStarted) {
                WidgetUtils.sendAddOngoingNotiIntent(context);
            } else {
                WidgetUtils.sendRemoveOngoingNotiIntent(context);
            }
        }
    }

    /**
     * Sets the update switch, then broadcasts an update and logs bulletin on only if
     * smart_widget_enable is also on, so turning on one side alone does nothing visible.
     */
    private void smartProviderEnable(Context context) {
        LifeTrackerSettingPref.putBoolean(context, "smart_widget_update_enable", true);
        if (LifeTrackerSettingPref.getBoolean(context, "smart_widget_enable", true)) {
            context.sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));
            this.eventLoggerHolder.get().loggingLDB(context, "Lifetracker_bulletin", "bulletin on");
            this.eventLoggerHolder.get().loggingFirebase(context, "Lifetracker_SmartBulletinSetting", 1);
        }
    }

    /**
     * Mirror of smartProviderEnable, with the roles of the two switches swapped.
     */
    private void smartEnable(Context context) {
        LifeTrackerSettingPref.putBoolean(context, "smart_widget_enable", true);
        if (LifeTrackerSettingPref.getBoolean(context, "smart_widget_update_enable", true)) {
            context.sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));
            this.eventLoggerHolder.get().loggingLDB(context, "Lifetracker_bulletin", "bulletin on");
            this.eventLoggerHolder.get().loggingFirebase(context, "Lifetracker_SmartBulletinSetting", 1);
        }
    }

    /**
     * appWidgetId is not forwarded; the smart layout id is always passed to the parent.
     */
    public RemoteViews getRemoteViews(Context context, int appWidgetId, int width) {
        return super.getRemoteViews(context, R.layout.appwidget_smart_layout, width);
    }

    /**
     * Every smart widget uses SmartWidgetTheme for its colours and images.
     */
    public WidgetTheme getWidgetTheme(RemoteViews remoteView, Context context) {
        return new SmartWidgetTheme(remoteView, context);
    }
}
