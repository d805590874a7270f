/*
 * Shows a lock-screen activity inside the phone cover's circular window and chooses its content in
 * onResume. With no profile data it shows a guide. While a track is recording it shows the record
 * layout. Otherwise it shows today's goal, progress, ranking and accessory state. The record
 * screen is fed by an AsyncTask that loads the recording track and by Rx duration streams. The
 * default screen is fed by synchronous DataQuerySync queries. EventBus events refresh whichever
 * screen is showing. The view fields are filled only by the init method of the chosen layout, so
 * the others stay null. The activity finishes whenever it pauses or a cover-open broadcast
 * arrives, and in the second case it first launches the recording or main screen.
 */
package com.lge.lifetracker.quickcover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.model.GoalModel;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.layer.apihandler.DataQuerySync;
import com.lge.lifetracker.layer.apihandler.RankingQueryHandler;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeExerciseChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeTrackDetailChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeRankingData;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.tracker.apihandler.TrackQueryHandler;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.ui.MainActivity;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.Reflector;
import com.lge.lifetracker.util.UtilDateTime;
import com.lge.lifetracker.util.functional.Function;
import com.lge.lifetracker.util.functional.Maybe;
import com.lge.lifetracker.widgets.PedometerData;
import com.lge.lifetracker.widgets.WidgetUtils;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDuration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * QuickCover class is Activity which covers on screen for QuickCover view.
 */
public class QuickCover extends Activity {
    private static final String TAG = "QuickCover";
    private Context mContext;
    private LinearLayout mQuickCoverLayout;
    private RelativeLayout mQuickCircleView;
    private Button mPauseBtnView;
    private LinearLayout mInfoView;
    private TextView mRecordDurationView;
    private TextView mRecordDistanceView;
    private TextView mRecordSpeedView;
    private ImageView mRecordTypeView;
    private TextView mRecordCalorieView;
    private TextView mRecordCalorieUnit;
    private TextView mDistanceUnitView;
    private Button mCancelBtn;
    /**
     * The last activity pattern from DataQuerySync, used as the key for both the type image and
     * the spoken type name on the default screen.
     */
    private int mChangedType;
    private TextView mCurrentView;
    private TextView mCurrentUnitView;
    private TextView mGoalView;
    private TextView mGoalUnitView;
    private TextView mInitialTextView;
    private TextView mSpeedUnitView;
    private TextView mRankValueView;
    private ImageView mExerciseTypeView;
    private Bitmap mTypeBitmap;
    private TextView mGoalTitleView;
    private LinearLayout mRankingView;
    private ImageView mW2IconView;
    private ImageView mToneIconView;
    /**
     * Today's pedometer summary, replaced by getTodaySummary before each default-screen redraw.
     */
    private PedometerData mPedometerData = new PedometerData();
    /**
     * The track loaded by RecordDataAsyncTask; it is null until a load finishes and stays null if
     * the query finds no track.
     */
    private TrackData mCurrentTrack = null;
    private DataQuerySync mDataQuerySync;
    private TrackQueryHandler mTrackQueryHandler;
    /**
     * Read from the recording_track_paused preference on every track load; the pause button's
     * click handler uses it to decide which broadcast to send.
     */
    private boolean mIsRecordPaused;
    /**
     * Holds every Rx subscription, including the ones added from inside other subscribers, so that
     * clearing it in onDestroy stops all streams.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * These holders are filled by repository.inject in onCreate; their get() is only called after
     * that, from onResume onward.
     */
    final RepositoryHolder.TrackAdapter trackAdapter = new RepositoryHolder.TrackAdapter();
    final RepositoryHolder.TrackStatusAdapter trackStatus = new RepositoryHolder.TrackStatusAdapter();
    final RepositoryHolder.Accessory accessoryHolder = new RepositoryHolder.Accessory();
    /**
     * The device model is cached per process by isLigerModel, so the system property is read at
     * most once.
     */
    private static String sModel;
    Calendar mToday;

    /**
     * This is for replacing non-existent framework constant.
     * This should match with nothing.
     */
    private static final String NON_EXISTENT_CONSTANT = "This is for replacing non-existent framework constant. "
            + "This should match with nothing.";

