/*
 * Refreshes one home-screen pedometer widget. update starts an AsyncTask on the shared thread
 * pool. Its doInBackground collects today's summary, goal and last movement pattern into a
 * WidgetData, and onPostExecute passes that to updateUI on the main thread. updateUI stores the
 * data in mWidgetData, fills mRemoteViews through the text, image and progress helpers, and only
 * then pushes the views to AppWidgetManager for mAppWidgetId. If the pedometer info is unavailable
 * or the last pattern is -1, nothing is pushed.
 */
package com.lge.lifetracker.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.common.model.GoalModel;
import com.lge.lifetracker.layer.apihandler.DataQuerySync;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.concurrent.RejectedExecutionException;

/**
 * Class for updating widget's resource.
 */
class SmartWidgetMainUpdater {

    private static final String TAG = SmartWidgetMainUpdater.class.getSimpleName();
    private final Context mContext;
    private final RemoteViews mRemoteViews;
    private WidgetData mWidgetData;
    private final DataQuerySync mDataQuerySync;
    private final int mAppWidgetId;

    public SmartWidgetMainUpdater(Context context, RemoteViews remoteViews, int appWidgetId) {
        Log.d(TAG, "WidgetMainUpdater");
        mContext = context;
        mRemoteViews = remoteViews;
        mAppWidgetId = appWidgetId;
        // One DataQuerySync per updater, shared by every background task this updater starts.
        mDataQuerySync = new DataQuerySync(context);
    }



    /**
     * Update pedometer widget's resource.
     */
    public void update() {
        try {
            WidgetDataAsyncTask asyncTask = new WidgetDataAsyncTask();
            // THREAD_POOL_EXECUTOR runs tasks in parallel instead of queueing them on AsyncTask's
            // serial default. When the pool refuses a task it throws RejectedExecutionException,
            // and that request is dropped.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            Log.i(TAG, "update: too many update requests. just skip it.");
            e.printStackTrace();
        }

    }


    /**
     * Get data on a background thread.
     */
    private class WidgetDataAsyncTask extends AsyncTask<Void, Void, WidgetData> {
        @Override
        protected WidgetData doInBackground(Void... params) {
            WidgetData widgetData = new WidgetData();
            // getTodaySummary fills the pedometer object passed in rather than returning a new
            // one.
            mDataQuerySync.getTodaySummary(widgetData.getPedometerData());
            GoalModel goalModel = mDataQuerySync.getTodayGoal();
            // Without a stored goal, falls back to 10000 steps, zero calorie and distance goals,
            // and goal type 1.
            if (goalModel != null) {
                widgetData.getPedometerData().setTotalGoalValue(
                        goalModel.getSteps(), goalModel.getCalories(), goalModel.getDistance());
                widgetData.getPedometerData().setGoalType(goalModel.getGoalType());
            } else {
                widgetData.getPedometerData().setTotalGoalValue(10000,
                        0.0,
                        0.0);
                widgetData.getPedometerData().setGoalType(1);
            }
            widgetData.setLastPattern(mDataQuerySync.getLastPattern());
            return widgetData;
        }

        @Override
        protected void onPostExecute(WidgetData widgetData) {
            updateUI(widgetData);
        }
    }


    /**
     * Update all pedometer widget resource.
     *
     * @param widgetData data for widget
     */
    private void updateUI(WidgetData widgetData) {
        // Kept in a field rather than passed along because getTypeImageId, reached through
        // setPercentImages, reads the last pattern from it, so this assignment must come first.
        mWidgetData = widgetData;
        Log.i(TAG, "updateUI");
        if (null != mRemoteViews && mWidgetData.getPedometerData().isAvailablePedometerInfo()
                && mWidgetData.getLastPattern() != -1) {

            Log.i(TAG, "mData.isAvailablePedometerInfo()");
            // goalRatio is a percent that can exceed 100. setMoveImage uses it as is, while
            // setPercentImages caps it at 100.
            int goalRatio = mWidgetData.getPedometerData().getGoalRatio();
            WidgetUtils.setValues(mContext, mRemoteViews, mWidgetData, goalRatio);
            setMoveImage(goalRatio);
            setPercentImages(goalRatio);
            // Called last so the widget gets all text, color, image, padding and progress changes
            // in a single push.
            updateAppWidget();
        }

    }

    /**
     * Update change widget appearance.
     */
    private void updateAppWidget() {
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
        widgetManager.updateAppWidget(mAppWidgetId, mRemoteViews);
    }


    /**
     * Update walking or running status, guide text.
     *
     * @param goalRatio percent of achieving goal
     */
    private void setMoveImage(int goalRatio) {

        // Current-value color by ratio: below 50 keeps the default, 50 to 99 uses
        // lt_widget_current90_color, and 100 or more uses lt_widget_current100_color. For example,
        // 72 picks the 90 color.
        int textColorId = R.color.lt_widget_current_color_s;
        if (goalRatio >= 100) {
            textColorId = R.color.lt_widget_current100_color;
        } else if (goalRatio >= 50) {
            textColorId = R.color.lt_widget_current90_color;
        }
        mRemoteViews.setTextColor(R.id.widget_current_start,
                ApiConverter.getColor(mContext, textColorId));
        mRemoteViews.setTextColor(R.id.widget_current,
                ApiConverter.getColor(mContext, textColorId));
        mRemoteViews.setTextColor(R.id.widget_guide,
                ApiConverter.getColor(mContext, R.color.lt_widget_guide_color_s));
        mRemoteViews.setTextColor(R.id.widget_goal,
                ApiConverter.getColor(mContext, R.color.lt_widget_goal_color_s));
        mRemoteViews.setTextColor(R.id.widget_goal_start,
                ApiConverter.getColor(mContext, R.color.lt_widget_goal_color_s));
        String guideText = WidgetUtils.getGuideText(mContext, goalRatio);
        mRemoteViews.setTextViewText(R.id.widget_guide, guideText);

        // Measures the guide text at the guide text size. If it is wider than lt_widget_real_width
        // it is shown at 20dip, otherwise at 22dip, so longer guide strings get the smaller size.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(mContext.getResources().
                getDimension(R.dimen.lt_widget_guide_text_size));
        paint.getTextBounds(guideText, 0, guideText.length(), bounds);

