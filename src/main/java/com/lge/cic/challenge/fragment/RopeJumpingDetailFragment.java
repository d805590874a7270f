/*
 * Shows one rope-jumping challenge: today's count, calories, elapsed time, a tip, a seven-day bar
 * chart, and a counting mode in which the health sensor manager's rope detection runs with a
 * chronometer and an animated rope. onCreateView copies values from mChallenge, fills mDays from
 * the log database, then configures and fills the chart. The start button wired in handleOnResume
 * moves mCountUIState from STOP to READY, and the first onUpdate that arrives while READY moves it
 * to START. Each update is copied into the fields on the UI thread and shown as the count since
 * the session began. The stop button, back key, onStop and onDestroyView all end a session through
 * stopRopeDetection, which unregisters the cover-event receiver and syncs the stored count through
 * mUpdater.
 */
package com.lge.cic.challenge.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.stub.HealthSensorManager;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.MLTLog;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.RopeChallengeUpdater;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.RopeJumpingChallenge;
import com.lge.cic.challenge.database.LogDBOpenHelper;
import com.lge.cic.challenge.database.RopeAlarmDBOpenHelper;
import com.lge.cic.challenge.service.ChallengeAlarmReceiver;
import com.lge.cic.challenge.view.detail.WaterYAxisValueFormatter;
import com.lge.cic.challenge.view.detail.gifview.GifDrawable;
import com.lge.cic.challenge.view.list.SimpleCircleView;
import com.lge.cic.challenge.view.mpchart.charts.BarChart;
import com.lge.cic.challenge.view.mpchart.components.XAxis;
import com.lge.cic.challenge.view.mpchart.components.YAxis;
import com.lge.cic.challenge.view.mpchart.data.BarData;
import com.lge.cic.challenge.view.mpchart.data.BarDataSet;
import com.lge.cic.challenge.view.mpchart.data.BarEntry;
import com.lge.cic.challenge.view.mpchart.interfaces.IBarDataSet;
import com.lge.cic.challenge.visitor.SetStartTimestampVisitor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment state lives in the counting fields below, and setRetainInstance keeps the instance
 * itself across activity recreation, so these fields outlive a single view hierarchy.
 */
public class RopeJumpingDetailFragment extends DetailFragment {

    /**
     * Number of bars in the chart and the size of mDays; index CHART_TOTAL_DAYS-1 is always today
     * and the lower indices are filled from the database.
     */
    static final int CHART_TOTAL_DAYS = 7;

    /**
     * Passed to every GifDrawable built by getGIF as its total frame duration.
     */
    private static final int GIF_TOTAL_FRAME_DURATION = 2800;
    /**
     * Built in createChallengeUpdater and set to null at the end of onDestroyView;
     * stopRopeDetection dereferences it in its finally block, so it must still be set whenever a
     * session is stopped.
     */
    RopeChallengeUpdater mUpdater;
    /**
     * STOP shows the summary and chart; READY means detection was started but no update has
     * arrived yet, so the fading guide plays; START shows the live count and running chronometer.
     */
    enum countUI { READY, START, STOP }

    protected BarChart mChart;

    private HealthSensorManager mHealthSensorManager;

    private Chronometer mChrono;

    private View mBtnDivider;

    private KeyguardManager mKeyguardManager;

    /**
     * Value of mValue when the START layout was entered, subtracted from mValue so the counter
     * shows only this session's jumps; handleOnUpdate resets it to 0 when mValue falls below it.
     */
    private long diffValue = 0;

    private ImageView mRopeView;
    private ImageView mGuideView;

    private ObjectAnimator mFadeAnimIn;
    private ObjectAnimator mFadeAnimOut;

    private GifDrawable mRopeGIF;

    /**
     * Jumps per day, oldest at index 0 and today at index 6; getRopeDB fills indices 0 to 5 and
     * today's slot is copied from mValue.
     */
    private int[] mDays = new int[CHART_TOTAL_DAYS];

    /**
     * Written by mIntentReceiver from the cover-state extra; onStop only ends a running session
     * while this is true.
     */
    private boolean mIsCoverOpend = true;

    /**
     * Starts in STOP, so a fresh view shows the chart and summary rather than the counting layout.
     */
    private countUI mCountUIState = countUI.STOP;

    /**
     * The chart reports where it drew the goal line, and the flag image is moved there by setting
     * its left and top margins; this relies on img_goalflag having RelativeLayout parameters.
     */
    YAxis.OnDrawGoalLineListener listener = new YAxis.OnDrawGoalLineListener() {
        @Override
        public void OnDrawGoalLine(float y, float x) {
            final ImageView img = (ImageView) mRoot.findViewById(R.id.img_goalflag);
            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            buttonLayoutParams.leftMargin = (int) x;
            buttonLayoutParams.topMargin = (int) y;
            img.setLayoutParams(buttonLayoutParams);
            img.invalidate();
        }
    };