    /**
     * Reflector resolves the LGIntent field by name; when the class or field is absent, fromMaybe
     * supplies the literal given here instead.
     */
    private static final int EXTRA_ACCESSORY_COVER_OPENED = Reflector.<Integer>getConstant(
            "com.lge.constants.LGIntent", "EXTRA_ACCESSORY_COVER_OPENED")
            .fromMaybe(-1073741824);
    private static final int EXTRA_ACCESSORY_COVER_CLOSED = Reflector.<Integer>getConstant(
            "com.lge.constants.LGIntent", "EXTRA_ACCESSORY_COVER_CLOSED")
            .fromMaybe(-1073741824);
    /**
     * With this fallback, the action check in mIntentReceiver fails for every real broadcast, so
     * cover events are then simply ignored.
     */
    private static final String ACTION_ACCESSORY_COVER_EVENT = Reflector.<String>getConstant(
            "com.lge.constants.LGIntent", "ACTION_ACCESSORY_COVER_EVENT").fromMaybe(
            NON_EXISTENT_CONSTANT);
    private static final String EXTRA_ACCESSORY_COVER_STATE = Reflector.<String>getConstant(
            "com.lge.constants.LGIntent", "EXTRA_ACCESSORY_COVER_STATE").fromMaybe(
            NON_EXISTENT_CONSTANT);

    /**
     * These are optional resource ids from the platform's internal dimen class;
     * updateCirclePosition maps each present id to pixels and uses 0 when an id is missing.
     */
    private static final Maybe<Integer> CONFIG_CIRCLE_WINDOW_WIDTH_ID = Reflector.getConstant(
            "com.lge.internal.R$dimen", "config_circle_window_width");
    private static final Maybe<Integer> CONFIG_CIRCLE_WINDOW_HEIGHT_ID = Reflector.getConstant(
            "com.lge.internal.R$dimen", "config_circle_window_height");
    private static final Maybe<Integer> CONFIG_CIRCLE_WINDOW_X_POS_ID = Reflector.getConstant(
            "com.lge.internal.R$dimen", "config_circle_window_x_pos");
    private static final Maybe<Integer> CONFIG_CIRCLE_WINDOW_Y_POS_ID = Reflector.getConstant(
            "com.lge.internal.R$dimen", "config_circle_window_y_pos");
    private static final Maybe<Integer> CONFIG_CIRCLE_DIAMETER_ID = Reflector.getConstant(
            "com.lge.internal.R$dimen", "config_circle_diameter");
    /**
     * Size and offset conversions differ: getDimensionPixelSize rounds and keeps a nonzero
     * dimension at least one pixel, while getDimensionPixelOffset truncates. Width, height and
     * diameter use the first conversion; the positions use the second.
     */
    private final Function<Integer, Integer> mDimensionPixelSizeFunction = id -> getResources()
            .getDimensionPixelSize(id);
    private final Function<Integer, Integer> mDimensionPixelOffsetFunction = id -> getResources()
            .getDimensionPixelOffset(id);
    /**
     * Maps an exercise type key to its cover icon. Keys 2, 3, 4, 7, 8 and 0 have entries; callers
     * pass ic_lghealth_nomove as the default for any other key.
     */
    private static final SparseIntArray TYPE_IMAGE_IDS = new SparseIntArray() {
        {
            append(2, R.drawable.ic_lghealth_qc_walk);
            append(3, R.drawable.ic_lghealth_qc_running);
            append(4, R.drawable.ic_lghealth_qc_cycling);
            append(8, R.drawable.ic_lghealth_qc_hiking);
            append(7,
                    R.drawable.ic_lghealth_qc_inlineskating);
            append(0, R.drawable.ic_lghealth_qc_nomove);
        }
    };

    /**
     * Loads the recording track off the main thread: the id comes from the recording_track_id
     * preference, with -1 when it is unset, and onPostExecute hands the result to
     * updateRecordingUI on the main thread.
     */
    private class RecordDataAsyncTask extends AsyncTask<Void, Void, TrackData> {
        @Override
        protected TrackData doInBackground(Void... params) {
            final long id = HealthSettingPreference.getLong(mContext,
                    "recording_track_id", -1L);
            return mTrackQueryHandler.getTrack(id);
        }

