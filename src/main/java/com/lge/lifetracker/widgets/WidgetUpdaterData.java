/*
 * Bundles the context, RemoteViews, widget id and theme that each updater's constructor reads.
 * Values are set once in the package-private constructor and only read afterwards through the
 * getters, with no setters.
 */
package com.lge.lifetracker.widgets;

import android.content.Context;
import android.widget.RemoteViews;

public class WidgetUpdaterData {
    private Context mContext;
    private RemoteViews mRemoteViews;
    private int mAppWidgetId;
    private WidgetTheme mWidgetTheme;

    WidgetUpdaterData(final Context context, final RemoteViews rv, final int appWidgetId,
                      final WidgetTheme widgetTheme) {
        mContext = context;
        mRemoteViews = rv;
        mAppWidgetId = appWidgetId;
        mWidgetTheme = widgetTheme;
    }

    public Context getContext() {
        return mContext;
    }

    public RemoteViews getRemoteViews() {
        return mRemoteViews;
    }

    public int getAppWidgetId() {
        return mAppWidgetId;
    }

    public WidgetTheme getWidgetTheme() {
        return mWidgetTheme;
    }
}