    /**
     * The width between the two horizontal margins is kept while the label moves: with left 10 and
     * right 40 the difference is 30, so for x = 200 the new margins become left 200 and right 230;
     * the text is always today's day of month.
     */
    XAxis.OnDrawLastLabelListener labelListener = new XAxis.OnDrawLastLabelListener() {
        @Override
        public void OnDrawLastLabel(float y, float x) {
            final TextView txt = (TextView) mRoot.findViewById(R.id.txt_lastlabel);
            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
            int margin = buttonLayoutParams.rightMargin - buttonLayoutParams.leftMargin;
            buttonLayoutParams.setMargins((int) x, (int) y, (int) x + margin, 0);
            txt.setLayoutParams(buttonLayoutParams);
            txt.setText(String.format("%d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
            txt.invalidate();
        }
    };

    /**
     * getRopeDB writes indices 5 down to 0 and never touches the last slot, so today's value from
     * mValue has to be written after it.
     */
    private void initializeChartData() {
        getRopeDB();
        mDays[CHART_TOTAL_DAYS-1] = (int)mValue;
    }

    /**
     * The chart always gets CHART_TOTAL_DAYS labels, matching the length of mDays.
     */
    private void initializeChartUI() {
        setData(CHART_TOTAL_DAYS);
    }

    /**
     * Must run after initializeChartData, because checkTodaysIsInitial reads the past days in
     * mDays to decide the axis maximum.
     */
    private void setChartProperty() {
        mChart.setDescription("");
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#0D000000"));
        xAxis.setOnDrawLastLabelListener(labelListener);
        BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
                R.drawable.ic_lghealth_challenge_dailywater_graph);
        xAxis.setLabelBitmap(bd.getBitmap());

        WaterYAxisValueFormatter f = new WaterYAxisValueFormatter();
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setOnDrawGoalLineListener(listener);
        leftAxis.setDrawLabels(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(f);

        leftAxis.setDrawGridLines(false);
        // When none of the six earlier days beat the goal and today is still below it, the axis
        // tops out at 1.5 times the goal, so for a goal of 1000 the maximum is 1500 and the goal
        // line sits at two thirds of the height.
        if(checkTodaysIsInitial() && mValue < (int)mChallenge.getGoal()) {
            leftAxis.setAxisMaxValue((float)(mChallenge.getGoal()*1.5));
        }
        leftAxis.setAxisMinValue(0.0f);
        leftAxis.setLabelCount(4, false);
        leftAxis.setEnabled(false);
        // The goal line and flag use the goal stored in preferences for the ROPE type, while the
        // axis range above is computed from mChallenge.getGoal().
        leftAxis.setGoal((int)PreferenceUtils.LoadGoal(getContext(), ChallengeType.Type.ROPE));
        BitmapDrawable b = (BitmapDrawable) getResources().getDrawable(
                R.drawable.ic_lghealth_challenge_dailywater_graph_goal);
        leftAxis.setFlagBitmap(b.getBitmap());

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.setDrawValueAboveBar(false);
    }

    /**
     * Builds the day-of-month labels and the bar entries together so that each x index pairs a
     * date with the count for the same day, then attaches a spoken summary and hands the data to
     * the chart.
     */
    private void setData(int count) {
        Resources res = getResources();
        //Date settings
        Calendar cal = Calendar.getInstance();
        String day;

        ArrayList<String> xValues = new ArrayList<String>();
        // For right-to-left layouts other than Hebrew, labels start at today and step backwards,
        // so index 0 is today.
        if (Challenge.IsRTLLayoutDirection(getContext()) && !Challenge.IsHebrew(getContext())) {
            for (int i = 0; i < count; i++) {
                day = String.format("%d", cal.get(Calendar.DAY_OF_MONTH));
                xValues.add(i, day);
                cal.add(Calendar.DATE, -1);
            }
        }
        else {
            //reset date
            cal.add(Calendar.DATE, -(CHART_TOTAL_DAYS - 1));
            for (int i = 0; i < count; i++) {
                day = String.format("%d", cal.get(Calendar.DAY_OF_MONTH));
                xValues.add(i, day);
                cal.add(Calendar.DATE, 1);
            }
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Uses the same direction test as the labels; in the reversed case entry j takes mDays[6 -
        // j], so entry 0 is today, matching label 0.
        if (Challenge.IsRTLLayoutDirection(getContext()) && !Challenge.IsHebrew(getContext())) {
            for(int j = 0; j < mDays.length; j++) {
                yVals1.add(new BarEntry(mDays[mDays.length-j-1], j));
            }
        }
        else {
            for(int j = 0; j < mDays.length; j++) {
                yVals1.add(new BarEntry(mDays[j], j));
            }
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setBarSpacePercent(60f);
        set1.setDrawValues(false);
        set1.setColor(Color.parseColor("#1ebdd0"));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xValues, dataSets);
        data.setValueTextSize(res.getDimension(R.dimen.type_a01_dp));
        data.setDrawValues(false);
        // Same stored goal value as the axis goal line, passed to the data as well.
        data.setGoal((int)PreferenceUtils.LoadGoal(getContext(), ChallengeType.Type.ROPE));

        // Accessibility text walks mDays from oldest to today, naming each day by its label and
        // the last one by the today string.
        StringBuffer description = new StringBuffer();
        for (int k = 0; k < mDays.length; k++) {
            if (k == mDays.length-1) {
                description.append(getString(R.string.today_talkback) + " " + mDays[k] + getString(R.string.unit_jumps));
            } else {
                // In the reversed layout the label list runs backwards, so k is mirrored: k = 0,
                // the oldest count, reads label 6, which there is the date six days back.
                int label = (Challenge.IsRTLLayoutDirection(getContext()) && !Challenge.IsHebrew(getContext())) ? mDays.length - k - 1 : k;
                description.append(xValues.get(label) + " " + mDays[k] + getString(R.string.unit_jumps));
            }
            description.append(" ");
        }

        // The whole week is read as one content description because touch is disabled on the
        // chart.
        mChart.setContentDescription(description.toString());
        mChart.setData(data);
    }

    /**
     * Refreshes today's bar from mValue, then rebuilds the data set and redraws; the other six
     * bars keep what getRopeDB loaded.
     */
    private void updateChartView() {
        mDays[CHART_TOTAL_DAYS-1] = (int)mValue;

        float value = (float)mValue/mChallenge.getGoal();
        // A nonzero count under 0.8 percent of the goal is raised so the bar stays visible: with a
        // goal of 1000 and 5 jumps the ratio is 0.005, so the bar is drawn as 8.
        if(value < 0.008 && value != 0) {
            mDays[CHART_TOTAL_DAYS-1] = (int)(mChallenge.getGoal()*0.008);
        }
        setData(CHART_TOTAL_DAYS);
        // If earlier days stayed under the goal but today has passed it, the maximum becomes 110
        // percent of today, so 1200 jumps give an axis top of 1320.
        if(checkTodaysIsInitial() && mValue > (int)mChallenge.getGoal()) {
            mChart.getAxisLeft().setAxisMaxValue((float)(mValue * 1.1));
            mChart.getAxisLeft().setAxisMinValue(0.0f);
        }
        mChart.invalidate();
    }

    /**
     * Returns true only when none of the six earlier days is above the goal, truncated to an int;
     * today's slot is not checked.
     */
    private boolean checkTodaysIsInitial() {
        for(int i = 0; i < CHART_TOTAL_DAYS-1; i++) {
            if(mDays[i] != 0 && mDays[i] > (int)mChallenge.getGoal()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs one query per past day: for k from 1 to 6 it selects ROPE rows whose timestamp lies
     * between the UtilDateTime.moveToSpecialDay bounds for k and k-1, reads the steps column of
     * the first row, and stores it in slot 6 - k.
     */
    private void getRopeDB() {
        LogDBOpenHelper BioDB = null;
        try {
            BioDB = new LogDBOpenHelper(getContext()).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor m_objCursor = null;
        for (int k = 1; k < CHART_TOTAL_DAYS; k++) {
            String whereString = "timestamp >= " + UtilDateTime.moveToSpecialDay(Calendar.getInstance(), k).getTimeInMillis() + " AND "
                    + "timestamp < " + UtilDateTime.moveToSpecialDay(Calendar.getInstance(), k-1).getTimeInMillis();
            // The whole where clause is built by string concatenation of the two millisecond
            // bounds; a null cursor leaves that day's slot with whatever it held before.
            m_objCursor = BioDB.query(ChallengeType.Type.ROPE, null, whereString, null, null);

            if (m_objCursor != null) {
                if (m_objCursor.getCount() == 0) {
                    // No row for that day counts as zero jumps; k = 1 writes slot 5 and k = 6
                    // writes slot 0.
                    mDays[CHART_TOTAL_DAYS - k - 1] = 0;
                } else {
                    m_objCursor.moveToFirst();
                    final int ix_steps = m_objCursor.getColumnIndexOrThrow("steps");
                    final int ix_goal = m_objCursor.getColumnIndexOrThrow("goal");
                    // A goal of -1 in the stored row makes that day count as zero even when steps
                    // are present.
                    if (m_objCursor.getLong(ix_goal) != -1) {
                        mDays[CHART_TOTAL_DAYS - k - 1] = (int) m_objCursor.getLong(ix_steps);
                    } else {
                        mDays[CHART_TOTAL_DAYS - k - 1] = 0;
                    }
                }
                // Each cursor is closed inside the loop before the next query, and the database is
                // closed once after all six.
                m_objCursor.close();
            }
        }
        if (BioDB != null) {
            BioDB.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values are zeroed and setResources runs before the fields are loaded from mChallenge,
        // then the circle animation is requested with the loaded values.
        mRoot = inflater.inflate(R.layout.fragment_challenge_detail_rope, container, false);


        // The title is set on the host's support action bar only when activity-based mode is off,
        // and this requires the context to be an AppCompatActivity.
        if (!PreferenceUtils.IsActivityBasedEnabled()) {
            if (getContext() != null && ((AppCompatActivity) getContext()).getSupportActionBar() != null) {
                ((AppCompatActivity)getContext()).getSupportActionBar().setTitle(ChallengeType.Type.ROPE.getTitleRes());
            }
        }

        mKeyguardManager = (KeyguardManager)getContext().getSystemService(Context.KEYGUARD_SERVICE);
        mHealthSensorManager = HealthSensorManager.getInstance();

        mValue = 0;
        mCalories = 0;
        mPercentage = 0.0f;
        mDistance = 0;

        setChallengeType(mChallenge.getType());

        setResources(mRoot);
        mPercentage = mChallenge.getPercentage();
        mCalories = mChallenge.getCalories();
        // mDistance holds the challenge time, which getDurationString treats as milliseconds.
        mDistance = mChallenge.getTime();
        mValue = mChallenge.getDisplayValue();
        requestAnimation((SimpleCircleView) mRoot.findViewById(R.id.simpleCircleView), (TextView) mRoot.findViewById(R.id.percentage));

        mChrono = (Chronometer)mRoot.findViewById(R.id.chronometer);
        // Each chronometer tick rewrites the spoken duration from the chronometer text, so
        // TalkBack reads the live elapsed time.
        mChrono.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                View durationView = mRoot.findViewById(R.id.durationValue);
                String durationText = getResources().getString(R.string.challenge_duration);
                durationView.setContentDescription(durationText + getDurationDescription(mChrono.getText().toString()));
            }
        });

        String goalValue;
        // For a Korean locale the number and unit are joined without a space, for any other locale
        // with one.
        if (getResources().getConfiguration().locale.equals(Locale.KOREA)) {
            goalValue = String.format("%d%s",mChallenge.getGoal(), getResources().getString(getChallengeType().getShortUnitRes()));
        } else {
            goalValue = String.format("%d %s",mChallenge.getGoal(), getResources().getString(getChallengeType().getShortUnitRes()));
        }
        TextView goalTitle = (TextView)mRoot.findViewById(R.id.goalTitle);
        goalTitle.setText(getResources().getString(R.string.goal_talkback)+" "+goalValue);

        mRopeView = (ImageView) mRoot.findViewById(R.id.img_rope);
        mGuideView = (ImageView) mRoot.findViewById(R.id.img_guide);

        mRopeView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mGuideView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mGuideView.setBackgroundResource(R.drawable.ani_lghealth_challenge_counter_01);
        // The tag records which of the two guide frames is showing, because the fade-out listener
        // reads it to pick the other one.
        mGuideView.setTag(R.drawable.ani_lghealth_challenge_counter_01);
        // The two animators form a loop: when fade-out ends, the guide swaps to the other frame
        // and fade-in starts; when fade-in ends, fade-out starts again. The null checks keep
        // existing animators when the view is created again.
        if (mFadeAnimOut == null) {
            mFadeAnimOut = ObjectAnimator.ofFloat(mGuideView, View.ALPHA, 1f, 0f);
            mFadeAnimOut.setDuration(1000);
            mFadeAnimOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mGuideView.getTag().equals(R.drawable.ani_lghealth_challenge_counter_01)) {
                        mGuideView.setBackgroundResource(R.drawable.ani_lghealth_challenge_counter_12);
                        mGuideView.setTag(R.drawable.ani_lghealth_challenge_counter_12);
                    }
                    else {
                        mGuideView.setBackgroundResource(R.drawable.ani_lghealth_challenge_counter_01);
                        mGuideView.setTag(R.drawable.ani_lghealth_challenge_counter_01);
                    }
                    mFadeAnimIn.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }

        // Its end handler restarts mFadeAnimOut, and the loop only stops once onDestroyView
        // removes both listeners.
        if (mFadeAnimIn == null) {
            mFadeAnimIn = ObjectAnimator.ofFloat(mGuideView, View.ALPHA, 0f, 1f);
            mFadeAnimIn.setDuration(1000);
            mFadeAnimIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mFadeAnimOut.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }

        //Initialize chart
        mChart = (BarChart) mRoot.findViewById(R.id.rope_chart);
        mBtnDivider = mRoot.findViewById(R.id.divider_rope);
        ScrollView scrollView = (ScrollView) mRoot.findViewById(R.id.scrollview_rope);
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mCountUIState == countUI.STOP && mChart.getBottom() < mBtnDivider.getTop()) {
                    return;
                } else if (mCountUIState != countUI.STOP && mChrono.getBottom() < mBtnDivider.getTop()){}
            }
        });

        // Order matters: mDays must be filled before setChartProperty checks past days, and
        // properties are set before the first data is attached.
        initializeChartData();
        setChartProperty();
        initializeChartUI();

        return mRoot;
    }

    /**
     * Database change listening is turned off while the updater initializes and computes today's
     * status, then turned back on before this fragment registers for updates.
     */
    @Override
    protected void createChallengeUpdater() {
        mUpdater = new RopeChallengeUpdater(getContext());
        mUpdater.enableBioDBChangeListening(false);
        mUpdater.initialize();
        ArrayList<Challenge> challenges = mUpdater.updateTodayStatus();
        mUpdater.enableBioDBChangeListening(true);
        mUpdater.addOnUpdateListener(this);
        // The loop has no break, so when several entries share this type the one finally kept is
        // the lowest index; onUpdate instead keeps the highest.
        for (int i = challenges.size()-1; i >= 0; --i) {
            if (challenges.get(i).getType() == getChallengeType()) {
                setChallenge(challenges.get(i));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Keeps this fragment instance, and so its counting state, when the activity is recreated;
        // only the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears menu items added by others before inflating, so only the rope detail menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_detail_rope, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            backToList();
            return true;
        }
        if (id == R.id.action_setup) {
            handleSetup();
            return true;
        }
        // Opens a confirmation dialog; confirming pauses the challenge, clears its notifications,
        // resets stored best, today's record, achieved time and notification count to -1, resets
        // the daily preferences, deletes all rope alarms, then returns to the list.
        if (id == R.id.action_stop) {
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_stop_challenge);

            // Only on KitKat is the dialog content painted white over a transparent window
            // background.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                View root = dialog.findViewById(R.id.root);
                root.setBackgroundColor(Color.WHITE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();

            TextView dialog_text = (TextView) dialog.findViewById(R.id.description);
            // The text has to be set after show(), because findViewById on the dialog is called
            // only then.
            dialog_text.setText(getResources().getString(R.string.setup_popup_message));

            Button okBtn = (Button) dialog.findViewById(R.id.yes);
            if (okBtn != null) {
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteRopeNotifications();
                        PreferenceUtils.PauseGoal(getContext(), getChallengeType());
                        PreferenceUtils.SetLastBest(getContext(), getChallengeType(), -1L);
                        PreferenceUtils.SetTodayRecord(getContext(), getChallengeType(), -1L);
                        PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), -1L);
                        PreferenceUtils.ResetDailyPreferences(getContext(), getChallengeType());
                        PreferenceUtils.UpdateLastRopeNotificationCount(getContext(), -1L);
                        RopeAlarmDBOpenHelper.DeleteAll(getContext());
                        dialog.dismiss();
                        backToList();
                    }
                });
            }

            Button cancelBtn = (Button) dialog.findViewById(R.id.no);
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
            return true;
        }
        else if( id == R.id.action_alarm){
            OnFragmentChangeListener listener = getOnFragmentChangeListener();
            if (listener != null) {
                setAnimationRequested(false);
                listener.onChange(mChallenge.createAlarmChallengeFragment(mChallenge.createDetailChallengeFragment()));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the setup fragment for this type with the current value, giving it a new detail
     * fragment to return to.
     */
    private void handleSetup() {
        OnFragmentChangeListener listener = getOnFragmentChangeListener();
        if (listener != null) {
            listener.onChange(ChallengeFragment.createSetupChallengeFragment(getContext(), getChallengeType(), mChallenge.getValue(), mChallenge.createDetailChallengeFragment()));
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 gives 1 hour, 2 minutes and 5
     * seconds, shown as "1:02:05"; 125,000 has no hours, so it is shown as "02:05".
     */
    private String getDurationString(double time) {
        long hours = (long)(time / 1000 / 60 / 60);
        time -= hours * 1000 * 60 * 60;
        long mins = (long)time / 1000 / 60;
        time -= mins * 1000 * 60;
        long secs = ((long)time / 1000);

        return hours != 0 ? String.format("%d:%02d:%02d", hours, mins, secs) : String.format("%02d:%02d", mins, secs);
    }

    /**
     * Turns a chronometer-style "H:MM:SS" or "MM:SS" string into spoken text with unit words; any
     * other shape, or a part that Integer.valueOf cannot parse, leaves the default of zero minutes
     * and zero seconds.
     */
    private String getDurationDescription(String time) {
        String durationDescription = String.format("%2d" + getResources().getString(R.string.unit_minutes) + "%2d" + getResources().getString(R.string.talkback_seconds),0,0);
        String[] durations = time.split(":");
        try {
            if (durations.length == 3) {
                durationDescription = String.format("%d" + getResources().getString(R.string.talkback_hours) + "%2d" + getResources().getString(R.string.unit_minutes) + "%2d" + getResources().getString(R.string.talkback_seconds),
                        Integer.valueOf(durations[0]), Integer.valueOf(durations[1]), Integer.valueOf(durations[2]));
            } else if (durations.length == 2) {
                durationDescription = String.format("%2d" + getResources().getString(R.string.unit_minutes) + "%2d" + getResources().getString(R.string.talkback_seconds),
                        Integer.valueOf(durations[0]), Integer.valueOf(durations[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationDescription;
    }

    /**
     * Each state sets the visibility of every section so the layout never mixes chart and counter;
     * play only matters for STOP, where it starts the goal-completion animation.
     */
    private void setCountingMode(countUI state, boolean play) {
        if (state == countUI.READY) {
            mRoot.findViewById(R.id.goal_animation_frame).setVisibility(View.GONE);
            mRoot.findViewById(R.id.root).setVisibility(View.GONE);
            mRoot.findViewById(R.id.chartlayout).setVisibility(View.GONE);
            mRoot.findViewById(R.id.txt_lastlabel).setVisibility(View.GONE);
            mRoot.findViewById(R.id.countingLayout).setVisibility(View.GONE);
            mRoot.findViewById(R.id.ll_chart).setVisibility(View.GONE);
            mRoot.findViewById(R.id.rl_duration).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.countingGuideLayout).setVisibility(View.VISIBLE);

            TextView startText = (TextView)mRoot.findViewById(R.id.button_start);
            startText.setText(R.string.button_stop);
            startText.setTextColor(getResources().getColor(R.color.rope_stop_color));

            if (getContext() != null) {
                ActionBar actionBar = ((AppCompatActivity)getContext()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }

            if (mFadeAnimOut != null) {
                mFadeAnimOut.start();
            }
            // In READY the chronometer is not started, so its text is reset to 00:00 by hand and
            // the spoken duration is built from that.
            mChrono.setText(String.format("%02d:%02d", 0, 0));
            View durationView = mRoot.findViewById(R.id.durationValue);
            String durationText = getResources().getString(R.string.challenge_duration);
            durationView.setContentDescription(durationText + getDurationDescription(mChrono.getText().toString()));
        } else if (state == countUI.START) {
            mRoot.findViewById(R.id.goal_animation_frame).setVisibility(View.GONE);
            mRoot.findViewById(R.id.root).setVisibility(View.GONE);
            mRoot.findViewById(R.id.chartlayout).setVisibility(View.GONE);
            mRoot.findViewById(R.id.txt_lastlabel).setVisibility(View.GONE);
            mRoot.findViewById(R.id.ll_chart).setVisibility(View.GONE);
            mRoot.findViewById(R.id.countingLayout).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.rl_duration).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.countingGuideLayout).setVisibility(View.GONE);

            TextView startText = (TextView) mRoot.findViewById(R.id.button_start);
            startText.setText(R.string.button_stop);
            startText.setTextColor(getResources().getColor(R.color.rope_stop_color));

            TextView countView = (TextView) mRoot.findViewById(R.id.count_rep);
            countView.setContentDescription(String.format("%d", 0)+getResources().getString(R.string.unit_jumps));

            // Snapshot taken before the first updateCountingView, so the counter starts at 0: with
            // mValue 120 the view shows 120 - 120.
            diffValue = mValue;
            // Setting the base to now makes the chronometer count from zero for this session.
            mChrono.setBase(SystemClock.elapsedRealtime());
            mChrono.start();
            updateCountingView(diffValue);
            if (getContext() != null) {
                ActionBar actionBar = ((AppCompatActivity)getContext()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }

            // A new GifDrawable is built each time START is entered and set as the rope view's
            // background.
            mRopeGIF = getGIF();
            mRopeView.setBackground(mRopeGIF);
            mRopeGIF.start();

            View durationView = mRoot.findViewById(R.id.durationValue);
            String durationText = getResources().getString(R.string.challenge_duration);
            durationView.setContentDescription(durationText + getDurationDescription(mChrono.getText().toString()));
        } else if (state == countUI.STOP) {
            mRoot.findViewById(R.id.goal_animation_frame).setVisibility(View.GONE);
            mRoot.findViewById(R.id.root).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.chartlayout).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.txt_lastlabel).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.ll_chart).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.countingLayout).setVisibility(View.GONE);
            mRoot.findViewById(R.id.countingGuideLayout).setVisibility(View.GONE);
            mRoot.findViewById(R.id.rl_duration).setVisibility(View.GONE);

            TextView startText = (TextView) mRoot.findViewById(R.id.button_start);
            startText.setText(R.string.button_start);
            startText.setTextColor(getResources().getColor(R.color.rope_start_color));

            if (getContext() != null) {
                ActionBar actionBar = ((AppCompatActivity)getContext()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }

            mChrono.stop();

            // Stops the rope animation and both fade animators if they are running.
            if (mRopeGIF != null && mRopeGIF.isRunning()) {
                mRopeGIF.stop();
            }
            if (mFadeAnimOut != null && mFadeAnimOut.isRunning()) {
                mFadeAnimOut.end();
            }
            if (mFadeAnimIn != null && mFadeAnimIn.isRunning()) {
                mFadeAnimIn.end();
            }

            // Only the summary subtree is refreshed here, then the duration text and today's chart
            // bar are updated from the current fields.
            setResources(mRoot.findViewById(R.id.root));
            TextView distanceView = (TextView)mRoot.findViewById(R.id.distance);
            distanceView.setText(getDurationString(mDistance));
            updateChartView();
            if (play) {
                startGoalCompletionAnimation(mPercentage);
            }
        }
    }

    private GifDrawable getGIF() {
        return new GifDrawable(getContext().getResources(), R.drawable.lghealth_jumprope, false, GIF_TOTAL_FRAME_DURATION);
    }

    private void setGIFToNull() {
        if (mRopeGIF != null) {
            mRopeGIF.recycleBitmaps();
        }
    }

    /**
     * Shows mValue minus the session start value; when the difference would be negative the view
     * is left unchanged, so with mValue 150 and diff 120 it shows 30.
     */
    private void updateCountingView(long diff) {
        ChallengeLog.Debug(getContext(), "[RopeJumpingDetailFragment][updatingCountingView] mValue=" + mValue+", diff="+ diff);
        Log.d("H1","[RopeJumpingDetailFragment][updatingCountingView] mValue=" + mValue+", diff="+ diff);
        if(mValue-diff < 0) return;
        TextView countView = (TextView) mRoot.findViewById(R.id.count_rep);
        countView.setText(String.format("%d", mValue-diff));
        countView.setContentDescription(String.format("%d", mValue-diff)+getResources().getString(R.string.unit_jumps));
    }

    /**
     * Updates come from the updater's listener, so all view work is posted to the UI thread; when
     * the fragment is detached there is no activity and the update is dropped.
     */
    private synchronized void handleOnUpdate() {
        if(getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first update after start is taken as proof that detection is running: the
                // guide fade loop is ended and the counting layout is shown.
                if (mCountUIState == countUI.READY) {
                    if (mFadeAnimOut != null && mFadeAnimOut.isRunning()) {
                        mFadeAnimOut.end();
                    }
                    if (mFadeAnimIn != null && mFadeAnimIn.isRunning()) {
                        mFadeAnimIn.end();
                    }
                    mCountUIState = countUI.START;
                    setCountingMode(mCountUIState, true);
                }
                updateValues();
                // If the count dropped below the session start value, the offset is cleared so the
                // full mValue is shown instead.
                if(mValue<diffValue) {
                    diffValue=0;
                }
                updateCountingView(diffValue);
                View durationView = mRoot.findViewById(R.id.durationValue);
                String durationText = getResources().getString(R.string.challenge_duration);
                durationView.setContentDescription(durationText + getDurationDescription(mChrono.getText().toString()));
                TextView countView = (TextView) mRoot.findViewById(R.id.count_rep);
                // The content description is rebuilt from the displayed number plus the unit word.
                countView.setContentDescription(countView.getText() + getResources().getString(R.string.unit_jumps));
            }
        });
    }

    @Override
    public void onUpdate(ArrayList<Challenge> challenges) {
        // The loop scans from the end and stops at the first entry of this type. If nothing
        // matches, mChallenge is not changed.
        for (int i = challenges.size() - 1; i >= 0; --i) {
            if (getChallengeType() == challenges.get(i).getType()) {
                mChallenge = challenges.get(i);
                break;
            }
        }
        // Runs even when no entry matched, refreshing the views from the unchanged mChallenge.
        handleOnUpdate();
    }

    /**
     * Copies the current challenge fields into the display fields; mValue comes from getValue
     * here, while onCreateView used getDisplayValue.
     */
    @Override
    protected void updateValues() {
        mCalories = mChallenge.getCalories();
        mDistance = mChallenge.getTime();
        mPercentage = mChallenge.getPercentage();
        mValue = mChallenge.getValue();
        setChallengeType(mChallenge.getType());
        ChallengeLog.Debug(getContext(), "[RopeJumpingDetailFragment][updateValues] mValue=" + mValue);
    }

    /**
     * Uses isInteractive from API 20 on and the older isScreenOn below that.
     */
    private boolean isScreenOn() {
        PowerManager pm = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        }
        return pm.isScreenOn() ? true : false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A session is stopped here only if the screen is on, the cover is open and the keyguard is
     * not restricting input, so turning the screen off, closing the cover or locking the device
     * leaves counting running.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mCountUIState != countUI.STOP && isScreenOn() && mIsCoverOpend && !mKeyguardManager.inKeyguardRestrictedInputMode()) {
            mCountUIState = countUI.STOP;
            stopRopeDetection();
            setCountingMode(mCountUIState, false);
        }
    }

    /**
     * Teardown order: detection is stopped while mUpdater is still set, because
     * stopRopeDetection's finally block uses it; the updater is finished and nulled last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCountUIState != countUI.STOP) {
            mCountUIState = countUI.STOP;
            stopRopeDetection();
        }

        // Only a BitmapDrawable set as the image is recycled; the background is then cleared and
        // the GIF reference dropped.
        Drawable drawable = mRopeView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            bitmap.recycle();
        }
        mRopeView.setBackground(null);
        mRopeGIF = null;

        Drawable guideDrawable = mGuideView.getDrawable();
        if (guideDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) guideDrawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            bitmap.recycle();
        }
        mGuideView.setBackground(null);

        // Listeners are removed before the animators are dropped, which breaks the fade loop where
        // each end starts the other.
        if (mFadeAnimOut != null) {
            mFadeAnimOut.removeAllListeners();
        }

        if (mFadeAnimIn != null) {
            mFadeAnimIn.removeAllListeners();
        }
        mFadeAnimOut = null;
        mFadeAnimIn = null;

        // Detaches the chart callbacks, which look up views through mRoot.
        if (mChart != null) {
            mChart.getAxisLeft().setOnDrawGoalLineListener(null);
            mChart.getXAxis().setOnDrawLastLabelListener(null);
        }

        // Listening is turned off and this fragment unregistered before finish(), so no update
        // reaches a destroyed view.
        if (mUpdater != null) {
            mUpdater.enableBioDBChangeListening(false);
            mUpdater.removeOnChallengeUpdateListener(this);
            mUpdater.finish();
            mUpdater = null;
        }
    }

    /**
     * Refreshes the spoken descriptions and texts inside rootView; returns early when there is no
     * view or the fragment is not attached to an activity.
     */
    @Override
    protected void setResources(View rootView) {

        if(rootView == null || (!isAdded())) return;

        LinearLayout mLayout = (LinearLayout) rootView.findViewById(R.id.detail_calories);
        mLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_calories) +
                getCaloriesString() + getContext().getResources().getString(R.string.challenge_cal));

        mLayout = (LinearLayout) rootView.findViewById(R.id.detail_distance);
        mLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_duration) + getDurationDescription(getDurationString(mDistance)));

        // The tip is looked up through mRoot rather than rootView, so it is found even when only
        // the summary subtree is passed in.
        TextView tips = (TextView) mRoot.findViewById(R.id.rope_tip);
        tips.setText(getTipsString(mValue));

        SimpleCircleView mCircleView = (SimpleCircleView) rootView.findViewById(R.id.simpleCircleView);
        mCircleView.setContentDescription(String.format("%s  " + getContext().getResources().getString(R.string.unit_jumps), Long.valueOf(mValue)) +
                getContext().getResources().getString(R.string.goal_talkback) + String.valueOf(mChallenge.getGoal()) + getContext().getResources().getString(R.string.unit_jumps) +
                getPercentageString());
        mCircleView.requestFocus(View.FOCUS_FORWARD);

        updateTextViewText(rootView);
        setCaloriesDistancesTextLayout();
        setSimpleCircleView(rootView);
    }

    /**
     * Has no rope-specific resources, so it does nothing.
     */
    @Override
    protected void setPrivateResources(View rootView) {}

    /**
     * Sets the calories, duration, percentage and count texts from the current fields.
     */
    @Override
    protected void updateTextViewText(View rootView) {
        TextView textView;

        textView = (TextView) rootView.findViewById(R.id.calories);
        textView.setText(getCaloriesString());

        textView = (TextView) rootView.findViewById(R.id.distance);
        textView.setText(getDistanceString());

        textView = (TextView) rootView.findViewById(R.id.percentage);
        textView.setText(getPercentageString());
        ChallengeLog.Debug(getContext(), "[RopeJumpingDetailFragment][updateTextViewText] type=" + getChallengeType() + ", mValue=" + mValue + ", mPercentage=" + mPercentage);

        String value = String.format("%d", Long.valueOf(mValue));
        textView = (TextView) rootView.findViewById(R.id.value);
        textView.setText(value);
    }

    /**
     * Zero jumps gives the start tip, reaching the goal gives the done tip, and otherwise the
     * remainder is formatted in: a goal of 500 with 320 jumps gives 180.
     */
    private String getTipsString(long value) {
        if (value == 0) {
            return String.format(getResources().getString(R.string.detail_rope_tip_3));
        } else if (value >= mChallenge.getGoal()) {
            return String.format(getResources().getString(R.string.detail_rope_tip_2));
        } else {
            return String.format(getResources().getString(R.string.detail_rope_tip_1), mChallenge.getGoal() - value);
        }
    }

    @Override
    protected String getDisplayValueString() {
        return String.format("%d", Long.valueOf(mValue));
    }

    /**
     * The distance slot shows the session time instead, formatted by getDurationString.
     */
    @Override
    protected String getDistanceString() {
        return getDurationString(mDistance);
    }

    /**
     * Each resume clears rope notifications, refreshes the tip and spoken descriptions, updates
     * today's bar and replaces the start button's click handler.
     */
    @Override
    protected void handleOnResume() {
        getActivity().setTitle(getResources().getString(R.string.ropjumping));
        deleteRopeNotifications();
        TextView tips = (TextView) mRoot.findViewById(R.id.rope_tip);
        tips.setText(getTipsString(mValue));

        LinearLayout mLayout = (LinearLayout)mRoot.findViewById(R.id.detail_calories);
        mLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_calories)+getCaloriesString()+getContext().getResources().getString(R.string.challenge_cal));

        mLayout = (LinearLayout)mRoot.findViewById(R.id.detail_distance);
        mLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_duration)+getDurationDescription(getDurationString(mDistance)));

        SimpleCircleView mCircleView = (SimpleCircleView)mRoot.findViewById(R.id.simpleCircleView);
        mCircleView.setContentDescription(String.format("%s  " + getContext().getResources().getString(R.string.unit_jumps), Long.valueOf(mValue))+getContext().getResources().getString(R.string.goal_talkback)+String.valueOf(mChallenge.getGoal())+getContext().getResources().getString(R.string.unit_jumps)+getPercentageString());
        mCircleView.requestFocus(View.FOCUS_FORWARD);

        // The completion animation is only started while not counting.
        if (countUI.STOP == mCountUIState) {
            startGoalCompletionAnimation(mPercentage);
        }
        updateChartView();

        if (getView() != null) {
            getView().findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A running session is always stopped; starting needs the step counter sensor,
                    // and without it a toast is shown and the state stays STOP.
                    if (mCountUIState != countUI.STOP) {
                        mCountUIState = countUI.STOP;
                        if (view != null && view instanceof TextView) {
                            TextView startText = (TextView) view;
                            startText.setText(R.string.button_start);
                            startText.setTextColor(getResources().getColor(R.color.rope_start_color));
                        }
                        stopRopeDetection();
                    } else {
                        if (availableSensor()) {
                            mCountUIState = countUI.READY;
                            if (view instanceof TextView) {
                                TextView startText = (TextView) view;
                                startText.setText(R.string.button_stop);
                                startText.setTextColor(getResources().getColor(R.color.rope_stop_color));
                            }
                            startRopeDetection();
                        }
                        else {
                            Toast.makeText(getContext(), getResources().getString(R.string.challenge_rope_prevent_message), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Runs for every click, so a refused start reapplies the STOP layout and
                    // replays the completion animation.
                    setCountingMode(mCountUIState, true);
                }
            });
        }

        // Must run on each resume so a count that was reset to zero allows the completion
        // animation to play again.
        handleGoalCompletionAnmationPreferenceWhenDayChanged();
    }

    /**
     * While counting, back ends the session and returns to the summary instead of leaving;
     * otherwise the parent decides.
     */
    @Override
    public boolean onBackPressed() {
        if (mCountUIState != countUI.STOP) {
            if  (getView() != null) {
                TextView startText = (TextView) getView().findViewById(R.id.button_start);
                startText.setText(R.string.button_start);
                startText.setTextColor(getResources().getColor(R.color.rope_start_color));
            }
            mCountUIState = countUI.STOP;
            stopRopeDetection();
            setCountingMode(mCountUIState, true);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * The cover receiver is registered before the sensor starts, and the challenge is marked as
     * jumping in the finally block even when starting the sensor throws; mChallenge must be a
     * RopeJumpingChallenge for the cast.
     */
    private void startRopeDetection() {
        MLTLog.loggingStartRope(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");
        getContext().registerReceiver(mIntentReceiver, intentFilter);
        try {
            mHealthSensorManager.startRopeDetection();
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(getContext(), "[RopeJumpingDetailFragment][startRopeDetection] exception=" + e);
        } finally {
            ((RopeJumpingChallenge)mChallenge).setJumping(true);
        }
    }

    /**
     * Unregistering and stopping share one try, so an exception from unregisterReceiver skips the
     * sensor stop and its toast; the finally block still syncs the last count, clears the jumping
     * flag and checks for a day change.
     */
    private void stopRopeDetection() {
        try {
            getContext().unregisterReceiver(mIntentReceiver);
            if (mHealthSensorManager.isRopeDetection()) {
                mHealthSensorManager.stopRopeDetection();
                Toast.makeText(getContext(), getResources().getString(R.string.detail_rope_toast_saved), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(getContext(), "[RopeJumpingDetailFragment][stopRopeDetection] exception=" + e);
        } finally {
            mUpdater.syncLastSteps(mChallenge);
            ((RopeJumpingChallenge)mChallenge).setJumping(false);
            checkDayChanged();
        }
    }

    /**
     * Only the cover event is handled: state 0 marks the cover open, and any other value,
     * including the -1 used when the extra is missing, marks it closed.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            String intentAction = intent.getAction();
            Log.d("H1", "[RopeJumpingDetailFragment][onReceive] onReceive=" + intentAction);
            if ("com.lge.android.intent.action.ACCESSORY_COVER_EVENT".equals(intentAction)) {
                int coverOp = intent.getIntExtra(
                        "com.lge.intent.extra.ACCESSORY_COVER_STATE", -1);
                if (coverOp == 0) {
                    mIsCoverOpend = true;
                } else {
                    mIsCoverOpend = false;
                }
            }
        }
    };

    /**
     * Called with the animation progress; the texts are scaled by it on the value view's thread,
     * and at exactly 1.0 the final strings are shown instead of scaled numbers.
     */
    @Override
    public void onInterpolationChange(final float interpolation) {
        if(getView() == null) return;
        final TextView tv_value = (TextView)getView().findViewById(R.id.value);
        final TextView tv_cal = (TextView)getView().findViewById(R.id.calories);
        final TextView tv_distance = (TextView)getView().findViewById(R.id.distance);
        tv_value.post(new Runnable() {
            @Override
            public void run() {
                if(isAdded()) {
                    float value = mValue * interpolation;
                    // Calories are scaled and divided by 1000: with 52,000 and progress 0.5 the
                    // shown value is 26.
                    int res = (int)((float) mCalories * interpolation / 1000);
                    if (interpolation != 1.0f) {
                        String valueText = String.format("%d", Long.valueOf((long) value));
                        tv_value.setText(valueText);
                        tv_cal.setText(getCaloriesStringForInterpolation(res));
                        tv_distance.setText(getDurationString(mDistance * interpolation));
                    } else {
                        tv_value.setText(mChallenge.getDisplayValueString());
                        tv_cal.setText(getCaloriesString());
                        tv_distance.setText(getDistanceString());
                    }
                }
            }
        });
    }

    /**
     * Cancels one notification per stored count, with ids from NOTIFICATION_ID_ROPE up to
     * NOTIFICATION_ID_ROPE + count - 1; a count of zero or the -1 written on stop cancels nothing.
     */
    private void deleteRopeNotifications() {
        int count = (int)PreferenceUtils.LoadLastRopeNotificationCount(getContext());
        if (count > 0) {
            for (int i = count-1; i >= 0; i--) {
                NotificationManager notificationManager = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(ChallengeAlarmReceiver.NOTIFICATION_ID_ROPE + i);
            }
        }
    }

    /**
     * Rope counting may start only when the provider lists a sensor whose id matches the step
     * counter constant.
     */
    private boolean availableSensor() {
        HealthDataProvider mHealthDataProvider = HealthDataProvider.getInstance(getContext());

        for (Sensor sens : mHealthDataProvider.getSensorList()) {
            if (sens.getID() == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER)
                return true;
        }

        return false;
    }

    /**
     * When the visitor reports that the challenge's day has changed, the updater is asked to send
     * its message.
     */
    private void checkDayChanged() {
        if (SetStartTimestampVisitor.IsDayChanged((RopeJumpingChallenge)mChallenge)) {
            mUpdater.sendMessage();
        }
    }

    /**
     * Clears the played flag once today's count is back at zero, so the completion animation can
     * play again for the new day.
     */
    private void handleGoalCompletionAnmationPreferenceWhenDayChanged() {
        if (mValue == 0 && PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), getChallengeType())) {
            PreferenceUtils.SetDetailCompletionAnimationPlayed(getContext(), getChallengeType(), false);
        }
    }
}