        if (bounds.width() > (int) mContext.getResources().getDimension(R.dimen.lt_widget_real_width)) {
            mRemoteViews.setTextViewTextSize(R.id.widget_guide, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        } else {
            mRemoteViews.setTextViewTextSize(R.id.widget_guide, TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        }
    }


    /**
     * Update pedometer vector image.
     * margin =  (max_margin * realPercent / 100) for pedometer vector image.
     *
     * @param goalRatio percent of achieving goal
     */
    private void setPercentImages(int goalRatio) {
        int resourceId = getTypeImageId(goalRatio);
        float marginValue = mContext.getResources().getDimension(R.dimen.lt_widget_move_image_smart_max_margin);
        int realPercent = goalRatio;
        if (goalRatio >= 100) {
            realPercent = 100;
        }
        // The icon's offset grows linearly with progress. With a max margin of 200px and a ratio
        // of 40, maxMargin = 40 * 200 / 100 = 80px. Any ratio of 100 or more uses the full 200px.
        float maxMargin = realPercent * marginValue / 100.0f;
        // In RTL languages the icon is mirrored by a bitmap scaled -1 on x, and the offset goes
        // into right padding so it moves from the right edge. Otherwise the resource is used as
        // is, with left padding.
        if (UnitConversionUtils.isRtlLanguage()) {
            mRemoteViews.setImageViewBitmap(R.id.widget_move_image,
                    WidgetUtils.getScaleImage(mContext, resourceId, -1.0f, 1.0f));
            mRemoteViews.setViewPadding(R.id.widget_move_image, 0, 0, (int) maxMargin, 0);

        } else {
            mRemoteViews.setImageViewResource(R.id.widget_move_image, resourceId);
            mRemoteViews.setViewPadding(R.id.widget_move_image, (int) maxMargin, 0, 0, 0);
        }
        // Passes the capped ratio, so the progress bars never get a value above their max of 100.
        setProgress(realPercent);
    }

    /**
     * Update pedometer gradient progress bar.
     *
     * @param goalRatio percent of achieving goal ,ratio is from 0 to 100
     */
    private void setProgress(int goalRatio) {

        // Chooses one of three bars by range: below 50, 50 to 99, or 100. For example, 75 shows
        // widget_progress_bar_50_sb filled to 75 of 100.
        if (goalRatio < 50) {
            setVisibleProgress(R.id.widget_progress_bar_0_sb, goalRatio);
        } else if (goalRatio < 100) {
            setVisibleProgress(R.id.widget_progress_bar_50_sb, goalRatio);
        } else {
            setVisibleProgress(R.id.widget_progress_bar_100_sb, goalRatio);
        }
        // The layout's content description speaks the same capped percent that the bar shows.
        mRemoteViews.setContentDescription(R.id.widget_progress_layout,
                mContext.getString(R.string.lt_summary_talkback_achievement_ratio, goalRatio));
    }

    /**
     * Show pedometer gradient progressbars with visibility.
     *
     * @param id gradient id
     * @param goalRatio percent of achieving goal ,ratio is from 0 to 100
     */
    private void setVisibleProgress(int id, int goalRatio) {
        // All three bars are hidden first so that only the chosen one stays visible when the ratio
        // moves into another range between updates.
        mRemoteViews.setViewVisibility(R.id.widget_progress_bar_0_sb, View.GONE);
        mRemoteViews.setViewVisibility(R.id.widget_progress_bar_50_sb, View.GONE);
        mRemoteViews.setViewVisibility(R.id.widget_progress_bar_100_sb, View.GONE);

        mRemoteViews.setViewVisibility(id, View.VISIBLE);
        mRemoteViews.setProgressBar(id, 100, goalRatio, false);
    }




    /**
     * Get vector image's id based on percent of achieving goal.
     *
     * @param goalRatio percent of achieving goal
     * @return walking, running image id or goal achieve id
     */
    private int getTypeImageId(int goalRatio) {
        int resourceId;
        // At 100 percent or more, the goal icon and an achieved description are used. Below that,
        // both come from WidgetUtils by mWidgetData's last pattern, so updateUI must have set
        // mWidgetData first. The content description is set here as a side effect of choosing the
        // image.
        if (goalRatio >= 100) {
            resourceId = R.drawable.ic_lghealth_sb_goal;
            mRemoteViews.setContentDescription(R.id.widget_move_image,
                    mContext.getString(R.string.lt_gboard_mission_complete_achieved));
        } else {
            resourceId = WidgetUtils.getTypeColorImageId(mWidgetData.getLastPattern());
            mRemoteViews.setContentDescription(R.id.widget_move_image,
                    mContext.getString(WidgetUtils.
                            getTypeStringId(mWidgetData.getLastPattern())));
        }
        return resourceId;
    }



}
