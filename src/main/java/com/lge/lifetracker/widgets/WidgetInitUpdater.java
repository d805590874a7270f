/*
 * Shows the widget's initial guide screen. The constructor attaches a click that opens
 * MainActivity at home. update() then makes the init layout visible, applies the theme's init
 * styling, fills in the guide text and sends the views for one widget id.
 */
package com.lge.lifetracker.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.MainActivity;

public class WidgetInitUpdater implements WidgetUpdater {
    private WidgetUpdaterData mUpdaterData;

    /**
     * The click intent is attached at construction, so it is already in the views before any call
     * to update.
     */
    WidgetInitUpdater(WidgetUpdaterData updaterData) {
        this.mUpdaterData = updaterData;
        setPendingIntent();
    }

    public void setPendingIntent() {
        Intent intent = WidgetUtils.newIntent(this.mUpdaterData.getContext(), MainActivity.class);
        intent.putExtra("is_from_widget", true);
        intent.putExtra("go_to_home", true);
        // With FLAG_UPDATE_CURRENT a matching existing PendingIntent
        // takes these extras. The view id doubles as the request code.
        this.mUpdaterData.getRemoteViews().setOnClickPendingIntent(R.id.widget_layout_init, PendingIntent.getActivity(this.mUpdaterData.getContext(), R.id.widget_layout_init, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void update() {
        this.mUpdaterData.getRemoteViews().setViewVisibility(R.id.widget_layout_init, View.VISIBLE);
        this.mUpdaterData.getWidgetTheme().setInitRemoteViews();
        // The guide string takes the app name as its format argument.
        this.mUpdaterData.getRemoteViews().setTextViewText(R.id.widget_init, this.mUpdaterData.getContext().getString(R.string.lg_smartbulletin_init_guide, this.mUpdaterData.getContext().getString(R.string.lt_app_name)));
        updateAppWidget();
    }

    /**
     * Sends the queued views to the manager for the stored widget id; it runs last so that every
     * queued change is included.
     */
    private void updateAppWidget() {
        AppWidgetManager.getInstance(this.mUpdaterData.getContext()).updateAppWidget(this.mUpdaterData.getAppWidgetId(), this.mUpdaterData.getRemoteViews());
    }
}