        @Override
        protected void onPostExecute(TrackData track) {
            updateRecordingUI(track);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        mToday = Calendar.getInstance();

        mContext = getBaseContext();
        mDataQuerySync = new DataQuerySync(this);
        mTrackQueryHandler = new TrackQueryHandler(mContext);

        final RepositoryComponent repository = RepositoryComponentFactory.create(this);
        repository.inject(trackAdapter);
        repository.inject(accessoryHolder);
        repository.inject(trackStatus);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FixedDensityContextWrapper.wrap(newBase));
        Log.d(TAG, "attachBaseContext()");

    }

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the cover screen
     * is in front. Opening the cover launches RecordTrackActivity during a recording and
     * MainActivity otherwise, then closes this screen. A missing state extra reads as -1.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;

            if (intent == null) {
                Log.i(TAG, "[onReceive] intent is null");
                return;
            }

            action = intent.getAction();
            Log.d(TAG, "onReceive:" + action);
            if (ACTION_ACCESSORY_COVER_EVENT.equals(action)) {
                int state = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE, -1);
                if (state == EXTRA_ACCESSORY_COVER_CLOSED) {
                    Log.d(TAG, "onReceive:closed");
                } else if (state == EXTRA_ACCESSORY_COVER_OPENED) {
                    Log.d(TAG, "onReceive:open");
                    Intent showActivity = new Intent();
                    if (isRecording()) {
                        showActivity.setClass(context, RecordTrackActivity.class);
                    } else {
                        showActivity.setClass(context, MainActivity.class);
                    }
                    context.startActivity(showActivity);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_ACCESSORY_COVER_EVENT);
        registerReceiver(mIntentReceiver, filter);
        if (!ProfileProvider.getInstance(this)
                .isExistPersonInfo()) {
            setContentView(R.layout.quickcover_guide_layout);
            initGuideView();
        } else {
            // EventBus is only registered when profile data exists, so the guide screen gets no
            // data events.
            EventBusUtils.register(this);
            if (isRecording()) {
                setContentView(R.layout.quickcover_record_layout);
                // update() starts before initRecordViews, but its onPostExecute runs on the main
                // thread only after onResume returns, so the record views are already found by
                // then.
                update();
                initRecordViews();
                recordingDuration();
            } else {
                setContentView(R.layout.quickcover_layout);
                initDefaultViews();
                refreshDefaultData();
            }
        }
        // Every branch above sets mQuickCoverLayout and mQuickCircleView, which this call needs.
        updateCirclePosition();
        updateFontSize();

    }

    /**
     * Only the three goal views change style, and each is null-checked because only the default
     * layout sets them.
     */
    private void updateFontSize() {
        if (isLigerModel(this)) {
            Log.d(TAG, "updateFontSize() - liger model");
            if (mGoalTitleView != null) {
                mGoalTitleView.setTextAppearance(this, R.style.lt_quick_step_value_liger);
            }
            if (mGoalView != null) {
                mGoalView.setTextAppearance(this, R.style.lt_quick_step_value_liger);
            }
            if (mGoalUnitView != null) {
                mGoalUnitView.setTextAppearance(this, R.style.lt_quick_step_value_liger);
            }
        } else {
            Log.d(TAG, "updateFontSize() - not liger model");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        if (mIntentReceiver != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
        destoryResources();
        EventBusUtils.unregister(this);
        mSubscription.clear();
    }

    /**
     * This refreshes the default screen only; during a recording the record screen is driven by
     * track events instead. It reruns the same queries as refreshDefaultData but does not rewrite
     * the goal value.
     */
    public void onEvent(EventTypeExerciseChanged event) {
        Log.d(TAG, "onEvent(EventTypeExerciseChanged)");
        if (isRecording()) {
            return;
        }
        mPedometerData = mDataQuerySync.getTodaySummary(new PedometerData());
        mChangedType = mDataQuerySync.getLastPattern();
        updateDefaultUi(mDataQuerySync.getTodayGoal());
    }

    /**
     * The rank text is written only when the default layout, which owns mRankValueView, is
     * showing.
     */
    public void onEventMainThread(EventTypeRankingData data) {
        Log.d(TAG, "onEvent(EventTypeRankingData)");
        if (data == null) {
            return;
        }

        // token of the "my rank" request
        if (data.getToken() == 12) {
            if (mRankValueView != null) {
                mRankValueView.setText(Integer.toString(data.getRank()));
            }
        }
    }

    public void onEventMainThread(EventTypeTrackDetailChanged event) {
        Log.d(TAG, "onEvent(EventTypeTrackDetailChanged)");
        // The record views exist only in the record layout.
        if (mRecordTypeView == null) {
            return;
        }
        update();
    }

    /**
     * THREAD_POOL_EXECUTOR lets loads run in parallel instead of queueing on the serial default
     * executor. When events come close together, whichever load finishes last decides the views.
     */
    public void update() {
        Log.i(TAG, "update");
        RecordDataAsyncTask mTask = new RecordDataAsyncTask();
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The loaded track is stored even when it is null. A null track then returns early and leaves
     * the record views as they were.
     */
    private void updateRecordingUI(TrackData track) {
        mCurrentTrack = track;

        Log.i(TAG, "updateRecordingUI");

        if (mCurrentTrack == null) {
            return;
        }
        mIsRecordPaused = HealthSettingPreference.getBoolean(mContext,
                "recording_track_paused", false);
        setExerciseTypeImage();
        updateRecordUi();
        setRecordButton();
    }

    /**
     * An unknown type key falls back to ic_lghealth_nomove. The content description comes from
     * WidgetUtils for the same type key.
     */
    private void setExerciseTypeImage() {
        mRecordTypeView.setImageResource(TYPE_IMAGE_IDS.get(mCurrentTrack.getType(),
                R.drawable.ic_lghealth_nomove));
        mRecordTypeView.setContentDescription(mContext.getString(
                WidgetUtils.getTypeStringId(mCurrentTrack.getType())));
    }

    /**
     * A paused recording shows the record drawable so the user can resume; a running one shows the
     * pause drawable.
     */
    private void setRecordButton() {

        Log.i(TAG, "[setRecordButton] mIsRecordPaused : " + mIsRecordPaused);
        if (mIsRecordPaused) {
            mPauseBtnView.setBackgroundResource(R.drawable.quickcover_record_btn);
        } else {
            mPauseBtnView.setBackgroundResource(R.drawable.quickcover_pause_btn);
        }
    }

    /**
     * Both subscriptions read the first exercise type, and the opposite filters let only one of
     * them pass. Non-cycling tracks show the total duration stream, while cycling shows the
     * active-time stream. distinctUntilChanged skips repeated values, and observeOn moves the text
     * updates to the main thread. The inner subscriptions are added to mSubscription too, so
     * onDestroy stops them.
     */
    private void recordingDuration() {
        final Observable<Duration> timerObservable = trackAdapter.get().duration()
                .distinctUntilChanged();
        final Observable<Duration> cycleObservable = trackAdapter.get().activeTime()
                .distinctUntilChanged();

        // non-cycling exercises show the total duration
        final Observable<Long> durationObservable = timerObservable.map(BaseDuration::getMillis)
                .observeOn(AndroidSchedulers.mainThread());
        mSubscription.add(
                trackAdapter.get().exerciseType()
                        .take(1)
                        .filter(type -> type != com.lge.lifetracker.repository.data.TrackData.ExerciseType.CYCLING)
                        .subscribe(type -> {
                            mSubscription.add(durationObservable.subscribe(
                                    (Long duration) -> {
                                        showTrackDuration(duration);
                                    },
                                    e -> {
                                        Log.e(TAG, "get tracking duration error, " + e);
                                        e.printStackTrace();
                                    }));
                        }));

        // cycling shows the active time
        final Observable<Long> cycleTimerObservable = cycleObservable.map(BaseDuration::getMillis)
                .observeOn(AndroidSchedulers.mainThread());
        mSubscription.add(
                trackAdapter.get().exerciseType()
                        .take(1)
                        .filter(type -> type == com.lge.lifetracker.repository.data.TrackData.ExerciseType.CYCLING)
                        .subscribe(type -> {
                            mSubscription.add(cycleTimerObservable.subscribe(
                                    (final Long duration) -> {
                                        showTrackDuration(duration);
                                    },
                                    e -> {
                                        Log.e(TAG, "get tracking duration error, " + e);
                                        e.printStackTrace();
                                    }));
                        }));
    }

    /**
     * The same milliseconds give both the visible text and a separate TalkBack phrasing.
     */
    private void showTrackDuration(final long durationMills) {
        mRecordDurationView.setText(UtilDateTime.formatElapsedTimeWithHour(durationMills));
        mRecordDurationView.setContentDescription(UtilDateTime
                .talkBackElapsedTimeWithHour(mContext, durationMills));
    }

    /**
     * The guide text fills the placeholder in lt_quickcover_initial_guide with the app name
     * string.
     */
    private void initGuideView() {
        mQuickCoverLayout = (LinearLayout) findViewById(R.id.quickcover_guide);
        mQuickCircleView = (RelativeLayout) findViewById(R.id.quickcover_guide_circle);

        mCancelBtn = (Button) findViewById(R.id.quickcover_guide_cancel_btn);
        mInitialTextView = (TextView) findViewById(R.id.quickcover_initial);
        mInitialTextView.setText(getString(R.string.lt_quickcover_initial_guide,
                getString(R.string.lt_app_name)));

        cancelBtnListener();
    }

    /**
     * The ranking row is hidden when ranking is inactive on the server layer. The W2 icon is
     * hidden unless HealthDataProvider reports the current time as revised. The tone icon is then
     * driven asynchronously by setWearableDeviceIcons.
     */
    private void initDefaultViews() {
        mQuickCoverLayout = (LinearLayout) findViewById(R.id.quickcover_default);
        mQuickCircleView = (RelativeLayout) findViewById(R.id.quickcover_circle);
        mRankingView = (LinearLayout) findViewById(R.id.quickcover_second_line_layout);

        if (!ServerLayerManager.getInstance(mContext).isRankingActive()) {
            mRankingView.setVisibility(View.GONE);
        }

        mW2IconView = (ImageView) findViewById(R.id.quickcover_w2_icon);

        if (!HealthDataProvider.getInstance(mContext).isRevised(DateTime.now().getMillis())) {
            mW2IconView.setVisibility(View.GONE);
        }

        mToneIconView = (ImageView) findViewById(R.id.quickcover_tone_icon);
        setWearableDeviceIcons();

        mExerciseTypeView = (ImageView) findViewById(R.id.quickcover_exercise_type);
        mRankValueView = (TextView) findViewById(R.id.quickcover_trophy_value);

        mCurrentView = (TextView) findViewById(R.id.quickcover_current_value);
        mCurrentUnitView = (TextView) findViewById(R.id.quickcover_current_value_unit);
        mGoalView = (TextView) findViewById(R.id.quickcover_goal_value);
        mGoalUnitView = (TextView) findViewById(R.id.quickcover_goal_value_unit);
        mCancelBtn = (Button) findViewById(R.id.quickcover_default_cancel_btn);
        mInfoView = (LinearLayout) findViewById(R.id.quickcover_default_info_layout);
        mGoalTitleView = (TextView) findViewById(R.id.quickcover_goal_title);
        cancelBtnListener();
    }

    /**
     * The goal type picks the format. Type 1 shows steps as an integer. Type 3 shows distance
     * converted by UnitUtils to two decimals; for example 3.456 becomes " 3.46 ". Any other type
     * shows calories cut to an integer. The unit text goes on both the current and goal views, but
     * only the goal value is set here; updateDefaultUi writes the current value.
     */
    private void setDefaultValue(GoalModel goalModel) {
        String currentValue;
        String contentDescription = null;
        String unitText;
        switch (goalModel.getGoalType()) {
            case 1:
                currentValue = String.format(" %d ", goalModel.getSteps());
                unitText = getString(R.string.widget_steps_small);
                contentDescription = getString(R.string.widget_steps_small);
                break;
            case 3:
                currentValue = String.format(" %.2f ",
                        UnitUtils.getDistanceUnitValue(this, goalModel.getDistance()));
                unitText = UnitUtils.getDistanceUnitString(this);
                contentDescription = UnitUtils.getDistanceUnitTalkback(this);
                break;
            default:
                currentValue = String.format(" %d ", (int) goalModel.getCalories());
                unitText = getString(R.string.tab_kcal);
                contentDescription = getString(R.string.lt_graph_talkback_kcal);
                break;
        }
        mCurrentUnitView.setText(unitText);
        mGoalUnitView.setText(unitText);
        mCurrentUnitView.setContentDescription(contentDescription);
        mGoalUnitView.setContentDescription(contentDescription);
        mGoalView.setText(currentValue);
    }

    /**
     * The tone icon is shown while the latest accessory list is non-empty and hidden when it is
     * empty; errors are only logged.
     */
    private void setWearableDeviceIcons() {
        mSubscription.add(accessoryRead(2000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ad -> {
                            if (ad.size() > 0) {
                                mToneIconView.setVisibility(View.VISIBLE);
                            } else {
                                mToneIconView.setVisibility(View.GONE);
                            }
                        },
                        e -> {
                            Log.e(TAG, "set wearable device icon error, " + e);
                            e.printStackTrace();
                        }));
    }

    /**
     * throttleLast emits only the most recent list in each window of the given length. With 2000
     * ms the icon changes at most once every two seconds, and only after the window closes.
     */
    Observable<List<AccessoryData>> accessoryRead(long time) {
        return accessoryHolder.get().read().throttleLast(time, TimeUnit.MILLISECONDS);
    }

    /**
     * Initialize and set values on record views in Quick Cover Activity.
     */
    private void initRecordViews() {
        mQuickCoverLayout = (LinearLayout) findViewById(R.id.quickcover_record);

        mQuickCircleView = (RelativeLayout) findViewById(R.id.quickcover_record_circle_layout);

        mRecordDurationView = (TextView) findViewById(R.id.quickcover_record_duration);
        mRecordTypeView = (ImageView) findViewById(R.id.quickcover_record_excercise_type_img);

        mRecordCalorieView = (TextView) findViewById(R.id.quickcover_record_status_calorie);
        mRecordDistanceView = (TextView) findViewById(R.id.quickcover_record_status_distance);
        mRecordSpeedView = (TextView) findViewById(R.id.quickcover_record_status_speed);
        mDistanceUnitView = (TextView) findViewById(R.id.quickcover_record_distance_unit);
        mSpeedUnitView = (TextView) findViewById(R.id.quickcover_record_speed_unit);
        mRecordCalorieUnit = (TextView) findViewById(R.id.quickcover_record_unit_kcal);

        mPauseBtnView = (Button) findViewById(R.id.quickcover_record_pause_btn);
        // Each click sends the resume or pause broadcast and swaps the button drawable and
        // description at once. The paused flag is not changed here; it is reread from the
        // preference when updateRecordingUI runs after the next track load.
        mPauseBtnView.setOnClickListener((v) -> {
            if (mIsRecordPaused) {
                Intent rcIntent = new Intent("com.lge.lifetracker.RECORD");
                sendBroadcast(rcIntent);
                mPauseBtnView.setBackgroundResource(R.drawable.quickcover_pause_btn);
                mPauseBtnView.setContentDescription(getString(R.string.recordtrack_pause_bt));
            } else {
                Intent pauseIntent = new Intent("com.lge.lifetracker.PAUSE");
                sendBroadcast(pauseIntent);
                mPauseBtnView.setBackgroundResource(R.drawable.quickcover_record_btn);
                mPauseBtnView.setContentDescription(getString(R.string.recordtrack_resume_bt));
            }
        });

        mCancelBtn = (Button) findViewById(R.id.quickcover_record_cancel_btn);
        mInfoView = (LinearLayout) findViewById(R.id.quickcover_record_info_layout);

        cancelBtnListener();
    }

    /**
     * Builds one spoken description for the whole info container from the texts already on screen,
     * so it must run after those texts are set.
     */
    private void setTalkback() {
        SparseArray<String> typeStr = new SparseArray<>();

        setExerciseTypeStr(typeStr);
        String contentDescription = "";

        if (!isRecording()) {
            // talk back : type, current value, goal value & ranking value
            if (typeStr.indexOfKey(mChangedType) >= 0) {
                contentDescription += typeStr.get(mChangedType, "")
                        + " ";
            }
            contentDescription += mCurrentView.getText() + " "
                    + mCurrentUnitView.getContentDescription() + " "
                    + getString(R.string.lt_graph_goal) + " "
                    + mGoalView.getText() + " "
                    + mGoalUnitView.getContentDescription() + " ";
            if (mRankingView.getVisibility() == View.VISIBLE) {
                contentDescription += getString(
                        R.string.lt_drawer_list_item_ranking_list)
                        + mRankValueView.getText();
            }
        } else {
            // talk back : type, over durtation value, kcal value, distance
            // value & current speed value : content description

            String[] spilitDuration = mRecordDurationView.getText().toString().split(":");
            contentDescription += typeStr.get(mCurrentTrack.getType(), "") + " ";
            contentDescription += getString(R.string.lt_quick_talkback_duration,
                    spilitDuration[0], spilitDuration[1], spilitDuration[2]);
            contentDescription += mRecordCalorieView.getText().toString() + " "
                    + mRecordCalorieUnit.getContentDescription() + " "
                    + mRecordDistanceView.getText().toString() + " "
                    + mDistanceUnitView.getContentDescription() + " "
                    + mRecordSpeedView.getText().toString() + " "
                    + mSpeedUnitView.getContentDescription();
        }
        mInfoView.setContentDescription(contentDescription);
    }

    /**
     * Uses the same keys as TYPE_IMAGE_IDS except 0, so a no-move pattern has an icon but no
     * spoken name.
     */
    private void setExerciseTypeStr(SparseArray<String> typeStr) {
        typeStr.put(2, getString(R.string.exercisetype_Walking));
        typeStr.put(3, getString(R.string.exercisetype_running));
        typeStr.put(4, getString(R.string.exercisetype_cycling));
        typeStr.put(8, getString(R.string.exercisetype_hiking));
        typeStr.put(7,
                getString(R.string.exercisetype_inline_skating));
    }

    /**
     * mCancelBtn must be set by the current layout's init method before this call; a tap finishes
     * the activity.
     */
    private void cancelBtnListener() {
        mCancelBtn.setOnClickListener((v) -> finish());
    }

    @Override
    public void finish() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        super.finish();
    }

    /**
     * A negative position means "center on that axis". If x < 0, the container centers
     * horizontally and the left margin is 0. If y is also < 0, the gravity becomes CENTER; if y <
     * 0 with x >= 0, it becomes CENTER_VERTICAL. The circle is sized square to the diameter.
     * Missing resource ids give 0 for every value, so the margins are 0 and the circle has no
     * size. Width and height are only logged.
     */
    private void updateCirclePosition() {
        int circleWidth = CONFIG_CIRCLE_WINDOW_WIDTH_ID.maybe(
                mDimensionPixelSizeFunction, 0);
        int circleHeight = CONFIG_CIRCLE_WINDOW_HEIGHT_ID.maybe(
                mDimensionPixelSizeFunction, 0);
        int circleXPos = CONFIG_CIRCLE_WINDOW_X_POS_ID.maybe(
                mDimensionPixelOffsetFunction, 0);
        int circleYPos = CONFIG_CIRCLE_WINDOW_Y_POS_ID.maybe(
                mDimensionPixelOffsetFunction, 0);
        int circleDiameter = CONFIG_CIRCLE_DIAMETER_ID.maybe(
                mDimensionPixelSizeFunction, 0);

        Log.i(TAG, "circleWidth : " + circleWidth);
        Log.i(TAG, "circleHeight : " + circleHeight);
        Log.i(TAG, "circleXPos : " + circleXPos);
        Log.i(TAG, "circleYPos : " + circleYPos);
        Log.i(TAG, "circleDiameter : " + circleDiameter);

        // The cast requires the circle view's parent to be a LinearLayout in all three layouts.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mQuickCircleView
                .getLayoutParams();
        if (circleXPos < 0) {
            mQuickCoverLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            params.leftMargin = 0;
        } else {
            params.leftMargin = circleXPos;
        }

        if (circleYPos < 0) {
            mQuickCoverLayout.setGravity(circleXPos < 0 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            params.topMargin = 0;
        } else {
            params.topMargin = circleYPos;
        }

        params.width = circleDiameter;
        params.height = circleDiameter;

        mQuickCircleView.setLayoutParams(params);
    }

    /**
     * This is the single source for choosing between the record and default screens, used by
     * onResume, the receiver, onEvent and setTalkback.
     */
    private boolean isRecording() {
        return trackStatus.get().isRecording();
    }

    /**
     * getMyRank only starts the request. Its answer arrives later as EventTypeRankingData and
     * fills the rank view in onEventMainThread.
     */
    private void refreshDefaultData() {
        // Query my ranking & update views.
        RankingQueryHandler mRankingQueryHandler = new RankingQueryHandler(this);
        mRankingQueryHandler.getMyRank();
        setDefaultValue(mDataQuerySync.getTodayGoal());
        mPedometerData = mDataQuerySync.getTodaySummary(mPedometerData);
        mChangedType = mDataQuerySync.getLastPattern();
        updateDefaultUi(mDataQuerySync.getTodayGoal());
    }

    /**
     * Clearing background and image drawables drops the views' references to their images when the
     * activity is destroyed.
     */
    private void setImageViewToNull() {
        if (mRecordTypeView != null) {
            mRecordTypeView.setBackgroundResource(0);
            mRecordTypeView.setImageDrawable(null);
            mRecordTypeView.setBackground(null);
        }

        if (mExerciseTypeView != null) {
            mExerciseTypeView.setBackgroundResource(0);
            mExerciseTypeView.setImageDrawable(null);
            mExerciseTypeView.setBackground(null);
        }
    }

    /**
     * This releases the type images and, if one was ever set, recycles mTypeBitmap and clears the
     * field so it is not recycled twice.
     */
    private void destoryResources() {
        setImageViewToNull();

        if (mTypeBitmap != null) {
            mTypeBitmap.recycle();
            mTypeBitmap = null;
        }
    }

    /**
     * The current value follows the same goal-type rule as setDefaultValue but has no leading
     * space; for example 5234 steps becomes "5234 ". The type icon uses mChangedType, falling back
     * to ic_lghealth_nomove. setTalkback runs last because it reads these texts.
     */
    private void updateDefaultUi(GoalModel goalModel) {
        String current = null;
        switch (goalModel.getGoalType()) {
            case 1:
                current = String.format("%d ", mPedometerData.getStep());
                break;
            case 3:
                current = String.format("%.2f ",
                        UnitUtils.getDistanceUnitValue(this, mPedometerData.getDistance()));
                break;
            default:
                current = String.format("%d ", (int) mPedometerData.getKcal());
                break;
        }
        mCurrentView.setText(current);
        mExerciseTypeView.setImageResource(
                TYPE_IMAGE_IDS.get(mChangedType, R.drawable.ic_lghealth_nomove));
        setTalkback();
    }

    /**
     * Calories are cut to an integer. Distance uses the track's unit-converted value, and speed
     * comes from the track's last waypoint. getSpeedParts returns the value at index 0 and the
     * unit at index 1.
     */
    private void updateRecordUi() {
        mRecordCalorieView.setText(String.format("%d", (int) mCurrentTrack.getCalories()));
        mRecordDistanceView.setText(TrackUtils.getDistanceForDisplay(this,
                mCurrentTrack.getUnitDistance(this)));
        String distanceUnit = UnitUtils.getDistanceUnitString(mContext);
        String talkBackUnit = UnitUtils.getDistanceUnitTalkback(mContext);
        mDistanceUnitView.setText(distanceUnit);
        mDistanceUnitView.setContentDescription(talkBackUnit);
        final Waypoint wp = TrackProviderUtils.getInstance(mContext)
                .getLastWaypoint(mCurrentTrack.getId());
        String speed[] = TrackUtils.getSpeedParts(this, mCurrentTrack.getType(), wp);

        mSpeedUnitView.setText(speed[1]);
        mRecordSpeedView.setText(speed[0]);
        mSpeedUnitView.setContentDescription(TrackUtils.getSpeedTalkBackUnit(mContext));
    }

    /**
     * The model is loaded lazily on the first call. Only a model string starting with the LG-F490
     * prefix counts, so the fallback "not_support" never does.
     */
    private static boolean isLigerModel(Context context) {
        if (sModel == null) {
            setDefaultModel(context);
        }

        return sModel.startsWith("LG-F490");
    }

    private static void setDefaultModel(Context context) {
        final String KEY_MODEL = "ro.product.model";

        sModel = systemPropertyGet(context, KEY_MODEL, "not_support");
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String, String) through reflection and
     * passes the default through. Because get is static, the Class object given to invoke is
     * ignored as receiver. An IllegalArgumentException is rethrown; any other failure, such as the
     * class or method not being found, returns defaultValue.
     */
    private static String systemPropertyGet(Context context, String key, String defaultValue)
            throws IllegalArgumentException {

        String value = defaultValue;

        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");

            //Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class, String.class};

            Method get = SystemProperties.getMethod("get", paramTypes);

            //Parameters
            Object[] params = {key, defaultValue};

            value = (String) (get.invoke(SystemProperties, params));
        } catch (IllegalArgumentException ex) {
            throw ex;
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }
}
