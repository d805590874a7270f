/*
 * Fills the main step-summary widget from repository data. The constructor takes the context,
 * views, widget id and theme from WidgetUpdaterData, styles the main views, injects the three
 * repository holders and makes a tap open MainActivity. update() zips today's movement totals, the
 * latest activity entry and the current goal into one WidgetData. updateUI then renders it only
 * when pedometer info is available and a pattern is known. Rendering sets the guide text, slides
 * the activity image by goal percentage and shows one of three progress bars, then pushes the
 * views and clears the subscription.
 */
package com.lge.lifetracker.widgets;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.StateCheckObservable;
import com.lge.lifetracker.ui.MainActivity;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.UnitConversionUtils;

import org.joda.time.DateTime;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class WidgetMainUpdater implements WidgetUpdater {

    private static final String TAG = WidgetMainUpdater.class.getSimpleName();
    private final Context mContext;
    private final RemoteViews mRemoteViews;
    private final int mAppWidgetId;
    private final boolean mIsHomeGridSmall;
    private WidgetData mWidgetData;
    private WidgetTheme mWidgetTheme;
    /**
     * Holds the zipped stream from update(); updateAppWidget clears it once the widget has been
     * pushed, so later repository changes do not redraw until update() runs again.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * These holders are empty until component.inject fills them in the constructor, and update()
     * relies on that having happened.
     */
    private final RepositoryHolder.Activity activity = new RepositoryHolder.Activity();
    private final RepositoryHolder.ActivitySum activitySumHolder = new RepositoryHolder.ActivitySum();
    private final RepositoryHolder.Goal goal = new RepositoryHolder.Goal();

    public WidgetMainUpdater(WidgetUpdaterData data, boolean isHomeGridSmall) {
        Log.d(TAG, "WidgetMainUpdater");
        mContext = data.getContext();
        mRemoteViews = data.getRemoteViews();
        mAppWidgetId = data.getAppWidgetId();
        mIsHomeGridSmall = isHomeGridSmall;

        mWidgetTheme = data.getWidgetTheme();
        // Theme setup runs before any data arrives, so the layout and text sizes are already in
        // place when updateUI writes values.
        mWidgetTheme.setMainRemoteViews();
        mWidgetTheme.setMainTextSize(mIsHomeGridSmall);

        RepositoryComponent component = RepositoryComponentFactory.create(mContext);
        component.inject(activity);
        component.inject(activitySumHolder);
        component.inject(goal);

        setPendingIntent();
    }

    public void setPendingIntent() {
        Intent launchintent = WidgetUtils.newIntent(mContext, MainActivity.class);
        launchintent.putExtra("is_from_widget", true);

        // The layout id doubles as the PendingIntent request code, which keeps this intent apart
        // from the record widget's, whose request code is a different layout id.
        PendingIntent contentPendingIntent = TaskStackBuilder.create(mContext)
                .addNextIntent(launchintent)
                .getPendingIntent(R.id.widget_layout_main, 0);

        mRemoteViews.setOnClickPendingIntent(R.id.widget_layout_main, contentPendingIntent);
    }

    @Override
    public void update() {
        // zip emits only once each of the three sources has produced an item, pairing them in
        // order; if any source errors, the error handler just logs and no UI is drawn.
        mSubscription.add(Observable.zip(
                activitySumHolder.get().read(DateTime.now(), DateTime.now()),
                activity.get().readToday().switchMap(Observable::last),
                goal.get().read().switchMap(observable -> observable.take(
                        1)), (data, data2, data3) -> {
                    WidgetData widgetData = new WidgetData();
                    widgetData.getPedometerData()
                            .setTotalValue(data.movement().step().value(),
                                    data.movement().calorie().value(),
                                    data.movement().distance().value());
                    widgetData.setLastPattern(WidgetUtils.getActivityType(data2.pattern()));
                    widgetData.getPedometerData()
                            .setTotalGoalValue(data3.goal().step().value(),
                                    data3.goal().calorie().value(),
                                    data3.goal().distance().value());
                    widgetData.getPedometerData().setGoalType(WidgetUtils.getGoalType(data3.type()));
                    return widgetData;
                })
                .subscribe(widgetData -> updateUI(widgetData), error -> Log.d(TAG, "error", error)));
    }

    private void updateUI(WidgetData data) {
        mWidgetData = data;
        Log.i(TAG, "updateUI");

        // If the pedometer info is unavailable or the pattern is -1, nothing is pushed and the
        // subscription is not cleared, so a later zipped emission can still render.
        if ((mRemoteViews != null) && mWidgetData.getPedometerData().isAvailablePedometerInfo()
                && (mWidgetData.getLastPattern() != -1)) {
            Log.i(TAG, "mData.isAvailablePedometerInfo()");
            mRemoteViews.setViewVisibility(R.id.widget_layout_main, View.VISIBLE);

            // The goal ratio is read once and drives the values, guide text, image choice, image
            // offset and progress bar.
            int percent = mWidgetData.getPedometerData().getGoalRatio();
            WidgetUtils.setValues(mContext, mRemoteViews, mWidgetData, percent);
            setMoveImage(percent);
            setPercentImages(percent);
            updateAppWidget();
        }
    }

    private void updateAppWidget() {
        // Instruct the widget manager to update the widget
        AppWidgetManager.getInstance(mContext).updateAppWidget(mAppWidgetId, mRemoteViews);
        // clear() unsubscribes everything added so far but leaves the composite usable, so the
        // next update() can add a fresh stream.
        mSubscription.clear();
    }

    private void setMoveImage(int percent) {
        String guideText = WidgetUtils.getGuideText(mContext, percent);
        mRemoteViews.setTextViewText(R.id.widget_guide, guideText);
    }

    private void setPercentImages(int percent) {
        // The image id is chosen from the unclamped percent; percent at or above 100 selects the
        // achieved image before the value is capped below.
        int imageId = getTypeImageId(percent);
        float totalMargin = getMaxMargin();

        // Percent is capped at 100 so the image offset and progress never exceed their maximum;
        // for example 150 picks the achieved image, the full margin and a full bar.
        if (percent >= 100) {
            mRemoteViews.setContentDescription(R.id.widget_move_image,
                    mContext.getString(R.string.lt_gboard_mission_complete_achieved));
            percent = 100;
        } else {
            mRemoteViews.setContentDescription(R.id.widget_move_image,
                    mContext.getString(WidgetUtils.getTypeStringId(mWidgetData.getLastPattern())));
        }
        // Offset grows linearly with progress: with a 200 px maximum and 30 percent, the image
        // moves 60 px from its start edge.
        float margin = totalMargin * percent / 100;
        // In right-to-left languages the bitmap is mirrored with a -1 horizontal scale and the
        // offset goes on the right padding, so the image moves from right to left.
        if (UnitConversionUtils.isRtlLanguage()) {
            mRemoteViews.setImageViewBitmap(R.id.widget_move_image, WidgetUtils.getScaleImage(mContext, imageId, -1.0f, 1.0f));
            mRemoteViews.setViewPadding(R.id.widget_move_image, 0, 0, (int) margin, 0);
        } else {
            // The small home grid uses a bitmap scaled to 80 percent; the normal grid sets the
            // resource directly.
            if (mIsHomeGridSmall) {
                mRemoteViews.setImageViewBitmap(R.id.widget_move_image,
                        WidgetUtils.getScaleImage(mContext, imageId, 0.8f, 0.8f));
            } else {
                mRemoteViews.setImageViewResource(R.id.widget_move_image, imageId);
            }

            mRemoteViews.setViewPadding(R.id.widget_move_image, (int) margin, 0, 0, 0);
        }

        setProgress(percent);
    }

    /**
     * Returns the pixel distance the image may move. With no stored width (default 0) a dimension
     * resource for the grid size is used; otherwise 40 is subtracted and the rest scaled by
     * density, e.g. width 240 at density 2 gives 400 px.
     */
    private float getMaxMargin() {
        int widgetWidth = HealthSettingPreference.getInt(mContext,
                "widget_min_width", 0);
        int marginRes;

        // if widgetWidth is 0, the margin is taken from the dimension resources.
        if (widgetWidth == 0) {

            if (mIsHomeGridSmall) {
                marginRes = R.dimen.lt_widget_move_image_small_max_margin;
            } else {
                marginRes = R.dimen.lt_widget_move_image_max_margin;
            }

            return mContext.getResources().getDimension(marginRes);
        } else {
            // widget width minus 40, scaled by the display density.
            return (widgetWidth - 40) * mContext.getResources().getDisplayMetrics().density;
        }
    }

    private int getTypeImageId(int percent) {

        boolean achieved = percent >= 100;
        return mWidgetTheme.getTypeImageId(mWidgetData.getLastPattern(), achieved);
    }

    private void setProgress(int percent) {
        // Three bands pick the text colour and bar: below 50 uses bar_0, 50 to 99 uses bar_50, and
        // 100 uses bar_100; for example 75 shows bar_50.
        if (percent < 50) {
            mRemoteViews.setTextColor(R.id.widget_current,
                    mContext.getResources().getColor(R.color.lt_widget_current_color_s));
            setVisibleProgress(R.id.widget_progress_bar_0, percent);
        } else if (percent < 100) {
            mRemoteViews.setTextColor(R.id.widget_current,
                    mContext.getResources().getColor(R.color.lt_widget_current90_color));
            setVisibleProgress(R.id.widget_progress_bar_50, percent);
        } else {
            mRemoteViews.setTextColor(R.id.widget_current,
                    mContext.getResources().getColor(R.color.lt_widget_current100_color));
            setVisibleProgress(R.id.widget_progress_bar_100, percent);
        }
        // The accessibility text for the progress area reports the capped percent.
        mRemoteViews.setContentDescription(R.id.widget_progress_layout,
                mContext.getString(R.string.lt_summary_talkback_achievement_ratio, percent));
    }

    /**
     * Exactly one of the three bars stays visible and the other two are set to GONE, so they take
     * no space; the visible bar gets a maximum of 100 and the given percent.
     */
    private void setVisibleProgress(int visibleId, int percent) {
        mRemoteViews.setViewVisibility(R.id.widget_progress_bar_0,
                visibleId == R.id.widget_progress_bar_0 ? View.VISIBLE : View.GONE);
        mRemoteViews.setViewVisibility(R.id.widget_progress_bar_50,
                visibleId == R.id.widget_progress_bar_50 ? View.VISIBLE : View.GONE);
        mRemoteViews.setViewVisibility(R.id.widget_progress_bar_100,
                visibleId == R.id.widget_progress_bar_100 ? View.VISIBLE : View.GONE);
        mRemoteViews.setProgressBar(visibleId, 100, percent, false);
    }
}
