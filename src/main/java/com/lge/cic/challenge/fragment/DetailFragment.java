/*
 * Shows one challenge's detail screen: an animated progress circle with value, calories and
 * distance texts, and a horizontally scrolling bar chart under a 24-hour timeline. onCreate gets
 * the shared ChallengeUpdater, reads today's status and picks the challenge of this fragment's
 * type. onCreateView then builds the views, starts the circle animation (whose interpolation
 * callback counts the texts up) and wires the chart and scroll listeners. Later updater callbacks
 * replace the challenge, refresh the texts on the UI thread and push pace maker data into the
 * chart. The cached percentage, value, calories and distance fields are the state every render
 * path reads, and the listeners are removed in cleanup on pause or on view destruction, depending
 * on activity-based mode.
 */
package com.lge.cic.challenge.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeUpdater;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.view.detail.BarChartView;
import com.lge.cic.challenge.view.detail.NotifiableHorizontalScrollView;
import com.lge.cic.challenge.view.list.SimpleCircleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DetailFragment extends ChallengeFragment
        implements SimpleCircleView.OnInterpolationChangeListener, ChallengeUpdater.OnUpdateListener, View.OnLayoutChangeListener, NotifiableHorizontalScrollView.OnHScrollChangeListener {

    /**
     * Character count above which the calories or distance text counts as long in
     * setCaloriesDistancesTextLayout; for example "123456" (6 characters) is long and "12.5" is
     * short.
     */
    static final int MAX_TEXT_SIZE = 5;
    /**
     * Current challenge, replaced by setChallenge and by onUpdate; every render method
     * dereferences it, so it must be set before onCreateView runs.
     */
    Challenge mChallenge;
    /**
     * Shared updater from ChallengeUpdater.getInstance; cleanup sets it to null, while
     * stopListening only unregisters and keeps the reference.
     */
    ChallengeUpdater mUpdater;
    /**
     * View id of the BarChartView inside the layout that this fragment makes visible and drives;
     * it is saved as "res" and restored in onCreate.
     */
    private int mId;
    /**
     * Width of the default display in pixels, measured in onCreateView before initTimeline, which
     * divides it into label and gradation widths.
     */
    private int mWidth;
    /**
     * First timeline gradation image; its width is the scroll position at which onScrollChange
     * swaps the AM/PM labels.
     */
    private ImageView mImageView;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    /**
     * Becomes true after the first layout change seen while the fragment has a view, so the
     * initial scroll and pace maker update run once.
     */
    private boolean mInitUI = false;
    private boolean mMileUsed;
    protected View mRoot;
    /**
     * Guards requestAnimation so the circle animation starts at most once unless
     * setAnimationRequested resets it.
     */
    private boolean mAnimationRequested = false;
    /**
     * False until the circle animation ends or is cancelled; onResume refreshes the texts only
     * after that, because the interpolation callback writes them while the animation runs.
     */
    private boolean mAnimationEnded;

    /**
     * Cached copies of the challenge's percentage, distance (divided by 1000 for kilometres),
     * calories and display value, filled by updateValues or by the fluent setters.
     */
    float mPercentage = 0f;
    double mDistance = 0;
    double mCalories = 0;
    long mValue = 0;

    /**
     * Protected so a subclass can point the fragment at another layout before onCreateView
     * inflates it.
     */
    protected int mLayout = R.layout.fragment_challenge_detail;

    /**
     * Fluent setter that returns this, so callers can chain it with the other setters when
     * building the fragment.
     */
    public DetailFragment setBarChartView(final int id) {
        mId = id;
        return this;
    }

    protected String getPercentageString() {
        return Challenge.GetPercentageString(getContext(), mPercentage);
    }

    protected String getCaloriesString() {
        // Returns an empty string while the fragment is detached, because the formatter needs a
        // context.
        if (isAdded()) {
            return Challenge.GetCaloriesString(getContext(), mCalories);
        } else {
            return "";
        }
    }

    protected String getDistanceString() {
        // mDistance is divided by 1000 to get kilometres and then converted to miles. A positive
        // distance under 0.1 mi is shown as 0.1 so it never reads as zero; for example 50 gives
        // 0.05 km, about 0.03 mi, shown as "0.1". A zero distance stays "0.0".
        if (mMileUsed) {
            double distance = UtilDateTime.KilometerToMile(mDistance / 1000);
            if (distance < 0.1) {
                distance = mDistance > 0 ? 0.1f : 0;
            }
            return String.format("%.1f", distance);
        } else {
            return Challenge.GetDistanceString(getContext(), mDistance);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRoot must be assigned before setResources, because setCaloriesDistancesTextLayout looks
        // its views up through mRoot rather than through the passed view.
        mRoot = inflater.inflate(mLayout, container, false);
        // In fragment-based mode the host's action bar title follows the challenge type; the cast
        // assumes the context is an AppCompatActivity.
        if (!PreferenceUtils.IsActivityBasedEnabled() && getContext() != null && ((AppCompatActivity) getContext()).getSupportActionBar() != null) {
            ((AppCompatActivity) getContext()).getSupportActionBar().setTitle(mChallenge.getType().getTitleRes());
        }
        // Values are zeroed before the first setResources, so the texts start at zero; the real
        // values are loaded just after, and the circle animation counts up to them.
        mValue = 0;
        mCalories = 0.0;
        mPercentage = 0f;
        mDistance = 0.0;
        setResources(mRoot);

        setChallengeType(mChallenge.getType());
        mPercentage = mChallenge.getPercentage();
        mCalories = mChallenge.getCalories();
        mDistance = mChallenge.getDistances();
        mValue = mChallenge.getDisplayValue();

        // requestAnimation registers this fragment for interpolation callbacks and animates the
        // circle and the percentage text toward mPercentage.
        SimpleCircleView circle = mRoot.findViewById(R.id.simpleCircleView);
        TextView percentage = mRoot.findViewById(R.id.percentage);
        requestAnimation(circle, percentage);

        // The chart with id mId is shown and its layout changes are reported to onLayoutChange,
        // which adds the side padding views and does the first scroll.
        final BarChartView barchartview = mRoot.findViewById(mId);
        barchartview.setVisibility(View.VISIBLE);
        barchartview.addOnLayoutChangeListener(this);
        barchartview.setGoalAchieved(getGoalAchived());
        barchartview.setChallengeType(getChallengeType());
        if (PreferenceUtils.GetBarChartAniFeature()) {
            barchartview.setStartAnimation();
        }
        // Scroll changes feed onScrollChange (AM/PM labels and chart scroll offset), and touch
        // changes go straight to the chart.
        final NotifiableHorizontalScrollView scrollview = mRoot.findViewById(R.id.scrollview);
        scrollview.setOnHScrollChangeListener(this);
        scrollview.setOnTouchChangeListener(barchartview);

        // These AM/PM labels must be looked up before initTimeline, which sets their visibility.
        mLeftTextView = mRoot.findViewById(R.id.ampmleft);
        mRightTextView = mRoot.findViewById(R.id.ampmright);

        // The display width is needed before initTimeline, which sizes labels and gradations from
        // it.
        Point size = new Point();
        ((DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY).getSize(size);
        mWidth = size.x;

        initTimeline(mRoot);

        SimpleCircleView simpleCircleView = mRoot.findViewById(R.id.simpleCircleView);
        LinearLayout caloriesLayout = mRoot.findViewById(R.id.detail_calories);
        LinearLayout distancesLayout = mRoot.findViewById(R.id.detail_distance);
        // The spoken description joins the value and unit, the goal and unit, and the percentage;
        // floors are used for CLIMBUP and minutes for every other type.
        if (mChallenge.getType() != ChallengeType.Type.CLIMBUP) {
            simpleCircleView.setContentDescription(String.format("%s  " + getContext().getResources().getString(R.string.unit_minutes), mValue) +
                    getContext().getResources().getString(R.string.goal_talkback) + String.valueOf(mChallenge.getGoal()) +
                    getContext().getResources().getString(R.string.unit_minutes) + getPercentageString());
        } else {
            simpleCircleView.setContentDescription(String.format("%s  " + getContext().getResources().getString(R.string.unit_floors), mValue) +
                    getContext().getResources().getString(R.string.goal_talkback) + String.valueOf(mChallenge.getGoal()) +
                    getContext().getResources().getString(R.string.unit_floors) + getPercentageString());
        }
        simpleCircleView.requestFocus(View.FOCUS_FORWARD);
        caloriesLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_calories) + getCaloriesString() + getContext().getResources().getString(R.string.challenge_cal));

        TextView distanceUnit = distancesLayout.findViewById(R.id.distanceUnit);
        // The unit label and description read the activity's current mile setting, while
        // getDistanceString converts using mMileUsed, which was read in onCreate.
        if (((ChallengeActivity) getActivity()).getMileUsed()) {
            distancesLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_distance) + getDistanceString() + getContext().getResources().getString(R.string.unit_mile));
            distanceUnit.setText(getContext().getResources().getString(R.string.unit_mi));
        } else {
            distancesLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_distance) + getDistanceString() + getContext().getResources().getString(R.string.unit_km));
            distanceUnit.setText(getContext().getResources().getString(R.string.unit_km));
        }

        TextView textview = mRoot.findViewById(R.id.goalTitle);
        textview.setText(getResources().getString(R.string.goal_talkback) + " ");

        return mRoot;
    }

    public void onResume() {
        super.onResume();

        // Before the circle animation finishes, onInterpolationChange owns these texts, so they
        // are refreshed only afterwards with values that updates may have changed.
        if (isInitAnimationEnded()) {
            final TextView value = getView().findViewById(R.id.value);
            if (value != null) {
                value.setText(getDisplayValueString());
            }
            final TextView calories = getView().findViewById(R.id.calories);
            if (calories != null) {
                calories.setText(getCaloriesString());
            }

            final TextView distance = getView().findViewById(R.id.distance);
            if (distance != null) {
                distance.setText(getDistanceString());
            }
        }

        stopGoalCompletionAnimation();

        // Rebuilds the timeline and the chart's time format, so a 12/24-hour setting changed while
        // paused takes effect.
        handleOnResume();
    }

    private boolean getGoalAchived() {
        ChallengeLog.Debug(getContext(), "[DetailFragment][getGoalAchieved] type=" + getChallengeType() + ", mPercentage=" + mPercentage);
        // Goal counts as achieved at 100 percent or more; for example 99.9 is not achieved.
        return mPercentage >= 100;
    }

    protected void addPaddingViews() {
        if (getView() != null) {
            final View view = getView();
            final FrameLayout fragmentLayout = view.findViewById(R.id.chartlayout);
            // Posted so that it runs after the current layout pass, when the chart's measured
            // height and the timeline's height are known.
            fragmentLayout.post(() -> {
                if (isAdded()) {
                    // Views from an earlier call are removed first, so repeated layout changes do
                    // not pile up padding views.
                    if (fragmentLayout.findViewWithTag("BarChartLeftView") != null) {
                        fragmentLayout.removeView(fragmentLayout.findViewWithTag("BarChartLeftView"));
                    }

                    if (fragmentLayout.findViewWithTag("BarChartRightView") != null) {
                        fragmentLayout.removeView(fragmentLayout.findViewWithTag("BarChartRightView"));
                    }

                    final BarChartView barchartview = view.findViewById(mId);

                    // Each side strip is as wide as the scroll view side margin plus the chart
                    // padding, so it covers the chart edges on both sides of the screen.
                    int marginSide = getResources().getDimensionPixelSize(R.dimen.fragment_detail_scrollview_marginleftright);
                    int padding = getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_paddingleftright);
                    final int margin = marginSide + padding;

                    final int timelineHeight = fragmentLayout.findViewById(R.id.timeline).getHeight();
                    final int top = 0;

                    View leftView = new View(getContext());
                    leftView.setTag("BarChartLeftView");
                    leftView.setBackgroundColor(Color.WHITE);
                    leftView.setX(0);
                    leftView.setY(top);
                    ChallengeLog.Essential(getContext(), "[DetailFragment][addPaddingView] barcharview height=" + barchartview.getMeasuredHeight() + ", timelineHeight=" + timelineHeight + ", top=" + top);
                    // Height covers the chart plus the timeline below it; with top fixed at 0 the
                    // subtraction has no effect.
                    fragmentLayout.addView(leftView, new ViewGroup.LayoutParams(margin, barchartview.getMeasuredHeight() + timelineHeight - top));
                    View rightView = new View(getContext());
                    rightView.setTag("BarChartRightView");
                    rightView.setBackgroundColor(Color.WHITE);
                    // The right strip sits flush with the right screen edge; for example, with
                    // mWidth 1080 and margin 48 it starts at x 1032.
                    rightView.setX(mWidth - margin);
                    rightView.setY(top);
                    fragmentLayout.addView(rightView, new ViewGroup.LayoutParams(margin, barchartview.getMeasuredHeight() + timelineHeight - top));
                }
            });
        }
    }

    protected void initTimeline(View view) {
        final LinearLayout numbers = view.findViewById(R.id.numbers);
        final int marginSide = getResources().getDimensionPixelSize(R.dimen.fragment_detail_scrollview_marginleftright);
        // About 13 hour labels fit in one screen width inside the side margins, so the 25 labels
        // span roughly two screens.
        int base = (mWidth - (marginSide * 2)) / 13;
        numbers.removeAllViews();

        // 25 labels cover hours 0 through 24. In 12-hour format i % 12 maps 0, 12 and 24 to 12
        // and, for example, 13 to 1; the AM/PM labels are shown only in that format.
        for (int i = 0; i < 25; i++) {
            final TextView textview = new TextView(getContext());
            // Checks the system 12/24-hour setting for the current context.
            DateFormat df = new DateFormat();
            if (df.is24HourFormat(getContext())) {
                textview.setText(String.format("%d", i));
                mLeftTextView.setVisibility(View.INVISIBLE);
                mRightTextView.setVisibility(View.INVISIBLE);
            } else {
                final int hour = i % 12 == 0 ? 12 : i % 12;
                textview.setText(String.format("%d", hour));
                mLeftTextView.setVisibility(View.VISIBLE);
                mRightTextView.setVisibility(View.VISIBLE);
            }
            textview.setTextAppearance(getContext(), R.style.TextAppearance_PaceMakerView_TimeLine);
            // Math.round adds 0 pixels for i 0 to 9 and 1 pixel for i 10 to 24 (10 * 0.05 = 0.5
            // rounds up), widening later labels slightly.
            textview.setWidth(base + (int) Math.round(i * 0.05));
            textview.setGravity(Gravity.CENTER);
            textview.setIncludeFontPadding(false);
            numbers.addView(textview, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final LinearLayout timeline = view.findViewById(R.id.timeline);
        timeline.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_paddingleftright);
        int marginLR = getResources().getDimensionPixelSize(R.dimen.fragment_detail_scrollview_marginleftright);
        // Each gradation is a screen width minus the margins and padding on both sides, and two of
        // them make the timeline background.
        int margin = (padding + marginLR) * 2;

        final ImageView left = new ImageView(getContext());
        left.setImageResource(R.drawable.bg_lghealth_challenge_gradation);
        left.setScaleType(ImageView.ScaleType.FIT_XY);
        timeline.addView(left, new LinearLayout.LayoutParams(mWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageView = left;
        final ImageView right = new ImageView(getContext());
        right.setImageResource(R.drawable.bg_lghealth_challenge_gradation);
        // overlap the first gradation slightly
        right.setX(-2);
        right.setScaleType(ImageView.ScaleType.FIT_XY);
        timeline.addView(right, new LinearLayout.LayoutParams(mWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void createChallengeUpdater() {
        // Listening stays off while the updater initializes and reads today's status, and the
        // fragment registers for updates only after that list is read.
        mUpdater = ChallengeUpdater.getInstance(getContext());
        // disable temporarily
        mUpdater.enableBioDBChangeListening(false);
        mUpdater.initialize();
        ArrayList<Challenge> challenges = mUpdater.updateTodayStatus();
        mUpdater.enableBioDBChangeListening(true);
        mUpdater.addOnUpdateListener(this);

        // The loop runs from the end and does not break, so among several entries of this type the
        // last call, which is the earliest entry in list order, wins.
        for (int i = challenges.size() - 1; i >= 0; i--) {
            if (challenges.get(i).getType() == getChallengeType()) {
                setChallenge(challenges.get(i));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once the activity is attached. mMileUsed feeds getDistanceString and
        // onInterpolationChange, which convert the distance to miles, while onCreateView and
        // setPrivateResources read the activity's setting directly for the unit label.
        if (getActivity() instanceof ChallengeActivity) {
            mMileUsed = ((ChallengeActivity) getActivity()).getMileUsed();
        }
        // Retaining the instance keeps the cached fields and the challenge across configuration
        // changes, so the restore below runs only when the type was lost.
        setHasOptionsMenu(true);
        setRetainInstance(true);
        // With no type set, a saved state carrying "type" and "res" from onSaveInstanceState is
        // required.
        if (getChallengeType() == null) {
            setChallengeType(ChallengeType.GetType(savedInstanceState.getInt("type")));
            mId = savedInstanceState.getInt("res");
        }

        // Needs the challenge type to be known, because it chooses the challenge by type.
        createChallengeUpdater();
    }

    private void cleanup() {
        // Detaches this fragment from the circle's interpolation callbacks, unregisters from the
        // updater and removes the chart layout listener, so no callback reaches a torn-down
        // fragment.
        if (mRoot != null) {
            SimpleCircleView simpleCircleView = mRoot.findViewById(R.id.simpleCircleView);
            simpleCircleView.setOnPercentageChangeListener(null);
        }
        if (mUpdater != null) {
            ChallengeLog.Debug(getContext(), "[DetailFragment][cleanup] call enableBioDBChangeListening");
            mUpdater.enableBioDBChangeListening(false);
            mUpdater.removeOnChallengeUpdateListener(this);
            mUpdater = null;
        }
        if (getView() != null && getView().findViewById(mId) != null) {
            getView().findViewById(mId).removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In activity-based mode the teardown happens on pause; otherwise it waits until the view
        // is destroyed.
        if (PreferenceUtils.IsActivityBasedEnabled()) {
            cleanup();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!PreferenceUtils.IsActivityBasedEnabled()) {
            cleanup();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Stops update callbacks before leaving for the list, the same as when the stop challenge
        // dialog is confirmed.
        if (id == android.R.id.home) {
            stopListening();
            backToList();
            return true;
        } else if (id == R.id.action_setup) {
            handleSetup();
            return true;
        } else if (id == R.id.action_stop) {
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_stop_challenge);
            // On KitKat only, the dialog root is painted white and the window background made
            // transparent.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                View root = dialog.findViewById(R.id.root);
                root.setBackgroundColor(Color.WHITE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();

            Button btn = dialog.findViewById(R.id.yes);
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stopping the challenge pauses its goal, sets last best, today's record
                        // and achieved timestamp to -1, resets the daily preferences and erases
                        // the pace maker log for this type.
                        stopListening();
                        PreferenceUtils.PauseGoal(getContext(), getChallengeType());
                        PreferenceUtils.SetLastBest(getContext(), getChallengeType(), -1);
                        PreferenceUtils.SetTodayRecord(getContext(), getChallengeType(), -1);
                        PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), -1);
                        PreferenceUtils.ResetDailyPreferences(getContext(), getChallengeType());
                        ChallengeUpdater.ErasePaceMakerLog(getContext(), getChallengeType());
                        dialog.dismiss();
                        backToList();
                    }
                });
            }

            btn = dialog.findViewById(R.id.no);
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fluent setters that write the cached display values directly, without touching mChallenge.
     */
    public DetailFragment setPercentage(float percentage) {
        mPercentage = percentage;
        return this;
    }

    public DetailFragment setCalories(double calories) {
        mCalories = calories;
        return this;
    }

    public DetailFragment setDistance(double distance) {
        mDistance = distance;
        return this;
    }

    public DetailFragment setValue(long value) {
        // Logs the old value, since the assignment comes after the log call.
        ChallengeLog.Debug(getContext(), "[DetailFragment][setValue] type=" + getChallengeType() + ", mValue=" + mValue);
        mValue = value;
        return this;
    }

    public DetailFragment setChallenge(Challenge challenge) {
        mChallenge = challenge;
        // Copies the challenge's values into the cached fields and also updates the fragment's
        // type.
        updateValues();
        ChallengeLog.Debug(getContext(), "[DetailFragment][setChallenge] type=" + mChallenge.getType() + ", mCalories=" + mCalories + ", mDistance=" + mDistance + ", mValue=" + mValue);
        return this;
    }

    /**
     * Distance and the other values come from the challenge unconverted; mile conversion happens
     * only when formatting.
     */
    protected void updateValues() {
        mCalories = mChallenge.getCalories();
        mDistance = mChallenge.getDistances();
        mPercentage = mChallenge.getPercentage();
        mValue = mChallenge.getDisplayValue();
        setChallengeType(mChallenge.getType());
    }

    @Override
    public void onUpdate(ArrayList<Challenge> status) {
        // Searches from the end and stops at the first hit, so the last entry of this type in list
        // order is used; if none matches, the previous challenge is kept and re-read.
        for (int i = status.size() - 1; i >= 0; i--) {
            if (getChallengeType() == status.get(i).getType()) {
                mChallenge = status.get(i);
                break;
            }
        }
        updateValues();
        ChallengeLog.Debug(getContext(), "[DetailFragment][onUpdate][" + Thread.currentThread().getId() + "] mPercentage=" + mPercentage + ", mValue=" + mValue);

        // View changes are posted to the UI thread, and isAdded is checked again when the runnable
        // runs, since the fragment may have detached by then.
        if (getContext() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getActivity() != null) {
                        setResources(getActivity().findViewById(R.id.root));
                    }
                }
            });
        }

        updatePaceMakerView();
    }

    protected void updatePaceMakerView() {
        if (getActivity() != null) {
            // The updater fills these three lists for the chart; they are handed to the chart only
            // when the percentage is positive, otherwise the chart gets a "no logs" description.
            ArrayList<BarChartView.PaceMakerUnit> blockMins = new ArrayList<>();
            ArrayList<BarChartView.PaceMakerUnit> goals = new ArrayList<>();
            ArrayList<BarChartView.PaceMakerUnit> peaks = new ArrayList<>();
            final BarChartView bc = getActivity().findViewById(mId);
            if (bc != null) {
                mUpdater.getPaceMakerData(bc, blockMins, goals, peaks);
                bc.setPercentage(mPercentage);
                bc.setGoalAchieved(getGoalAchived());
                bc.setNextSyncTimestamp(mChallenge.getNextSyncTimestamp());
                if (mPercentage > 0) {
                    bc.updatePaceMaker(blockMins, goals, peaks);
                } else {
                    bc.setContentDescription(getString(R.string.detail_water_no_logs1));
                }

                // The goal completion animation is triggered with the current percentage after
                // each chart refresh.
                startGoalCompletionAnimation(mPercentage);
            }
        }
    }

    protected void setPrivateResources(View view) {
        ((TextView) view.findViewById(R.id.calories)).setText(getCaloriesString());

        TextView distance = view.findViewById(R.id.distance);
        distance.setText(getDistanceString());
        setCaloriesDistancesTextLayout();
        LinearLayout distancesLayout = view.findViewById(R.id.detail_distance);
        TextView distancesUnitText = distancesLayout.findViewById(R.id.distanceUnit);
        if (((ChallengeActivity) getActivity()).getMileUsed()) {
            distancesLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_distance) + getDistanceString() + getContext().getResources().getString(R.string.unit_mile));
            distancesUnitText.setText(getContext().getResources().getString(R.string.unit_mi));
        } else {
            distancesLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_distance) + getDistanceString() + getContext().getResources().getString(R.string.unit_km));
            distancesUnitText.setText(getContext().getResources().getString(R.string.unit_km));
        }
    }


    protected void setResources(View view) {
        // Skips rendering when there is no view or the fragment is detached, for example when an
        // update arrives after the user leaves.
        if (view == null || !isAdded()) {
            return;
        }

        setPrivateResources(view);

        LinearLayout caloriesLayout = view.findViewById(R.id.detail_calories);
        caloriesLayout.setContentDescription(getContext().getResources().getString(R.string.challenge_calories) + getCaloriesString() + getContext().getResources().getString(R.string.challenge_cal));
        SimpleCircleView simpleCircleView = view.findViewById(R.id.simpleCircleView);
        if (mChallenge.getType() != ChallengeType.Type.CLIMBUP) {
            simpleCircleView.setContentDescription(String.format("%s  " + getContext().getResources().getString(R.string.unit_minutes), mValue) +
                    getContext().getResources().getString(R.string.goal_talkback) + String.valueOf(mChallenge.getGoal()) +
                    getContext().getResources().getString(R.string.unit_minutes) + getPercentageString());
        } else {
            simpleCircleView.setContentDescription(String.format("%s  " + getContext().getResources().getString(R.string.unit_floors), mValue) +
                    getContext().getResources().getString(R.string.goal_talkback) + String.valueOf(mChallenge.getGoal()) +
                    getContext().getResources().getString(R.string.unit_floors) + getPercentageString());
        }

        simpleCircleView.requestFocus(View.FOCUS_FORWARD);
        // Refreshes the value, percentage, calories and goal texts, then the circle's percentage,
        // color and click handler.
        updateTextViewText(view);

        setSimpleCircleView(view);
    }

    protected void setCaloriesDistancesTextLayout() {
        // Margins depend on whether each of the two texts is longer than MAX_TEXT_SIZE. The four
        // branches cover every combination, so exactly one runs: both short gives 62dp outer
        // margins, otherwise 12dp, and when only one text is long the short side gets a 20dp inner
        // margin.
        LinearLayout detailCalDistLayout = mRoot.findViewById(R.id.detail_cal_distance);
        LinearLayout.LayoutParams calDistParams = (LinearLayout.LayoutParams) detailCalDistLayout.getLayoutParams();

        LinearLayout caloriesLayout = mRoot.findViewById(R.id.calories_value);
        LinearLayout.LayoutParams caloriesParams = (LinearLayout.LayoutParams) caloriesLayout.getLayoutParams();
        LinearLayout distanceLayout = mRoot.findViewById(R.id.distance_value);
        LinearLayout.LayoutParams distancesParams = (LinearLayout.LayoutParams) distanceLayout.getLayoutParams();

        TextView caloriesValTextView = mRoot.findViewById(R.id.calories);
        TextView distancesValTextView = mRoot.findViewById(R.id.distance);

        // Both long: 12dp outer margins and no inner margins.
        if ((caloriesValTextView.getText().length() > MAX_TEXT_SIZE) && (distancesValTextView.getText().length() > MAX_TEXT_SIZE)) {
            calDistParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics()));
            calDistParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics()));
            detailCalDistLayout.setLayoutParams(calDistParams);

            caloriesParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                   0, getResources().getDisplayMetrics()));
            caloriesLayout.setLayoutParams(caloriesParams);

            distancesParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0, getResources().getDisplayMetrics()));
            distanceLayout.setLayoutParams(distancesParams);
        } else if ((caloriesValTextView.getText().length() <= MAX_TEXT_SIZE) && (distancesValTextView.getText().length() > MAX_TEXT_SIZE)) {
            calDistParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics()));
            calDistParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics()));
            detailCalDistLayout.setLayoutParams(calDistParams);

            caloriesParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, getResources().getDisplayMetrics()));
            caloriesLayout.setLayoutParams(caloriesParams);
            distancesParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0, getResources().getDisplayMetrics()));
            distanceLayout.setLayoutParams(distancesParams);
        } else if ((caloriesValTextView.getText().length() > MAX_TEXT_SIZE) && (distancesValTextView.getText().length() <= MAX_TEXT_SIZE)) {
            calDistParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics()));
            calDistParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics()));
            detailCalDistLayout.setLayoutParams(calDistParams);

            caloriesParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0, getResources().getDisplayMetrics()));
            caloriesLayout.setLayoutParams(caloriesParams);

            distancesParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, getResources().getDisplayMetrics()));
            distanceLayout.setLayoutParams(distancesParams);
        } else if ((caloriesValTextView.getText().length() <= MAX_TEXT_SIZE) && (distancesValTextView.getText().length() <= MAX_TEXT_SIZE)) {
            calDistParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    62, getResources().getDisplayMetrics()));
            calDistParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    62, getResources().getDisplayMetrics()));
            detailCalDistLayout.setLayoutParams(calDistParams);

            caloriesParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0, getResources().getDisplayMetrics()));
            caloriesLayout.setLayoutParams(caloriesParams);

            distancesParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0, getResources().getDisplayMetrics()));
            distanceLayout.setLayoutParams(distancesParams);
        }
    }

    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
        // The padding views are rebuilt on every layout change of the chart, because its height
        // can change.
        addPaddingViews();
        if (getView() != null) {
            if (!mInitUI) { // only handled on the first layout
                if (view instanceof BarChartView) {
                    BarChartView barchartview = (BarChartView) view;
                    HorizontalScrollView scroll = getView().findViewById(R.id.scrollview);
                    // Scrolls to the position the chart reports, and only then fills it with pace
                    // maker data.
                    scroll.smoothScrollTo(barchartview.getScrollPosX(), 0);
                    updatePaceMakerView();
                }
                // Set even when the view is not a BarChartView, so later layout changes never
                // retry this step.
                mInitUI = true;
            }
        }
    }

    protected void requestAnimation(final SimpleCircleView simpleCircleView, TextView percentage) {
        if (!mAnimationRequested) {
            mAnimationRequested = true;

            // The circle calls back onInterpolationChange as it animates, which drives the
            // count-up of the texts.
            simpleCircleView.setOnPercentageChangeListener(this);
            simpleCircleView.setPercentage(mPercentage);

            // Color thresholds: above 99 is good, 50 to 99 is in progress, below 50 is bad; for
            // example 99.5 is good and 49.9 is bad.
            simpleCircleView.setProgressCircleColor((mPercentage > 99) ? getContext().getResources().getColor(R.color.circle_good) :
                    (mPercentage >= 50 && mPercentage <= 99) ? getContext().getResources().getColor(R.color.circle_progress) :
                            getContext().getResources().getColor(R.color.circle_bad));
            simpleCircleView.startCircleAnimation(800, percentage, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mAnimationEnded = false;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ChallengeLog.Debug(getContext(), "[DetailFragment][requestAnimation] animation end..");

                    if (simpleCircleView != null) {
                        simpleCircleView.postInvalidate();
                    }
                    // Both end and cancel mark the animation as finished, so onResume resumes
                    // refreshing the texts either way.
                    mAnimationEnded = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    ChallengeLog.Debug(getContext(), "[DetailFragment][requestAnimation] animation cancel..");
                    mAnimationEnded = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }


    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (getView() != null) {
            // Computed only for the log line below.
            final int maxMovingWidth = mWidth - (getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_marginleftright) * 2);
            Calendar calendar = Calendar.getInstance();
            // Formats hour 0 and hour 23 with the "a" pattern in the configuration locale to get
            // the morning and evening markers.
            SimpleDateFormat sdf = new SimpleDateFormat("a", getResources().getConfiguration().locale);

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            final String ampmStr1 = sdf.format(calendar.getTime());

            calendar.set(Calendar.HOUR_OF_DAY, 23);
            final String ampmStr2 = sdf.format(calendar.getTime());

            ChallengeLog.Essential(getContext(), "[DetailFragment][onScrollChange] timelineWidth=" + maxMovingWidth + ", x=" + scrollX + ", imageview width=" + mImageView.getWidth());
            // Once the scroll passes the first gradation's width, the view shows the second half
            // of the day, so the left label shows the evening marker and the right one the morning
            // marker.
            if (mImageView.getWidth() <= scrollX) {
                mLeftTextView.setText(ampmStr2);
                mRightTextView.setText(ampmStr1);
            } else {
                mLeftTextView.setText(ampmStr1);
                mRightTextView.setText(ampmStr2);
            }

            // Passes the scroll offset to the chart and hides any bubble it is showing.
            BarChartView barchartview = getView().findViewById(mId);
            barchartview.updateScrollX(scrollX);
            barchartview.hideBubbleMessage();
        }
    }

    @Override
    public void onInterpolationChange(final float interpolation) {
        if (getView() != null) {
            final TextView value = getView().findViewById(R.id.value);
            final TextView calories = getView().findViewById(R.id.calories);
            final TextView distance = getView().findViewById(R.id.distance);
            // Posted to the value view's queue so the texts change on the UI thread; isAdded is
            // checked when it runs.
            value.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // Intermediate frames scale the cached values by the interpolation
                        // fraction and truncate them; for example mValue 40 at 0.5 shows "20".
                        float targetValue = mValue * interpolation;
                        float targetDistance = (float) mDistance * interpolation / 1000;
                        int targetCalorie = (int) ((float) mCalories * interpolation / 1000);

                        // At exactly 1.0 the regular formatters are used, so the final texts match
                        // the other render paths, including the 0.1 mile floor.
                        if (interpolation != 1.0f) {
                            value.setText(String.format("%d", (long) targetValue));
                            calories.setText(getCaloriesStringForInterpolation(targetCalorie));
                            if (mMileUsed) {
                                // Converts to miles first and then scales, so the count-up ends at
                                // the same mile figure.
                                double milesKm = UtilDateTime.KilometerToMile(mDistance / 1000);
                                distance.setText(getDistanceStringForInterpolation(milesKm * interpolation));
                            } else {
                                distance.setText(getDistanceStringForInterpolation(targetDistance));
                            }
                        } else {
                            value.setText(getDisplayValueString());
                            calories.setText(getCaloriesString());
                            distance.setText(getDistanceString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to report that the back press was handled by returning to the list.
        backToList();
        return true;
    }

    /**
     * Unlike cleanup, keeps mUpdater, so later calls through it still work.
     */
    private void stopListening() {
        if (mUpdater != null) {
            mUpdater.enableBioDBChangeListening(false);
            mUpdater.removeOnChallengeUpdateListener(this);
        }
    }

    private void handleSetup() {
        stopListening();
        OnFragmentChangeListener listener = getOnFragmentChangeListener();
        // A fresh detail fragment for the current challenge is handed to the setup fragment as the
        // screen to return to, along with the current goal value.
        DetailFragment prev = (DetailFragment) ChallengeFragment.createDetailChallengeFragment(getContext(), mChallenge);
        if (listener != null) {

            listener.onChange(ChallengeFragment.createSetupChallengeFragment(getContext(),
                    getChallengeType(), mChallenge.getValue(), prev));
        }
    }


    /**
     * Overridable formatters for in-animation texts: one decimal for distance and an integer for
     * calories.
     */
    protected String getDistanceStringForInterpolation(double targetDistance) {
        return String.format("%.1f", targetDistance);
    }

    protected String getCaloriesStringForInterpolation(int targetCalorie) {
        return String.format("%d", targetCalorie);
    }

    protected void handleOnResume() {
        if (isAdded()) {
            if (mRoot != null) {
                // The timeline is rebuilt in place; initTimeline clears both rows before adding
                // views, so repeated calls do not duplicate them.
                initTimeline(mRoot);
                BarChartView barchartview = mRoot.findViewById(mId);
                barchartview.updateTimeFormat();
            }
        }
    }

    protected void setSimpleCircleView(View view) {
        SimpleCircleView simpleCircleView = view.findViewById(R.id.simpleCircleView);
        // setPercentage returns whether a redraw is needed, and the circle is invalidated only
        // then.
        boolean update = simpleCircleView.setPercentage(mPercentage);
        simpleCircleView.setProgressCircleColor((mPercentage > 99) ? getContext().getResources().getColor(R.color.circle_good) :
                (mPercentage >= 50 && mPercentage <= 99) ? getContext().getResources().getColor(R.color.circle_progress) :
                        getContext().getResources().getColor(R.color.circle_bad));

        if (update) {
            ChallengeLog.Debug(getContext(), "[DetailFragment][setSimpleCircleView] id=" + Thread.currentThread().getId() + ", update=" + update);

            simpleCircleView.postInvalidate();
        }

        // The click handler is replaced on every setResources call; it opens a dialog whose change
        // button leads to the setup screen.
        simpleCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_set_challenge);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    View root = dialog.findViewById(R.id.root);
                    root.setBackgroundColor(Color.WHITE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();

                Button btn = dialog.findViewById(R.id.change);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        handleSetup();
                    }
                });
                btn = dialog.findViewById(R.id.cancel);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });
    }

    protected void updateTextViewText(View view) {
        final TextView calories = view.findViewById(R.id.calories);
        calories.setText(getCaloriesString());
        TextView percentage = view.findViewById(R.id.percentage);
        percentage.setText(getPercentageString());

        ChallengeLog.Debug(getContext(), "[DetailFragment][updateTextViewText] type=" + getChallengeType() + ", mValue=" + mValue + ", mPercentage=" + mPercentage);

        final TextView value = view.findViewById(R.id.value);
        // Shows the raw cached value, while onResume and the final animation frame use the
        // challenge's display string.
        value.setText(String.format("%d", mValue));

        TextView textview = view.findViewById(R.id.goal);
        // For the Korean locale the goal and its unit are joined without a space; other locales
        // get one space, for example "30 " followed by the unit.
        if (getResources().getConfiguration().locale.equals(Locale.KOREA)) {
            textview.setText(String.format("%d%s", mChallenge.getGoal(), getResources().getString(getChallengeType().getShortUnitRes())));
        } else {
            textview.setText(String.format("%d %s", mChallenge.getGoal(), getResources().getString(getChallengeType().getShortUnitRes())));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the challenge type has to be restored.
        outState.putInt("res", mId);
        outState.putInt("type", getChallengeType().getOrdinal());
    }

    /**
     * Lets a subclass reset the once-only guard so requestAnimation can start the circle animation
     * again.
     */
    protected void setAnimationRequested(boolean animationRequested) {
        mAnimationRequested = animationRequested;
    }

    protected boolean isInitAnimationEnded() {
        return mAnimationEnded;
    }

    protected String getDisplayValueString() {
        return mChallenge.getDisplayValueString();
    }
}
