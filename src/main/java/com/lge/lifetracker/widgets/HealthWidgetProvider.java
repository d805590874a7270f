/*
 * Each broadcast first injects the home controller. The app's update action then refreshes all
 * instances; other widget broadcasts go to AppWidgetProvider, which calls onUpdate or
 * onAppWidgetOptionsChanged. Every path ends in updateAppWidget, which builds the views, applies
 * the theme, resolves the view type and runs the chosen updater. getRemoteViews and getWidgetTheme
 * are public and can be overridden to change the layout or the theme.
 */
package com.lge.lifetracker.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.common.widgetevent.WidgetType;

/**
 * The home-screen widget: today's totals against the goal, the track being recorded, or the
 * first-start guide without a profile. Each update builds fresh RemoteViews from the layout and
 * hands them to the updater of the view type. LIFETRACKER_APPWIDGET_UPDATE refreshes every
 * instance; its view type extra picks the updater, "unknown" lets the state decide.
 */
public class HealthWidgetProvider extends AppWidgetProvider {
    /**
     * Android may use a new receiver object for each broadcast, so the controller is filled at the
     * start of every onReceive rather than once.
     */
    private final RepositoryHolder.HomeController homeController = new RepositoryHolder.HomeController();

    @Override
    public void onReceive(Context context, Intent intent) {
        // This must run before super.onReceive, because onUpdate and onAppWidgetOptionsChanged are
        // called from it and read homeController.
        RepositoryComponentFactory.create(context).inject(homeController);
        if (WidgetEvent.LIFETRACKER_APPWIDGET_UPDATE.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // getClass() makes a subclass refresh its own instances, not this class's.
            for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, getClass()))) {
                // The extra may be absent; updateAppWidget treats null the same as "unknown".
                updateAppWidget(context, manager, appWidgetId, intent.getStringExtra(WidgetEvent.APPWIDGET_VIEWTYPE));
            }
            // Returning here keeps this custom action out of AppWidgetProvider's dispatch.
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, WidgetType.WidgetViewType.UNKNOWN);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        // The new minimum width is stored before the update, so isHomeGridSmall in updateAppWidget
        // already reflects the resize.
        homeController.get().setHomeGrid(newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        updateAppWidget(context, appWidgetManager, appWidgetId, WidgetType.WidgetViewType.UNKNOWN);
    }

    private void updateAppWidget(Context context, AppWidgetManager manager, int appWidgetId, String viewType) {
        // The width is passed only to getRemoteViews. This class's version builds the same layout
        // at every width.
        int width = manager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        RemoteViews remoteViews = getRemoteViews(context, R.layout.appwidget_layout, width);
        WidgetTheme widgetTheme = getWidgetTheme(remoteViews, context);
        // The background is applied in every state, before the updater adds its own view changes.
        widgetTheme.setBackgroundResource();
        // The smart bulletin's ongoing icon goes away in every state but recording.
        if (viewType == null || WidgetType.WidgetViewType.UNKNOWN.equals(viewType)) {
            // The current state decides the type. The flag tells WidgetUtils whether this is a
            // SmartWidgetProvider.
            viewType = WidgetUtils.getViewType(context, this instanceof SmartWidgetProvider);
        }
        // The view type and the grid size pick the updater, which fills remoteViews for this one
        // widget id.
        WidgetUtils.getWidgetUpdater(viewType, new WidgetUpdaterData(context, remoteViews, appWidgetId, widgetTheme),
                homeController.get().isHomeGridSmall()).update();
    }

    public RemoteViews getRemoteViews(Context context, int layoutId, int width) {
        return new RemoteViews(context.getPackageName(), layoutId);
    }

    public WidgetTheme getWidgetTheme(RemoteViews remoteView, Context context) {
        // Signature devices get their own theme; every other device gets the white one.
        if (homeController.get().isJoanSignatureDevice()) {
            return new SignatureWidgetTheme(remoteView, context);
        }
        return new WhiteWidgetTheme(remoteView, context);
    }
}
