/*
 * Abstract base for the widget's look: subclasses provide the view setup for each widget mode, the
 * button states and the images chosen by pattern or exercise type. The base keeps the context and
 * the same RemoteViews the updaters write to, and sets the main widget's text sizes for both grid
 * sizes.
 */
package com.lge.lifetracker.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;

abstract class WidgetTheme {
    final Context context;
    final RemoteViews remoteViews;

    /**
     * Sizes are in dip; the SMALL pair is used for the small home grid.
     */
    public static final int GUIDE_TEXT_SIZE = 20;
    public static final int GOAL_TEXT_SIZE = 14;

    public static final int GUIDE_TEXT_SIZE_SMALL = 16;
    public static final int GOAL_TEXT_SIZE_SMALL = 12;

    WidgetTheme(RemoteViews remoteViews, Context mContext) {
        this.remoteViews = remoteViews;
        this.context = mContext;
    }

    abstract void setInitRemoteViews();

    abstract void setMainRemoteViews();
    abstract void setRecordRemoteViews();
    abstract void setRecordTypeImage(int type);
    abstract void setPauseBtn();
    abstract void setRecBtn();

    abstract void setBackgroundResource();

    abstract int getTypeImageId(int pattern, boolean completed);

    /**
     * The guide and current-value texts share the guide size, while the goal text is smaller; for
     * example the small grid gives 16 dip and 12 dip.
     */
    void setMainTextSize(boolean isHomeGridSmall) {
        int guideDefaultSizeResource = GUIDE_TEXT_SIZE;
        int goalDefaultSizeResource = GOAL_TEXT_SIZE;

        if (isHomeGridSmall) {
            guideDefaultSizeResource = GUIDE_TEXT_SIZE_SMALL;
            goalDefaultSizeResource = GOAL_TEXT_SIZE_SMALL;
        }

        remoteViews.setTextViewTextSize(R.id.widget_guide,
                TypedValue.COMPLEX_UNIT_DIP, guideDefaultSizeResource);
        remoteViews.setTextViewTextSize(R.id.widget_current,
                TypedValue.COMPLEX_UNIT_DIP, guideDefaultSizeResource);
        remoteViews.setTextViewTextSize(R.id.widget_goal,
                TypedValue.COMPLEX_UNIT_DIP, goalDefaultSizeResource);

    }
}
