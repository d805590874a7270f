/*
 * Shows today's water intake for the water challenge: a header with the amount, the goal and a
 * percentage, a seven-bar chart, a grid of today's log entries and a floating add button, plus a
 * delete mode with per-entry checkboxes and a select-all control in the action bar. Each entry is
 * a row in the water table of PaceMakerDBOpenHelper. getTotalWaterAmount re-queries today's rows
 * into the shared mCursor and rebuilds both totals from them, so most UI refreshes go through that
 * query first. The status row selected by "name = 'water'" supplies the goal, the start time and
 * the current cup, and it receives the running total. The previous six bars come from
 * LogDBOpenHelper. initialize must run before any chart or grid code. onResume calls reInitialize
 * when midnight has passed since mStartTimestamp.
 */
package com.lge.cic.challenge.fragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.FABAnimator;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.CupPreferenceDBOpenHelper;
import com.lge.cic.challenge.database.LogDBOpenHelper;
import com.lge.cic.challenge.database.PaceMakerDBOpenHelper;
import com.lge.cic.challenge.database.StatusDBOpenHelper;
import com.lge.cic.challenge.database.WaterAlarmDBOpenHelper;
import com.lge.cic.challenge.service.ChallengeAlarmReceiver;
import com.lge.cic.challenge.view.detail.GoalCelebrationView;
import com.lge.cic.challenge.view.detail.WaterCupChangeDialog;
import com.lge.cic.challenge.view.detail.WaterLogGridView;
import com.lge.cic.challenge.view.detail.WaterLogView;
import com.lge.cic.challenge.view.detail.WaterYAxisValueFormatter;
import com.lge.cic.challenge.view.mpchart.charts.BarChart;
import com.lge.cic.challenge.view.mpchart.components.XAxis;
import com.lge.cic.challenge.view.mpchart.components.YAxis;
import com.lge.cic.challenge.view.mpchart.data.BarData;
import com.lge.cic.challenge.view.mpchart.data.BarDataSet;
import com.lge.cic.challenge.view.mpchart.data.BarEntry;
import com.lge.cic.challenge.view.mpchart.interfaces.IBarDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class DailyWaterDetailFragment extends ChallengeFragment {

    /**
     * Number of bars. Slot 6 of mDays is today and slots 0 to 5 are the six days before it,
     * counting back from slot 5 for yesterday.
     */
    static final int CHART_TOTAL_DAYS = 7;
    /**
     * Chart height in dp. getUpperHeight converts it to pixels and adds the header height, and the
     * result sizes the dimmed overlay used in delete mode.
     */
    static final int CHART_REGION_HEIGHT = 106;
    /**
     * Margin in dp above the header blocks. getUpperAboveChartHeight adds it when it converts
     * chart coordinates into positions in the parent layout.
     */
    static final int UPPER_ABOVE_CHART_TOP_MARGIN = 8;
    /**
     * Selects the single status row for this challenge. That row's "steps" and "distances" columns
     * hold the cup amount and the cup size id, and its "time" column receives today's raw total.
     */
    private final String SELECT_WATER_STATUS = "name = 'water'";
    protected BarChart mChart;
    protected View mView;
    /**
     * False until onResume has started the completion animation for the current view. The setup
     * and alarm navigations reset it so that the check runs again when the user comes back.
     */
    private boolean mInitGridList = false;
    WaterChallenge mChallenge;
    /**
     * Caps read from integer resources in initialize. The add button compares against one or the
     * other, depending on WaterChallenge.IsMLUnit.
     */
    private int mMaxDrankWaterAmount;
    private int mMaxDrankWaterOzAmount;
    private PaceMakerDBOpenHelper mPaceMakerDBOpenHelper;
    private Dialog mDialog;
    private WaterCupChangeDialog mCupChangeDialog;
    /**
     * Cursor over today's entries. Each queryWaterLog call closes it and replaces it, so every
     * total recalculation also moves it. Its count drives the empty-state message, the delete menu
     * item and the count used by select-all.
     */
    private Cursor mCursor;
    /**
     * Bar heights in converted units, indexed as described for CHART_TOTAL_DAYS. mGoals holds the
     * goal read from each day's log row, and -1 marks a day with no row.
     */
    private int[] mDays;
    private int[] mGoals;
    /**
     * True while the delete confirmation dialog is showing. Select-all toggles and the cancel
     * action are ignored during that time.
     */
    private boolean mDialogUp;

    private StatusDBOpenHelper mStatusDBOpenHelper;
    private long mCurrentCupAmount; // cc unit
    /**
     * Stored in each entry's "duration" column. initDBOpenHelpers treats only 150, 300 and 500 as
     * valid; any other value makes it reload the cup from the cup preference table.
     */
    private long mCupSizeId;
    private long mTotalWaterAmount; // cc unit
    private long mConvertedTotalWaterAmount; // oz unit
    private long mStartTimestamp; // start of today's log range in millis
    /**
     * Goal from the status row, in the same raw unit as mTotalWaterAmount. It goes through
     * ConvertMLtoOZ before it is compared with converted totals or drawn on the chart.
     */
    private long mGoal;

    private TextView mSelectedTextView;
    private TextView mSelectAllTextView;
    private CheckBox mSelectAllCheckBox;
    /**
     * Number of checked entries in delete mode. It equals mCursor's count when every entry is
     * selected.
     */
    private int mSelectedLogCount;

    /**
     * Reminder window and interval read by initAlarmVariables. getStatusText passes them to
     * PreferenceUtils.IsEnoughWaterDrank to choose the tip text.
     */
    private int mIntervalInMinute;
    private int mStartHourOfDay;
    private int mStartMinute;
    private int mEndHourOfDay;
    private int mEndMinute;
    private Menu mMenu;
    private FABAnimator mFABAnimator;
    private GoalCelebrationView mGoalCelebrationView;
    /**
     * Y position of the FAB, captured when the cup change dialog opens. -1 means it has not been
     * captured, and it returns to -1 300 ms after that dialog is dismissed.
     */
    private float mFABY;
    /**
     * Handles taps on the three header blocks. It opens a confirmation dialog whose change button
     * leads to handleSetup. It does nothing while the fragment is detached or in delete mode.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getContext() == null) {
                return;
            }

            if (isDeleteMode()) {
                return;
            }

            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_set_challenge);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                dialog.findViewById(R.id.root).setBackgroundColor(Color.WHITE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            ((TextView) dialog.findViewById(R.id.description)).setText(getResources().getString(R.string.water_goal_change_message));
            dialog.show();
            // Kept so that closeDialogs can cancel this dialog when the date changes.
            mDialog = dialog;

            Button button = (Button) dialog.findViewById(R.id.change);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    handleSetup();
                }
            });

            button = (Button) dialog.findViewById(R.id.cancel);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }
    };
    /**
     * The chart reports the goal line's vertical position as x and its left offset. The flag image
     * sits in the parent layout, so the header height is added to move the chart-local value into
     * that layout's coordinates.
     */
    YAxis.OnDrawGoalLineListener listener = new YAxis.OnDrawGoalLineListener() {
        @Override
        public void OnDrawGoalLine(final float x, final float horizontalOffset) {
            if (getContext() == null || !isAdded()) {
                return;
            }
            ImageView imgGoalflag = (ImageView) mView.findViewById(R.id.img_goalflag);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgGoalflag.getLayoutParams();
            int top = (int) x + getUpperAboveChartHeight();
            params.leftMargin = (int) horizontalOffset;
            params.topMargin = top;
            imgGoalflag.setLayoutParams(params);
            imgGoalflag.invalidate();
        }
    };
    /**
     * Places the today label under the last bar. The label's current size is kept by taking it
     * from the existing margins before they are reset. For example, margins left 10 and right 40
     * give a width of 30, so a new left of 100 produces a right margin of 130.
     */
    XAxis.OnDrawLastLabelListener labelListener = new XAxis.OnDrawLastLabelListener() {
        @Override
        public void OnDrawLastLabel(float x, float horizontalOffset) {
            TextView textView = (TextView) mView.findViewById(R.id.txt_lastlabel);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            int width = params.rightMargin - params.leftMargin;
            int height = params.bottomMargin - params.topMargin;
            int left = (int) horizontalOffset;
            int top = (int) x + getUpperAboveChartHeight();
            int right = left + width;
            int bottom = top + height;
            params.setMargins(left, top, right, bottom);
            textView.setLayoutParams(params);
            // The text is today's day of month, which matches the last x label that setData builds
            // in left-to-right layouts.
            textView.setText(String.format("%d", Calendar.getInstance().get(Calendar.DATE)));
            textView.invalidate();
        }
    };
    private float mLastRawX;
    private boolean mIsFABMoved;
    private boolean mMoving;
    private View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mCupChangeDialog.cancel();
        }
    };
    /**
     * Runs when the cup dialog's add button is tapped and saveCurrentValue returns true. It then
     * reads the cup size id and amount back from the status row and passes them to
     * updateCupPreferenceDB, which updates the cup preference table and the cached fields. The
     * cursor is closed whether or not a row was found.
     */
    private View.OnClickListener mAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCupChangeDialog.saveCurrentValue()) {
                mCupChangeDialog.dismiss();
                if (mStatusDBOpenHelper == null) {
                    return;
                }
                Cursor cursor = mStatusDBOpenHelper.query(null, SELECT_WATER_STATUS, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    long cupsizeid = cursor.getLong(cursor.getColumnIndexOrThrow("distances"));
                    long amount = cursor.getInt(cursor.getColumnIndexOrThrow("steps"));
                    updateCupPreferenceDB(cupsizeid, amount);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    public DailyWaterDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Sends taps on the tip, amount and progress blocks to the goal-change dialog. A null group is
     * ignored.
     */
    private void setOnClickListerForGoalChange(ViewGroup group) {
        if (group == null) {
            return;
        }

        group.findViewById(R.id.water_tip).setOnClickListener(mClickListener);
        group.findViewById(R.id.amount).setOnClickListener(mClickListener);
        group.findViewById(R.id.progress).setOnClickListener(mClickListener);
    }

    /**
     * Uses a short-lived WaterAlarmDBOpenHelper and reads only its first row. If there is no row
     * or an exception occurs, the alarm fields keep their current values, which start at 0. The
     * cursor and the helper are closed in finally.
     */
    private void initAlarmVariables() {
        WaterAlarmDBOpenHelper openHelper = new WaterAlarmDBOpenHelper(getContext());
        Cursor cursor = null;
        try {
            openHelper.open();
            cursor = openHelper.query();
            if (cursor == null) {
                return;
            }

            if (cursor.moveToNext()) {
                mIntervalInMinute = cursor.getInt(cursor.getColumnIndexOrThrow("interval"));
                mStartHourOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("starthour"));
                mStartMinute = cursor.getInt(cursor.getColumnIndexOrThrow("startminute"));
                mEndHourOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("endhour"));
                mEndMinute = cursor.getInt(cursor.getColumnIndexOrThrow("endminute"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            openHelper.close();
        }
    }

    /**
     * The order of steps matters. initialize loads the status row and allocates mDays and mGoals
     * before anything reads them. updateTotalWaterAmount writes the total before the chart is
     * built. initializeChartData fills mDays before setChartProperty checks earlier days against
     * the goal. mGoalCelebrationView is assigned last, and the add button's handler reads it only
     * when the button is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_challenge_detail_water, container, false);

        if (!PreferenceUtils.IsActivityBasedEnabled() &&
                getContext() != null && ((AppCompatActivity) getContext()).getSupportActionBar() != null) {
            ((AppCompatActivity) getContext()).getSupportActionBar().setTitle(ChallengeType.Type.WATER.getTitleRes());
        }

        initialize();
        setChallengeType(ChallengeType.Type.WATER);
        ImageView addImage = (ImageView) mView.findViewById(R.id.fab_image);

        // Korean puts talkback_log before water_add_talkback in the spoken label; every other
        // locale uses the reverse order.
        if (getResources().getConfiguration().locale.equals(Locale.KOREA)) {
            addImage.setContentDescription(getContext().getResources().getString(R.string.talkback_log) + getContext().getResources().getString(R.string.water_add_talkback));
        } else {
            addImage.setContentDescription(getContext().getResources().getString(R.string.water_add_talkback) + getContext().getResources().getString(R.string.talkback_log));
        }

        applyRippleEffect(addImage);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDeleteMode() || mGoalCelebrationView.isRunningAnimation()) {
                    return;
                }
                // The cap is checked in the unit the user sees. For example, with a cap of 5000, a
                // total of 4800 and a 300 cup, 5100 exceeds the cap, so a toast is shown and
                // nothing is logged. The oz branch converts the cup before it adds it to the
                // converted total.
                if (WaterChallenge.IsMLUnit(getContext())) {
                    if (mTotalWaterAmount + mCurrentCupAmount <= mMaxDrankWaterAmount) {
                        addNewWaterLog();
                        updateChartView();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.challenge_detail_water_error_drink_max), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (mConvertedTotalWaterAmount + WaterChallenge.ConvertMLtoOZ(getContext(), (int) mCurrentCupAmount) <= mMaxDrankWaterOzAmount) {
                        addNewWaterLog();
                        updateChartView();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.challenge_detail_water_error_drink_max), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        setNoLogsString(mView);

        LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.amount);
        linearLayout.setContentDescription(getContext().getResources().getString(R.string.setup_menu_goal) + getContext().getResources().getString(R.string.button_talkback) +
                getContext().getResources().getString(R.string.today_talkback) + String.format("%d", getConvertedTotalWaterAmount()) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) +
                getContext().getResources().getString(R.string.goal_talkback) + String.format("%d", WaterChallenge.ConvertMLtoOZ(getContext(), (int) mGoal)) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())));

        // getNoLogsStrings splits the no-logs text around its '+' marker so that the spoken label
        // can insert the add-button words in its place.
        View view = mView.findViewById(R.id.defaultMessageLayout);
        String[] strInfo = getNoLogsStrings();
        if (getResources().getConfiguration().locale.equals(Locale.KOREA)) {
            view.setContentDescription(getContext().getResources().getString(R.string.detail_water_no_logs1) + strInfo[0] + getContext().getResources().getString(R.string.talkback_log)
                    + getContext().getResources().getString(R.string.water_add_talkback) + getContext().getResources().getString(R.string.button_talkback) + strInfo[1]);
        } else {
            view.setContentDescription(getContext().getResources().getString(R.string.detail_water_no_logs1) + strInfo[0] + getContext().getResources().getString(R.string.water_add_talkback)
                    + getContext().getResources().getString(R.string.talkback_log) + getContext().getResources().getString(R.string.button_talkback) + strInfo[1]);
        }

        updateTotalWaterTextView();

        ((TextView) mView.findViewById(R.id.txt_progress)).setText(getPercentageString());

        // This query also sets mCursor, which the rest of onCreateView and the menu setup rely on
        // for today's entry count.
        initializeGridView();

        mView.findViewById(R.id.cancel).setContentDescription(getContext().getResources().getString(R.string.button_cancel) + getContext().getResources().getString(R.string.button_talkback));
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancelClicked();
            }
        });

        mView.findViewById(R.id.delete).setContentDescription(getContext().getResources().getString(R.string.button_delete) + getContext().getResources().getString(R.string.button_talkback));
        mView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengeLog.Debug(getContext(), "[DailyWaterDetailFragment][disableSelectAllBoxClick] mSelectedLogCount=" + mSelectedLogCount);
                if (getContext() == null) {
                    return;
                }

                // The confirmation dialog opens only when at least one entry is checked. Its
                // dismiss listener releases the select-all controls that are locked right after
                // show.
                if (0 < mSelectedLogCount) {
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_delete_logs);
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        dialog.findViewById(R.id.root).setBackgroundColor(Color.WHITE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ChallengeLog.Debug(getContext(), "[DailyWaterDetailFragment][OnDismiss] called");
                            disableSelectAllBoxClick(false);
                        }
                    });
                    dialog.show();
                    mDialog = dialog;

                    disableSelectAllBoxClick(true);

                    TextView textView = (TextView) dialog.findViewById(R.id.message);
                    // More than one selected entry uses the plural message; exactly one uses the
                    // singular.
                    if (1 < mSelectedLogCount) {
                        textView.setText(getResources().getString(R.string.challenge_delete_water_logs));
                    } else {
                        textView.setText(getResources().getString(R.string.challenge_delete_water_log));
                    }
                    Button button = (Button) dialog.findViewById(R.id.delete);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                // deleteSelectedLogs must run while the checkbox views still
                                // exist. setAddMode then removes them and restores the FAB, which
                                // ends delete mode. initializeGridView re-queries and redraws the
                                // entries without checkboxes, and updateChartView redraws today's
                                // bar from the new total.
                                deleteSelectedLogs();
                                setAddMode();
                                initializeGridView();
                                updateChartView();

                                if (getContext() != null) {
                                    Toast.makeText(getContext(), getResources().getString(R.string.detail_water_log_deleted), Toast.LENGTH_SHORT).show();
                                }

                                if (mSelectAllCheckBox != null) {
                                    mSelectAllCheckBox.setChecked(false);
                                }
                                setDimmed(getView(), View.GONE);
                            }
                        });
                    }

                    button = (Button) dialog.findViewById(R.id.cancel);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                    }
                }
            }
        });

        setOnClickListerForGoalChange((ViewGroup) mView);

        // Saves the current total into the status row and updates the half-achieved and completion
        // flags before the chart reads the total.
        updateTotalWaterAmount();

        // The chart data must be loaded before setChartProperty, because checkTodaysIsInitial
        // reads mDays to decide the axis maximum; initializeChartUI then draws the bars.
        mChart = (BarChart) mView.findViewById(R.id.water_chart);
        initializeChartData();
        setChartProperty();
        initializeChartUI();

        mGoalCelebrationView = (GoalCelebrationView) mView.findViewById(R.id.goal_animation_view);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getResources().getString(R.string.water));

        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(ChallengeAlarmReceiver.NOTIFICATION_ID_WATER);

        float percentage = getPercentage();
        if (percentage < 100 && PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), getChallengeType())) {
            PreferenceUtils.SetDetailCompletionAnimationPlayed(getContext(), getChallengeType(), false);
        }
        stopGoalCompletionAnimation();
        if (null != getView() && false == mInitGridList) {
            startGoalCompletionAnimation(percentage);
            mInitGridList = true;
        }

        if (mFABAnimator == null) {
            mFABAnimator = new FABAnimator(getContext());
        }

        if (isDayChanged()) {
            reInitialize();
        }
    }

    /**
     * Reads today's converted total before mStartTimestamp moves to the new midnight, because that
     * total becomes yesterday's. mStartTimestamp is set directly here, since initDBOpenHelpers
     * reads the status row only while its helper is still null. After the bars are reloaded,
     * showYesterChartData fills yesterday's slot from the captured value.
     */
    private void reInitialize() {
        int yesterdayAmount = getConvertedTotalWaterAmount();

        closeDialogs();

        mStartTimestamp = UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis();

        initDBOpenHelpers();
        initializeChartData();
        showYesterChartData(yesterdayAmount);
        setChartProperty();
        initializeChartUI();
        resetGridView();
    }

    /**
     * Does nothing when view is null. Otherwise it sizes the dim frame to the header plus the
     * chart region so that the dim layer covers only the upper area.
     */
    private void setDimmed(View view, int visibility) {
        if (view != null) {
            FrameLayout scrollView = (FrameLayout) mView.findViewById(R.id.rl_dimmed);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getUpperHeight();
            scrollView.setLayoutParams(params);
            View viewDimmed = view.findViewById(R.id.dimmed);
            viewDimmed.setVisibility(visibility);
        }
    }

    /**
     * Cancels any open dialog so that none acts on the previous day's data after the date changes.
     */
    private void closeDialogs() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog = null;
        }

        if (mCupChangeDialog != null && mCupChangeDialog.isShowing()) {
            mCupChangeDialog.cancel();
        }
    }

    /**
     * Slot 5 is yesterday. It takes the captured total only when the log table gave 0 for that
     * day. For example, 0 with a captured 1200 becomes 1200, while a logged 900 stays 900.
     */
    private void showYesterChartData(int yesterdayAmount) {
        if (mDays[5] == 0 && mDays[5] != yesterdayAmount) {
            mDays[5] = yesterdayAmount;
        }
    }

    /**
     * Compares the midnight of now with the midnight of mStartTimestamp, so any later calendar day
     * returns true and a time later on the same day returns false.
     */
    private boolean isDayChanged() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStartTimestamp);
        if ((UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis() - UtilDateTime.moveToMidnight(calendar).getTimeInMillis()) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing without a view. Otherwise it leaves delete mode, removes the dim layer and
     * redraws the grid for the new day.
     */
    private void resetGridView() {
        View fragmentView = getView();
        if (null != fragmentView) {
            setAddMode();
            setDimmed(getView(), View.GONE);
            initializeGridView();
        }
    }

    private void generateDemoData() {
        long timestamp = UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis() - 86400000L;
        for (int cnt = 5; cnt >= 0; --cnt) {
            mDays[cnt] = getRandomValue();
            long updatedTimestamp = timestamp - cnt * 86400000L;
            ContentValues contentValues = new ContentValues();
            contentValues.put("value", mDays[cnt]);
            contentValues.put("duration", 0);
            if (0 == mPaceMakerDBOpenHelper.update(ChallengeType.Type.WATER, contentValues, updatedTimestamp)) {
                contentValues.put("timestamp", updatedTimestamp);
                mPaceMakerDBOpenHelper.insert(ChallengeType.Type.WATER, contentValues);
            }
        }
    }

    /**
     * Fills slots 0 to 5 from the log table and then overwrites slot 6 with the live total from
     * the entry table.
     */
    private void initializeChartData() {
        if (getContext() == null) {
            return;
        }
        getWaterDB();
        mDays[6] = getConvertedTotalWaterAmount();
    }

    private void initializeChartUI() {
        setData(CHART_TOTAL_DAYS);
        updateProgress();
    }

    /**
     * Refreshes the amount, the percentage and the tip. It hides the completion frame before it
     * restarts the animation for the current percentage, and then refreshes the delete menu item's
     * state.
     */
    private void updateProgress() {
        TextView txt_todaytip = (TextView) mView.findViewById(R.id.txt_water_detail_tip);
        TextView txt_progress = (TextView) mView.findViewById(R.id.txt_progress);

        updateTotalWaterTextView();
        txt_progress.setText(getPercentageString());
        txt_todaytip.setText(getStatusText());
        txt_progress.invalidate();
        txt_todaytip.invalidate();

        View animationFrame = mView.findViewById(R.id.goal_animation_frame);
        if (animationFrame.getVisibility() != View.GONE) {
            animationFrame.setVisibility(View.GONE);
        }

        startGoalCompletionAnimation(getPercentage());
        setDeleteActionShow();
    }

    /**
     * Maps a timestamp before today's midnight to a slot counted back from slot 6 in whole days.
     * For example, a timestamp exactly one day before midnight gives 6 - 1 = 5, and one exactly
     * two days before gives 4.
     */
    private int getDayPosition(long timestamp) {
        Calendar curCalendar = Calendar.getInstance();
        long curTimestamp = UtilDateTime.moveToMidnight(curCalendar).getTimeInMillis();
        if (curTimestamp > timestamp) {
            long diff = curTimestamp - timestamp;
            return CHART_TOTAL_DAYS - 1 - (int) (diff / 86400000L);
        } else {
            // returns -1 if the timestamp is not before today
            return -1;
        }
    }

    /**
     * Resets all seven slots to 0 and all goals to -1, then queries the log rows between six days
     * back and one day back in ascending time order. Each row adds its converted "time" value to
     * its day's slot, so several rows on one day add up. Rows with goal -1 are skipped. On an
     * exception the reset values remain.
     */
    private void getWaterDBFromLog() {
        if (getContext() == null) {
            return;
        }
        LogDBOpenHelper logDBOpenHelper = new LogDBOpenHelper(getContext());
        Cursor cursor = null;
        try {
            String selection = "timestamp <= " + UtilDateTime.moveToSpecialDay(Calendar.getInstance(), 1).getTimeInMillis() +
                    " AND timestamp >= " + UtilDateTime.moveToSpecialDay(Calendar.getInstance(), 6).getTimeInMillis();

            logDBOpenHelper.open();
            cursor = logDBOpenHelper.query(ChallengeType.Type.WATER, null, selection, null, "timestamp ASC");

            for (int day = CHART_TOTAL_DAYS - 1; 0 <= day; --day) {
                mDays[day] = 0;
                mGoals[day] = -1;
            }
            int day;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    day = getDayPosition(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                    if (-1 != day) {
                        mGoals[day] = (int) cursor.getLong(cursor.getColumnIndexOrThrow("goal"));
                        if (-1 != mGoals[day]) {
                            mDays[day] += WaterChallenge.ConvertMLtoOZ(getContext(), (int) cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ChallengeLog.Error(getContext(), "[DailyWaterDetailFragment][getWaterDBFromLog] exception=" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            logDBOpenHelper.close();
        }
    }

    private void getWaterDB() {
        getWaterDBFromLog();
    }

    private int getRandomValue() {
        Random random = new Random();
        return random.nextInt(10000);
    }

    /**
     * Returns an empty string without a context; otherwise it formats getPercentage through the
     * Challenge helper.
     */
    private String getPercentageString() {
        if (getContext() == null) {
            return "";
        }
        return Challenge.GetPercentageString(getContext(), getPercentage());
    }

    /**
     * The converted total times 100, divided by the converted goal. For example, 1000 against a
     * goal of 2000 gives 50. The call re-queries today's entries.
     */
    private float getPercentage() {
        if (getContext() == null) {
            return 0f;
        }
        return (float) (getConvertedTotalWaterAmount() * 100) / WaterChallenge.ConvertMLtoOZ(getContext(), (int) mGoal);
    }

    /**
     * The no-log tip appears only when the cursor exists and is empty. In every other case the
     * alarm window decides between the enough and not-enough tips.
     */
    private String getStatusText() {
        if (getContext() == null) {
            return "";
        }

        if (mCursor != null && mCursor.getCount() == 0) {
            return getResources().getString(R.string.detail_water_tip_no_log);
        }

        if (PreferenceUtils.IsEnoughWaterDrank(getContext(), mStartHourOfDay, mStartMinute, mEndHourOfDay, mEndMinute, mIntervalInMinute)) {
            return getResources().getString(R.string.detail_water_tip_enough);
        } else {
            return getResources().getString(R.string.detail_water_tip_not_enough);
        }
    }

    /**
     * Opens the status helper only once and reads the status row only on that first open. The
     * start time is raised to today's midnight, so a challenge that started on an earlier day
     * counts only today's entries. The pace maker helper is also opened once and stays open until
     * onDestroy.
     */
    private void initDBOpenHelpers() {
        if (getContext() == null) {
            return;
        }
        Cursor cursor = null;
        if (mStatusDBOpenHelper == null) {
            try {
                mStatusDBOpenHelper = new StatusDBOpenHelper(getContext()).open();
                cursor = mStatusDBOpenHelper.query(null, SELECT_WATER_STATUS, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (mStatusDBOpenHelper != null) {
                    mStatusDBOpenHelper.close();
                    mStatusDBOpenHelper = null;
                }
            }
        }

        if (cursor != null && cursor.moveToNext()) {
            mGoal = cursor.getLong(cursor.getColumnIndexOrThrow("goal"));
            long todayMiddleNight = UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis();
            long startTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("start"));
            // For example, a challenge that started yesterday at 09:00 uses today's midnight, and
            // one that started today at 09:00 keeps 09:00.
            mStartTimestamp = startTimestamp >= todayMiddleNight ? startTimestamp : todayMiddleNight;
            mCurrentCupAmount = cursor.getInt(cursor.getColumnIndexOrThrow("steps"));
            mCupSizeId = cursor.getLong(cursor.getColumnIndexOrThrow("distances"));

            // Reloads the cup when the amount is 0 or the size id is none of 150, 300 or 500. For
            // example, an id of 250 triggers the reload. The cup marked current in the cup
            // preference table is written back into the status row so both stores agree.
            if (0 == mCurrentCupAmount || 150 != mCupSizeId && 300 != mCupSizeId && 500 != mCupSizeId) {
                CupPreferenceDBOpenHelper cupDBOpenHelper = null;
                Cursor cupCursor = null;
                try {
                    cupDBOpenHelper = (CupPreferenceDBOpenHelper) new CupPreferenceDBOpenHelper(getContext()).open();
                    cupCursor = cupDBOpenHelper.query(null, "current = 1", null, null);
                    if (cupCursor != null && cupCursor.moveToNext()) {
                        mCupSizeId = cupCursor.getLong(cupCursor.getColumnIndexOrThrow("cupsizeid"));
                        mCurrentCupAmount = cupCursor.getLong(cupCursor.getColumnIndexOrThrow("amount"));
                        ContentValues values = new ContentValues();
                        values.put("distances", mCupSizeId);
                        values.put("steps", mCurrentCupAmount);
                        mStatusDBOpenHelper.update(values, SELECT_WATER_STATUS, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cupCursor != null) {
                        cupCursor.close();
                    }

                    if (cupDBOpenHelper != null) {
                        cupDBOpenHelper.close();
                    }
                }
            }
        }
        if (mPaceMakerDBOpenHelper == null) {
            try {
                mPaceMakerDBOpenHelper = new PaceMakerDBOpenHelper(getContext()).open();
            } catch (Exception e) {
                e.printStackTrace();
                mPaceMakerDBOpenHelper = null;
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The database helpers and alarm fields load first. Then the arrays and caps are set, and
     * mFABY starts at -1, which means not captured.
     */
    private void initialize() {
        initDBOpenHelpers();
        initAlarmVariables();
        mDays = new int[CHART_TOTAL_DAYS];
        mGoals = new int[CHART_TOTAL_DAYS];
        mMaxDrankWaterAmount = getResources().getInteger(R.integer.challenge_max_water);
        mMaxDrankWaterOzAmount = getResources().getInteger(R.integer.challenge_oz_max_water);
        mFABY = -1;
    }

    /**
     * The dimmed region's height in pixels: the chart region converted from dp, plus the header
     * blocks above it.
     */
    private int getUpperHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CHART_REGION_HEIGHT, getContext().getResources().getDisplayMetrics()) + getUpperAboveChartHeight();
    }

    /**
     * Sums the measured heights of the three header blocks plus the top margin. Before layout
     * those heights are 0, and without a context the result is 0.
     */
    private int getUpperAboveChartHeight() {
        int upperAboveChartHeight = 0;
        if (getContext() != null && getContext().getResources() != null) {
            LinearLayout water_tip_layout = (LinearLayout) mView.findViewById(R.id.water_tip);
            LinearLayout amount_layout = (LinearLayout) mView.findViewById(R.id.amount);
            LinearLayout progress_layout = (LinearLayout) mView.findViewById(R.id.progress);
            int upperTopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    UPPER_ABOVE_CHART_TOP_MARGIN, getContext().getResources().getDisplayMetrics());
            upperAboveChartHeight = water_tip_layout.getHeight() + amount_layout.getHeight() + progress_layout.getHeight() + upperTopMargin;
        }

        return upperAboveChartHeight;
    }

    /**
     * True when none of the six earlier days goes above the converted goal; zero days are ignored.
     * Today's slot 6 is not checked.
     */
    private boolean checkTodaysIsInitial() {
        for (int day = 0; day < CHART_TOTAL_DAYS - 1; day++) {
            if (mDays[day] != 0 && mDays[day] > convertWater(mGoal)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the axis maximum to 1.5 times the converted goal, or to 110% of today once today is
     * higher than that. For example, with a goal of 2000 the maximum is 3000; today at 3500 gives
     * 3850, and today at 2500 keeps 3000.
     */
    private void setGoalLine() {
        int todaysAmount = getConvertedTotalWaterAmount();
        float goalLin = convertWater(mGoal) * 1.5f;
        if (todaysAmount > goalLin) {
            if (todaysAmount * 1.1f > goalLin) {
                mChart.getAxisLeft().setAxisMaxValue(todaysAmount * 1.1f);
            }
        } else {
            mChart.getAxisLeft().setAxisMaxValue(goalLin);
        }
    }

    /**
     * Touch is disabled, so the chart is display-only. The left axis is hidden but still carries
     * the goal value, the flag bitmap and the goal-line listener that places the flag image. The x
     * axis reports its last label's position to labelListener.
     */
    private void setChartProperty() {
        mChart.setDescription("");
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setTouchEnabled(false);

        mChart.getLegend().setEnabled(false);

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setAxisLineWidth((float) 1.0);
        xl.setAxisLineColor(Color.parseColor("#0D000000"));
        xl.setOnDrawLastLabelListener(labelListener);
        xl.setLabelBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_lghealth_challenge_dailywater_graph)).getBitmap());

        WaterYAxisValueFormatter custom = new WaterYAxisValueFormatter();

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setOnDrawGoalLineListener(listener);
        leftAxis.setDrawLabels(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(custom);
        leftAxis.setDrawGridLines(false);
        // A fixed maximum is set only when no earlier day went above the goal; otherwise the
        // chart's own maximum is kept.
        if (checkTodaysIsInitial()) {
            setGoalLine();
        }

        leftAxis.setAxisMinValue(0f);
        leftAxis.setLabelCount(4, false);
        leftAxis.setEnabled(false);
        leftAxis.setGoal((int) convertWater(mGoal));
        leftAxis.setFlagBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_lghealth_challenge_dailywater_graph_goal)).getBitmap());

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.setDrawValueAboveBar(false);
    }

    /**
     * Without a context the value is returned unchanged; otherwise it goes through
     * WaterChallenge.ConvertMLtoOZ.
     */
    private long convertWater(long mlUnit) {
        if (getContext() == null) {
            return mlUnit;
        }
        return WaterChallenge.ConvertMLtoOZ(getContext(), (int) mlUnit);
    }

    /**
     * Right-to-left layouts other than Hebrew reverse both the labels and the values, so today
     * comes first. For example, in left-to-right on the 10th the labels are 4 to 10 and mDays[6]
     * is the last bar. The content description reads each day's label and amount and says today
     * for slot 6.
     */
    private void setData(int total) {
        Resources r = getResources();
        Calendar calendar = Calendar.getInstance();
        if (getContext() == null) {
            return;
        }
        ArrayList<String> xVals = new ArrayList<String>();
        if (Challenge.IsRTLLayoutDirection(getContext()) && !Challenge.IsHebrew(getContext())) {
            for (int day = 0; day < total; day++) {
                xVals.add(day, String.format("%d", calendar.get(Calendar.DATE)));
                calendar.add(Calendar.DATE, -1);
            }
        } else {
            calendar.add(Calendar.DATE, -(CHART_TOTAL_DAYS - 1));
            for (int day = 0; day < total; day++) {
                xVals.add(day, String.format("%d", calendar.get(Calendar.DATE)));
                calendar.add(Calendar.DATE, 1);
            }
        }
        ArrayList<BarEntry> dataSetYVals = new ArrayList<BarEntry>();
        if (Challenge.IsRTLLayoutDirection(getContext()) && !Challenge.IsHebrew(getContext())) {
            for (int day = 0; day < mDays.length; day++) {
                dataSetYVals.add(new BarEntry(mDays[mDays.length - day - 1], day));
            }
        } else {
            for (int day = 0; day < mDays.length; day++) {
                dataSetYVals.add(new BarEntry(mDays[day], day));
            }
        }

        BarDataSet dataSet = new BarDataSet(dataSetYVals, "");
        dataSet.setBarSpacePercent(60f);
        dataSet.setDrawValues(false);
        dataSet.setColor(Color.parseColor("#1ebdd0"));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(dataSet);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(r.getDimension(R.dimen.type_a01_dp));
        data.setDrawValues(false);
        data.setGoal((int) convertWater(mGoal));

        StringBuffer value = new StringBuffer();
        for (int day = 0; day < mDays.length; ++day) {
            if (day == mDays.length - 1) {
                value.append(getString(R.string.today_talkback) + " " + mDays[day] + getString(WaterChallenge.GetTalkbackOuncesStringResID(getContext())));
            } else {
                // In reversed layouts, slot day's label is at the mirrored index, so the spoken
                // date still matches the amount read for it.
                int label = Challenge.IsRTLLayoutDirection(getContext()) && !Challenge.IsHebrew(getContext()) ? mDays.length - 1 - day : day;
                value.append(xVals.get(label) + " " + mDays[day] + getString(WaterChallenge.GetTalkbackOuncesStringResID(getContext())));
            }
            value.append(" ");
        }
        mChart.setContentDescription(value.toString());
        mChart.setData(data);
    }

    /**
     * Closes the cursor and both helpers. It also detaches the chart listeners, which reach into
     * mView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCursor != null) {
            mCursor.close();
        }
        if (mStatusDBOpenHelper != null) {
            mStatusDBOpenHelper.close();
            mStatusDBOpenHelper = null;
        }
        if (mPaceMakerDBOpenHelper != null) {
            mPaceMakerDBOpenHelper.close();
            mPaceMakerDBOpenHelper = null;
        }
        if (mChart != null) {
            mChart.getXAxis().setOnDrawLastLabelListener(null);
            mChart.getAxisLeft().setOnDrawGoalLineListener(null);
        }
    }

    /**
     * Because the instance is retained, fields and open helpers survive a configuration change.
     * initDBOpenHelpers then reuses the existing helpers instead of reopening them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    /**
     * The select item starts hidden. Its action view holds the selected-count text, the select-all
     * checkbox and its label, and setMenuItemVisibility swaps it in during delete mode. mMenu is
     * kept for those later toggles.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_detail_water, menu);
        menu.findItem(R.id.action_select).setVisible(false);

        mSelectedTextView = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.action_select)).findViewById(R.id.selected);

        mSelectAllCheckBox = (CheckBox) MenuItemCompat.getActionView(menu.findItem(R.id.action_select)).findViewById(R.id.checkbox);
        mSelectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the checkbox's new state to every entry, except while the delete dialog
                // is open.
                if (view instanceof CheckBox && !mDialogUp) {
                    setAllWaterLogsChecked(((CheckBox) view).isChecked());
                }
            }
        });

        // Touches with a raw x beyond the checkbox's right edge plus the start padding do not
        // toggle it. A down event there is consumed, and any later event is turned into a cancel
        // before it reaches the checkbox.
        mSelectAllCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Rect rect = new Rect();
                view.getHitRect(rect);
                if ((rect.right +
                        getContext().getResources().getDimensionPixelOffset(R.dimen.challenge_actionbar_deletemode_paddingStart)) < motionEvent.getRawX()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else {
                        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                return view.onTouchEvent(motionEvent);
            }
        });

        mSelectAllTextView = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.action_select)).findViewById(R.id.selectAll);
        // The label flips the checkbox itself and then applies the new state to all entries.
        mSelectAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectAllCheckBox != null && !mDialogUp) {
                    boolean checked = !mSelectAllCheckBox.isChecked();
                    mSelectAllCheckBox.setChecked(checked);
                    setAllWaterLogsChecked(checked);
                }
            }
        });

        updateSelectedTextView();

        mMenu = menu;

        setDeleteActionShow();
    }

    /**
     * Home always returns to the list. Every other item goes to the superclass while the
     * celebration animation is running.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            backToList();
            return true;
        }

        if (mGoalCelebrationView.isRunningAnimation()) {
            return super.onOptionsItemSelected(item);
        }

        if (id == R.id.action_setup) {
            handleSetup();
            return true;
        } else if (id == R.id.action_stop_logging) {
            if (getContext() == null) {
                return false;
            }
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_stop_challenge);
            ((TextView) dialog.findViewById(R.id.description)).setText(R.string.detail_water_stop_logging_dialog_message);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                dialog.findViewById(R.id.root).setBackgroundColor(Color.WHITE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
            mDialog = dialog;

            Button button = (Button) dialog.findViewById(R.id.yes);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getContext() == null) {
                            return;
                        }

                        // set the challenge stop.
                        PreferenceUtils.PauseGoal(getContext(), getChallengeType());
                        // reset best score
                        PreferenceUtils.SetLastBest(getContext(), getChallengeType(), -1L);
                        PreferenceUtils.SetTodayRecord(getContext(), getChallengeType(), -1L);

                        resetPreferences();

                        WaterAlarmDBOpenHelper.ResetWaterAlaram(getContext());

                        CupPreferenceDBOpenHelper.Reset(getContext());

                        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(ChallengeAlarmReceiver.NOTIFICATION_ID_WATER);

                        dialog.dismiss();

                        backToList();

                        getActivity().setTitle(getResources().getString(R.string.title));
                    }
                });
            }

            button = (Button) dialog.findViewById(R.id.no);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
            return true;
        } else if (id == R.id.action_alarm) {
            // Clearing mInitGridList lets onResume consider the completion animation again after
            // the alarm screen returns.
            OnFragmentChangeListener listener = getOnFragmentChangeListener();
            if (listener != null) {
                listener.onChange(mChallenge.createAlarmChallengeFragment(this));
            }
            mInitGridList = false;
            return true;
        } else if (id == R.id.action_change) {
            if (getContext() == null) {
                return false;
            }
            // The FAB position is captured only when no earlier capture is pending, and the
            // dismiss listener clears it 300 ms later.
            if (getView() != null && mFABY == -1) {
                mFABY = getView().findViewById(R.id.fab).getY();
            }

            mCupChangeDialog = new WaterCupChangeDialog(getContext(), mCancelListener, mAddListener);
            mCupChangeDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            mCupChangeDialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                mCupChangeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mCupChangeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mView.findViewById(R.id.fab).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFABY = -1;
                        }
                    }, 300);
                }
            });
            mCupChangeDialog.show();
            return true;
        } else if (id == R.id.action_delete) {
            if (mCursor != null && 0 < mCursor.getCount()) {
                setDeleteMode();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * challenge must be a WaterChallenge, or the cast throws ClassCastException. mChallenge
     * creates the alarm and detail fragments used by navigation.
     */
    public ChallengeFragment setChallenge(Challenge challenge) {
        mChallenge = (WaterChallenge) challenge;
        return this;
    }

    /**
     * Always consumes the back press: it leaves delete mode if that is active, and otherwise
     * returns to the list.
     */
    @Override
    public boolean onBackPressed() {
        if (isDeleteMode()) {
            handleCancelClicked();
        } else {
            backToList();
        }
        return true;
    }

    /**
     * Passes the raw total and a fresh detail fragment to the setup screen, then clears
     * mInitGridList so the animation check runs on return.
     */
    private void handleSetup() {
        OnFragmentChangeListener listener = getOnFragmentChangeListener();
        if (getContext() != null && listener != null) {
            listener.onChange(ChallengeFragment.createSetupChallengeFragment(getContext(), getChallengeType(), getTotalWaterAmount(), mChallenge.createDetailChallengeFragment()));
        }
        mInitGridList = false;
    }

    private void removeDefaultViews(ViewGroup view) {
        showDefaultViews(view, View.INVISIBLE);
    }

    /**
     * Shows or hides the empty-state container and both of its text views together.
     */
    private void showDefaultViews(ViewGroup view, int visibility) {
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.defaultMessageLayout);
        viewGroup.setVisibility(visibility);
        viewGroup.findViewById(R.id.headTextView).setVisibility(visibility);
        viewGroup.findViewById(R.id.tapTextView).setVisibility(visibility);
    }

    /**
     * Queries from mStartTimestamp to now, which replaces mCursor. A null result leaves the grid
     * as it is. A non-empty cursor hides the empty state and an empty one shows it. The entries
     * are drawn without checkboxes.
     */
    private void initializeGridView() {
        if (mView == null) {
            return;
        }
        Cursor CupCursor = queryWaterLog(mStartTimestamp, Calendar.getInstance().getTimeInMillis());

        if (CupCursor == null) {
            return;
        }

        if (mCursor != null && 0 < mCursor.getCount()) {
            removeDefaultViews((ViewGroup) mView);
        } else {
            showDefaultViews((ViewGroup) mView, View.VISIBLE);
        }
        WaterLogGridView gridLayout = (WaterLogGridView) mView.findViewById(R.id.waterLogGridView);
        gridLayout.inflateChildrenViews(mCursor, false, null);
    }

    /**
     * Each entry stores the current time, the cup amount in "value" and the cup size id in
     * "duration". A zero result from insert means nothing changed. After a successful insert the
     * re-query gives the new count, and the empty state is removed only on the step from 0 entries
     * to at least 1.
     */
    private void addNewWaterLog() {
        if (getContext() == null || mView == null || mPaceMakerDBOpenHelper == null) {
            return;
        }
        if (mCursor == null) {
            return;
        }
        int logCount = mCursor.getCount();

        long timestamp = Calendar.getInstance().getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("value", mCurrentCupAmount);
        values.put("duration", mCupSizeId);

        if (mStatusDBOpenHelper != null && 0 != mPaceMakerDBOpenHelper.insert(ChallengeType.Type.WATER, values)) {
            queryWaterLog(mStartTimestamp, timestamp);
            int newLogCount = mCursor == null ? 0 : mCursor.getCount();
            if (0 < newLogCount && 0 == logCount) {
                removeDefaultViews((ViewGroup) mView);
            }

            WaterLogGridView gridLayout = (WaterLogGridView) mView.findViewById(R.id.waterLogGridView);
            gridLayout.addLog(newLogCount, timestamp, mCupSizeId, mCurrentCupAmount);
            // The total is recalculated here, which updates mConvertedTotalWaterAmount before the
            // goal check below. The achieved time is saved only once per day, while it is still
            // -1.
            updateTotalWaterAmount();
            if (mConvertedTotalWaterAmount >= WaterChallenge.ConvertMLtoOZ(getContext(), (int) mGoal)) {
                if (PreferenceUtils.LoadAchievedTimestamp(getContext(), ChallengeType.Type.WATER) == -1) {
                    PreferenceUtils.SaveAchievedTimestamp(getContext(), ChallengeType.Type.WATER, Calendar.getInstance().getTimeInMillis());
                }
            }
        }
    }

    /**
     * Today's slot takes the live total, then the axis maximum is chosen. Above 1.5 times the goal
     * it grows to 110% of today. At or below that value it is fixed at 1.5 times the goal when
     * earlier days stay under the goal, and otherwise it is reset to automatic. For example, with
     * a goal of 2000 and 3500 today, the maximum becomes 3850 if it was lower.
     */
    private void updateChartView() {
        if (getContext() == null) {
            return;
        }
        int amount = getConvertedTotalWaterAmount();
        float goalLin = convertWater(mGoal) * 1.5f;
        mDays[6] = amount;
        setData(CHART_TOTAL_DAYS);

        if (amount > goalLin) {
            if (amount * 1.1f > mChart.getAxisLeft().mAxisMaximum) {
                mChart.getAxisLeft().setAxisMaxValue(amount * 1.1f);
            }
        } else if (amount <= goalLin) {
            if (checkTodaysIsInitial()) {
                mChart.getAxisLeft().setAxisMaxValue(goalLin);
            } else {
                mChart.getAxisLeft().setAxisMaxValue(0f);
                mChart.getAxisLeft().resetAxisMaxValue();
            }
        }

        mChart.notifyDataSetChanged();
        mChart.invalidate();
        updateProgress();
    }

    /**
     * Both bounds are inclusive. The previous cursor is closed before it is replaced, so a cursor
     * returned by an earlier call must not be used after the next one. The returned cursor is the
     * same object as mCursor.
     */
    private synchronized Cursor queryWaterLog(long fromTime, long toTime) {
        Cursor newCursor = mPaceMakerDBOpenHelper.query(ChallengeType.Type.WATER, null,
                "timestamp >=" + fromTime + " AND timestamp <= " + toTime, null,
                "timestamp ASC");
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = newCursor;
        return newCursor;
    }

    /**
     * Writes the raw total to the status row's "time" column. If the completion animation had
     * played but the total is now below the goal, for example after a deletion, the daily
     * preferences and the achieved time are reset. Otherwise the half-achieved flag is set once,
     * when the total first reaches 50%.
     */
    private void updateTotalWaterAmount() {
        if (getContext() == null) {
            return;
        }

        long time = getTotalWaterAmount();
        ContentValues values = new ContentValues();
        values.put("time", time);
        mStatusDBOpenHelper.update(values, SELECT_WATER_STATUS, null);

        if (PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), ChallengeType.Type.WATER)
                && mConvertedTotalWaterAmount < WaterChallenge.ConvertMLtoOZ(getContext(), (int) mGoal)) {
            resetPreferences();
        } else {
            if (50 <= getPercentage() && !PreferenceUtils.LoadHalfAchieved(getContext(), ChallengeType.Type.WATER)) {
                PreferenceUtils.SaveHalfAchieved(getContext(), ChallengeType.Type.WATER, true);
            }
        }
    }

    /**
     * Rebuilds the grid with checkboxes. Checking the last unchecked box also checks select-all.
     * Unchecking any box clears select-all, and when the count reaches 0 the delete button is
     * dimmed. The selected-count text is refreshed along with its spoken label, which includes the
     * total entry count.
     */
    private void setDeleteMode() {
        if (mView == null) {
            return;
        }

        WaterLogGridView viewGroup = (WaterLogGridView) mView.findViewById(R.id.waterLogGridView);

        viewGroup.removeAllViews();
        viewGroup.inflateChildrenViews(queryWaterLog(mStartTimestamp, Calendar.getInstance().getTimeInMillis())
                , true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view instanceof CheckBox) {
                            if (((CheckBox) view).isChecked()) {
                                ++mSelectedLogCount;
                                if (mSelectedLogCount == mCursor.getCount()) {
                                    mSelectAllCheckBox.setChecked(true);
                                }
                                setDeleteButtonAlpha(1.0f);
                            } else {
                                --mSelectedLogCount;
                                if (mSelectAllCheckBox.isChecked()) {
                                    mSelectAllCheckBox.setChecked(false);
                                }
                                if (0 == mSelectedLogCount) {
                                    setDeleteButtonAlpha(0.35f);
                                }
                            }
                            if (getContext() != null && mSelectedTextView != null) {
                                updateSelectedTextView();
                                mSelectedTextView.setContentDescription(mSelectedTextView.getText() + String.format(getContext().getResources().getString(R.string.talkback_water_grid), mCursor.getCount()));
                            }
                        }
                    }
                });
        // Hides the normal menu items, shows the select controls and removes the up arrow, so back
        // and cancel become the only exits.
        setMenuItemVisibility(false);
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        mSelectedLogCount = 0;
        mSelectAllCheckBox.setChecked(false);
        updateSelectedTextView();

        // The hidden FAB is the flag that isDeleteMode reads.
        mView.findViewById(R.id.fab).setVisibility(View.INVISIBLE);
        mView.findViewById(R.id.buttonsLayout).setVisibility(View.VISIBLE);
        setDimmed(mView, View.VISIBLE);

        mView.findViewById(R.id.scrollView).invalidate();
        setDeleteButtonAlpha(0.35f);
    }

    /**
     * Removes every grid child without drawing any, so callers follow with initializeGridView. The
     * menu and the up arrow return to normal mode.
     */
    private void setAddMode() {
        if (mView != null) {
            WaterLogGridView viewGroup = (WaterLogGridView) mView.findViewById(R.id.waterLogGridView);
            viewGroup.removeAllViews();
            mView.findViewById(R.id.fab).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.buttonsLayout).setVisibility(View.GONE);
        }
        setMenuItemVisibility(true);
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Walks the rows in reverse. Each row has five entry slots, and a checked entry is deleted by
     * its timestamp. The status row is updated only if the total changed, and a total of 0 brings
     * back the empty state. Because getTotalWaterAmount re-queries, mCursor afterwards holds only
     * the remaining entries.
     */
    private void deleteSelectedLogs() {
        if (mView == null) {
            return;
        }
        LinearLayout parent = (WaterLogGridView) mView.findViewById(R.id.waterLogGridView);
        LinearLayout child;
        WaterLogView waterLogViews[] = new WaterLogView[5];
        long oldTotalWaterAmount = getTotalWaterAmount();
        for (int column = parent.getChildCount() - 1; column >= 0; --column) {
            child = (LinearLayout) parent.getChildAt(column);
            if (child != null) {
                waterLogViews[0] = (WaterLogView) child.findViewById(R.id.first);
                waterLogViews[1] = (WaterLogView) child.findViewById(R.id.second);
                waterLogViews[2] = (WaterLogView) child.findViewById(R.id.third);
                waterLogViews[3] = (WaterLogView) child.findViewById(R.id.fourth);
                waterLogViews[4] = (WaterLogView) child.findViewById(R.id.fifth);

                for (int i = 4; i >= 0; --i) {
                    WaterLogView waterLogView = waterLogViews[i];
                    CheckBox checkBox = (CheckBox) waterLogView.findViewById(R.id.checkbox);
                    if (checkBox != null && checkBox.isChecked()) {
                        deleteLog(waterLogViews[i].getTimestamp());
                    }
                }
            }
        }
        long newTotalWaterAmount = getTotalWaterAmount();
        if (oldTotalWaterAmount != newTotalWaterAmount && mStatusDBOpenHelper != null) {
            updateTotalWaterAmount();
        }

        if (0 == newTotalWaterAmount && null != mView) {
            showDefaultViews((ViewGroup) mView, View.VISIBLE);
        }
    }

    private void deleteLog(long timestamp) {
        if (mPaceMakerDBOpenHelper != null) {
            mPaceMakerDBOpenHelper.delete(ChallengeType.Type.WATER, timestamp);
        }
    }

    /**
     * true is normal mode. false hides the other actions and pins the select control in the action
     * bar.
     */
    private void setMenuItemVisibility(boolean visible) {
        if (mMenu != null) {
            mMenu.findItem(R.id.action_setup).setVisible(visible);
            mMenu.findItem(R.id.action_delete).setVisible(visible);
            mMenu.findItem(R.id.action_alarm).setVisible(visible);
            mMenu.findItem(R.id.action_stop_logging).setVisible(visible);
            mMenu.findItem(R.id.action_select).setVisible(!visible);
            mMenu.findItem(R.id.action_select).setShowAsAction(visible ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Five slots are filled for every row, so the max_column resource must be at least 5 for the
     * array to hold them. The selected count becomes the cursor's count, or 0 when nothing is
     * checked.
     */
    private void setAllWaterLogsChecked(boolean checked) {
        if (mView != null) {
            int column = getResources().getInteger(R.integer.max_column);

            WaterLogGridView parent = (WaterLogGridView) mView.findViewById(R.id.waterLogGridView);
            LinearLayout child;
            WaterLogView[] waterLogViews = new WaterLogView[column];
            for (int i = parent.getChildCount() - 1; i >= 0; --i) {
                child = (LinearLayout) parent.getChildAt(i);
                waterLogViews[0] = (WaterLogView) child.findViewById(R.id.first);
                waterLogViews[1] = (WaterLogView) child.findViewById(R.id.second);
                waterLogViews[2] = (WaterLogView) child.findViewById(R.id.third);
                waterLogViews[3] = (WaterLogView) child.findViewById(R.id.fourth);
                waterLogViews[4] = (WaterLogView) child.findViewById(R.id.fifth);

                for (int j = 0; j < column; ++j) {
                    WaterLogView waterLogView = waterLogViews[j];
                    CheckBox checkBox = (CheckBox) waterLogView.findViewById(R.id.checkbox);
                    if (checkBox != null) {
                        checkBox.setChecked(checked);
                    }
                }
            }
        }

        if (checked) {
            mSelectedLogCount = mCursor != null ? mCursor.getCount() : 0;
            setDeleteButtonAlpha(1.0f);
        } else {
            mSelectedLogCount = 0;
            setDeleteButtonAlpha(0.35f);
        }

        ChallengeLog.Debug(getContext(), "[DailyWaterDetailFragment][setAllWaterLogsChecked] checked=" + checked + ", mSelectedLogCount=" + mSelectedLogCount);
        updateSelectedTextView();
    }

    /**
     * Does nothing when the cup has not changed. Otherwise it clears the current flag on every row
     * marked current, sets it on the row with the new size id, and then updates the cached fields.
     */
    private void updateCupPreferenceDB(long cupSizeId, long amount) {
        if (getContext() == null) {
            return;
        }
        if (cupSizeId == mCupSizeId && amount == mCurrentCupAmount) {
            return;
        }

        CupPreferenceDBOpenHelper cupDBOpenHelper = null;

        try {
            ContentValues values = new ContentValues();
            values.put("current", 0);
            cupDBOpenHelper = (CupPreferenceDBOpenHelper) new CupPreferenceDBOpenHelper(getContext()).open();

            cupDBOpenHelper.update(values, "current = 1", null);

            values.put("current", 1);
            cupDBOpenHelper.update(values, "cupsizeid = " + cupSizeId, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cupDBOpenHelper != null) {
                cupDBOpenHelper.close();
            }
        }
        mCupSizeId = cupSizeId;
        mCurrentCupAmount = amount;
    }

    /**
     * The FAB's visibility is the only delete-mode flag; setDeleteMode and setAddMode toggle it.
     */
    private boolean isDeleteMode() {
        return mView.findViewById(R.id.fab).getVisibility() == View.INVISIBLE;
    }

    /**
     * Ignored while the delete dialog is open. Otherwise it restores normal mode, redraws the grid
     * and clears the selection and the dim layer.
     */
    private void handleCancelClicked() {
        if (!mDialogUp) {
            setAddMode();
            initializeGridView();
            mSelectedLogCount = 0;
            if (mSelectAllCheckBox != null) {
                mSelectAllCheckBox.setChecked(false);
            }
            setDimmed(getView(), View.GONE);
        }
    }

    /**
     * The first amount.length() characters are bold at the largest size. The text up to the unit
     * is drawn at the goal size, and the final unit.length() characters at the unit size. This
     * assumes the format puts the amount first and the unit last. For example, "1200 / 2000ml"
     * gives amount 0 to 4, goal 4 to 11 and unit 11 to 13.
     */
    private void updateTotalWaterTextView() {
        if (getContext() == null) {
            return;
        }
        int totalAmount = getConvertedTotalWaterAmount();
        String amount = String.format("%d", totalAmount);
        String goalAmount = String.format("%d", convertWater(mGoal));
        String unit = getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext()));
        int amountSize = getResources().getDimensionPixelSize(R.dimen.type_au01_dp);
        int goalSize = getResources().getDimensionPixelSize(R.dimen.type_as01_dp);
        int unitSize = getResources().getDimensionPixelSize(R.dimen.type_c01_dp);

        Spannable span = new SpannableString(String.format(getResources().getString(R.string.challenge_water_amountformat), amount, goalAmount, unit));

        int amountSpanLength = amount.length();
        int unitSpanLength = span.toString().length() - unit.length();

        span.setSpan(new StyleSpan(Typeface.BOLD), 0, amountSpanLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(amountSize), 0, amountSpanLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(goalSize), amountSpanLength, unitSpanLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(unitSize), unitSpanLength, span.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) mView.findViewById(R.id.amountTextView)).setText(span);
        LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.amount);
        linearLayout.setContentDescription(getContext().getResources().getString(R.string.daily_goal) + getContext().getResources().getString(R.string.button_talkback) +
                getContext().getResources().getString(R.string.today_talkback) + String.format("%d", totalAmount) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) +
                getContext().getResources().getString(R.string.goal_talkback) + String.format("%d", WaterChallenge.ConvertMLtoOZ(getContext(), (int) mGoal)) + getContext().getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())));
    }

    /**
     * The '+' character in the no-logs text is replaced by the FAB icon, and tapping it adds an
     * entry. LinkMovementMethod is needed for the ClickableSpan to receive taps. Text without '+'
     * is left unchanged.
     */
    private void setNoLogsString(View view) {
        String format = getResources().getString(R.string.detail_water_no_logs2);
        int tapStart = format.indexOf('+');
        if (0 <= tapStart) {
            SpannableString ss = new SpannableString(format);
            Drawable span = getResources().getDrawable(R.drawable.btn_lghealth_challenge_fab);
            span.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.challenge_icon_fab_widthheight), getResources().getDimensionPixelOffset(R.dimen.challenge_icon_fab_widthheight));
            ImageSpan imageSpan = new ImageSpan(span, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, tapStart, tapStart + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    addNewWaterLog();
                    updateChartView();
                }
            };
            ss.setSpan(clickableSpan, tapStart, tapStart + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            TextView setupNoLogs = (TextView) view.findViewById(R.id.tapTextView);
            setupNoLogs.setText(ss);
            setupNoLogs.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns the text before and after '+'. Both are null when there is no '+', and the first is
     * null when '+' is the first character.
     */
    private String[] getNoLogsStrings() {
        String strParam = getResources().getString(R.string.detail_water_no_logs2);
        int tapStart = strParam.indexOf('+');

        String[] strInfo = new String[2];
        if (strParam != null && -1 != tapStart) {
            if (0 < tapStart) {
                strInfo[0] = strParam.substring(0, tapStart - 1);
            }
            strInfo[1] = strParam.substring(tapStart + 1, strParam.length());
        }
        return strInfo;
    }

    /**
     * With entries the icon is fully opaque and enabled; without entries it is set to alpha 89 and
     * disabled. mutate keeps the alpha change from affecting other users of the same drawable.
     */
    private void setDeleteActionShow() {
        if (mMenu == null) {
            return;
        }

        if (mCursor != null && 0 < mCursor.getCount()) {
            MenuItem item = mMenu.findItem(R.id.action_delete);
            if (item != null) {
                Drawable d = item.getIcon();
                if (d != null) {
                    d.mutate().setAlpha(255);
                    item.setEnabled(true);
                }
            }
        } else {
            MenuItem item = mMenu.findItem(R.id.action_delete);
            if (item != null) {
                Drawable d = item.getIcon();
                if (d != null) {
                    d.mutate().setAlpha(89);
                }
                item.setEnabled(false);
            }
        }
    }

    /**
     * Re-queries today's entries and rebuilds both totals from zero, converting each entry
     * separately. Without the pace maker helper, the last cached raw total is returned.
     */
    private long getTotalWaterAmount() {
        if (mPaceMakerDBOpenHelper != null) {
            queryWaterLog(mStartTimestamp, Calendar.getInstance().getTimeInMillis());
            if (mCursor != null) {
                mTotalWaterAmount = 0;
                mConvertedTotalWaterAmount = 0;
                while (mCursor.moveToNext()) {
                    long amount = mCursor.getLong(mCursor.getColumnIndexOrThrow("value"));
                    mTotalWaterAmount += amount;
                    mConvertedTotalWaterAmount += WaterChallenge.ConvertMLtoOZ(getContext(), (int) amount);
                }
            }
        }
        return mTotalWaterAmount;
    }

    /**
     * Called for its side effect: it runs the full re-query through getTotalWaterAmount and
     * returns the converted total narrowed to int.
     */
    private int getConvertedTotalWaterAmount() {
        getTotalWaterAmount();
        return (int) mConvertedTotalWaterAmount;
    }

    /**
     * Clears the daily preferences and sets the achieved time back to -1, so the next goal
     * crossing saves a new one.
     */
    private void resetPreferences() {
        if (getContext() == null) {
            return;
        }
        PreferenceUtils.ResetDailyPreferences(getContext(), ChallengeType.Type.WATER);
        PreferenceUtils.SaveAchievedTimestamp(getContext(), ChallengeType.Type.WATER, -1L);
    }

    /**
     * Blocks the mile message and restores full alpha on the frame before fading it in.
     */
    @Override
    protected void preStartGoalCompletionAnimation(View frame) {
        if (frame == null) {
            return;
        }
        mGoalCelebrationView.setBlockMileMessage(true);
        ((LinearLayout) getView().findViewById(R.id.goal_animation_frame)).setAlpha(1.0f);
        visibilityAnim(frame, View.VISIBLE);
    }

    /**
     * The visibility changes right away; the fade only animates the change.
     */
    @Override
    protected void visibilityAnim(View frame, int visibility) {
        if (getContext() == null || frame == null) {
            return;
        }
        Animation anim;
        if (visibility == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        } else {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        }
        frame.startAnimation(anim);
        frame.setVisibility(visibility);
    }

    private void updateSelectedTextView() {
        if (getContext() != null && mSelectedTextView != null) {
            mSelectedTextView.setText(String.format(getContext().getResources().getString(R.string.challenge_menu_selected), mSelectedLogCount));
        }
    }

    /**
     * Only exactly 1.0 enables the button, and any other value disables it. Callers pass 1.0 or
     * 0.35.
     */
    private void setDeleteButtonAlpha(float value) {
        if (mView != null) {
            TextView deleteButton = (TextView) mView.findViewById(R.id.delete);
            if (1.0f == value) {
                deleteButton.setClickable(true);
                deleteButton.setEnabled(true);
            } else {
                deleteButton.setClickable(false);
                deleteButton.setEnabled(false);
            }
            deleteButton.setAlpha(value);
        }
    }

    /**
     * Records the dialog state in mDialogUp, which the click handlers also check, and makes both
     * select-all controls unclickable while the dialog is up.
     */
    private void disableSelectAllBoxClick(boolean dialogUp) {
        ChallengeLog.Debug(getContext(), "[DailyWaterDetailFragment][disableSelectAllBoxClick] dialogUp=" + dialogUp);
        mDialogUp = dialogUp;
        if (mSelectAllCheckBox != null) {
            mSelectAllCheckBox.setClickable(!dialogUp);
        }
        if (mSelectAllTextView != null) {
            mSelectAllTextView.setClickable(!dialogUp);
        }
    }

    private boolean isFABMoved(float statusBarBarY, int action) {
        if (mFABY == -1) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (mFABY > statusBarBarY) {
                mIsFABMoved = true;
            } else {
                mIsFABMoved = false;
            }
        }
        return mIsFABMoved;
    }

}
