/*
 * Builds the broadcast Intent that asks for a widget refresh: the update action, restricted to the
 * app's own package, carrying the requested view type as an extra.
 */
package com.lge.lifetracker.common.widgetevent;

import android.content.Intent;

public class WidgetEvent {
    public static final String APPWIDGET_VIEWTYPE = "widget_view_type";
    public static final String LIFETRACKER_APPWIDGET_UPDATE = "com.lge.lifetracker.action.LIFETRACKER_APPWIDGET_UPDATE";

    public static Intent newUpdateIntent(String type) {
        Intent intent = new Intent(LIFETRACKER_APPWIDGET_UPDATE);
        intent.setPackage("com.lge.lifetracker");
        intent.putExtra(APPWIDGET_VIEWTYPE, type);
        
        return intent;
    }
}
