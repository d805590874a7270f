/*
 * Contract for a widget mode: update() loads data and redraws, and setPendingIntent() sets up the
 * tap action.
 */
package com.lge.lifetracker.widgets;

public interface WidgetUpdater {
    void update();

    void setPendingIntent();
}
