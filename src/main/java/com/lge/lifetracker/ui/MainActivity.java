/*
 * Builds the home screen only when memory suffices and the first-run flow is finished. Otherwise
 * it hands over to WelcomeActivity or returns early, and mMainAdapter stays null. Once built, it
 * lays MainAdapter's cards out on a two-column grid, attaches SmartTipsController to the app bar
 * and ad frame, and subscribes to today's goal achievement to play the celebration. The lifecycle
 * methods pass refresh, pause and destroy on to the adapter and the tips controller, and treat a
 * null mMainAdapter as a screen that was never built.
 */
package com.lge.lifetracker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.repository.data.GoalAchievementData;
import com.lge.lifetracker.ui.circleui.GoalCelebrationView;
import com.lge.lifetracker.ui.help.QHelpUtils;
import com.lge.lifetracker.ui.logs.LogsActivity;
import com.lge.lifetracker.ui.settings.SettingsActivity;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The main screen: today's activity circle and the cards of MainAdapter in a two-column grid, the
 * smart tips in the app bar, and the goal celebration when today's goal is reached.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.root_layout)
    CoordinatorLayout mRootLayout;
    @BindView(R.id.main_recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.goal_animation_frame)
    LinearLayout mGoalAnimFrame;
    @BindView(R.id.goal_animation_view)
    GoalCelebrationView mGoalAnimView;
    @BindView(R.id.main_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * Receives its repository through component.inject in onCreate, so get() is only called after
     * that point.
     */
    private final RepositoryHolder.GoalAchievement goalAchievementHolder =
            new RepositoryHolder.GoalAchievement();
    /**
     * Holds both the achievement read and the update subscriptions, so one clear in onDestroy
     * stops both.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Null until onCreate builds the screen; onResume, onPause and onDestroy test it to skip their
     * work when onCreate returned early.
     */
    private MainAdapter mMainAdapter;
    private SmartTipsController mSmartTipsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here leaves no layout and a null mMainAdapter, which the lifecycle methods
        // check.
        if (!checkMemoryEnough()) {
            return;
        }

        // Started from a widget, a notification or a shortcut before the first run was finished,
        // the user goes through the first run instead.
        if (!LifeTrackerSettingPref.getBoolean(this, LifeTrackerSettingPref.PREFERENCE_WELCOME_COMPLETE, false)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.main_activity);
        // Binding must follow setContentView so the @BindView fields find their views, and
        // setSupportActionBar needs mToolbar already bound.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        final RepositoryComponent component = RepositoryComponentFactory.create(this);
        // Must run before goalCelebrationSubscription, which calls goalAchievementHolder.get().
        component.inject(goalAchievementHolder);

        mMainAdapter = new MainAdapter(this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // A card takes one or both of the two columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two columns, a span size of 2 makes a card fill its row and 1 lets it sit
                // beside another card.
                return mMainAdapter.spanSize(position);
            }
        });
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(mMainAdapter);

        mSmartTipsController = new SmartTipsController(component);
        mSmartTipsController.createView(this, mAppBarLayout, (FrameLayout) findViewById(R.id.main_ad_view));

        goalCelebrationSubscription();
    }

    /**
     * Plays the celebration once for today's achievement, then marks it notified so it is not
     * played again.
     */
    private void goalCelebrationSubscription() {
        // readToday emits observables. switchMap keeps only the newest one and waits for its last
        // item. The filter then passes only a real record whose notified value is 0, so EMPTY and
        // already-notified days show nothing.
        mSubscriptions.add(goalAchievementHolder.get().readToday()
                .switchMap(Observable::last)
                .filter(data -> !data.equals(GoalAchievementData.EMPTY) && data.notified() == 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mGoalAnimFrame.setVisibility(View.VISIBLE);
                    mGoalAnimView.startGoalAnimation(() -> {
                        mGoalAnimFrame.setVisibility(View.GONE);
                        // This update subscription is also added to mSubscriptions, so onDestroy
                        // cancels it if it is still pending.
                        mSubscriptions.add(goalAchievementHolder.get().update(data).subscribe(
                                o -> Log.i(TAG, "goal achievement notified"),
                                e -> Log.e(TAG, "goal achievement update error, " + e)));
                    });
                }, e -> Log.e(TAG, "goal achievement read error, " + e)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMainAdapter == null) {
            return;
        }
        mMainAdapter.refresh();
        mSmartTipsController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMainAdapter == null) {
            return;
        }
        mMainAdapter.pause();
        mSmartTipsController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate may have left before building the screen.
        if (mMainAdapter != null) {
            // Clearing first stops pending achievement callbacks before the adapter and tips
            // controller are torn down.
            mSubscriptions.clear();
            mMainAdapter.destroy();
            mSmartTipsController.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the selection, and any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_logs:
                startActivity(new Intent(this, LogsActivity.class));
                return true;

            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;

            case R.id.action_help:
                QHelpUtils.launchQHelp(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
