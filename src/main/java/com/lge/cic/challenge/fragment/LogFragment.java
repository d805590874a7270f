/*
 * Shows a challenge log screen: a row of challenge icons above a calendar whose monthly data comes
 * from a ChallengeLogger. onCreate builds the logger and keeps the fragment instance when its view
 * is rebuilt. onCreateView collects the icons into mToggleImageViews and wires their clicks, then
 * setToggleImageVisibility shows only started challenges, selects one, registers this fragment as
 * the calendar's log listener and sets spoken tab descriptions. The calendar then calls
 * requestMonthlyLog, which hands its range and callback straight to the logger. Toolbar actions,
 * the date picker callback and icon clicks steer the calendar, and toolbar actions and icon clicks
 * also clear the detail panel.
 */
package com.lge.cic.challenge.fragment;

import android.app.DatePickerDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.service.ChallengeLogger;
import com.lge.cic.challenge.view.log.CustomCalendarView;
import com.lge.cic.challenge.view.log.ToggleImageView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Serves as the date picker's result listener and as the calendar's log source; the calendar only
 * gets it as a listener when at least one challenge icon is shown.
 */
public class LogFragment extends ChallengeFragment implements DatePickerDialog.OnDateSetListener,
        CustomCalendarView.OnRequestLogListener {

    private static final boolean DEBUG = true;

    /**
     * Created once per fragment instance in onCreate, so it outlives view rebuilds;
     * requestMonthlyLog skips the request while it is null.
     */
    private ChallengeLogger mLogger;
    /**
     * Holds exactly one entry per icon in the current view. It is filled in reverse child order,
     * so index 0 is the last icon in the layout.
     */
    private ArrayList<ToggleImageView> mToggleImageViews = new ArrayList<ToggleImageView>();

    /**
     * Inflated root of the latest view; replaced each time onCreateView runs.
     */
    private View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Because the instance is retained, fields such as mToggleImageViews survive while views
        // are recreated, which is why onCreateView clears that list first.
        setRetainInstance(true);

        mLogger = new ChallengeLogger(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_challenge_log, container, false);
        // Without this clear, a recreated view would add its icons next to those of the discarded
        // view, and the select and reset loops would touch stale views.
        mToggleImageViews.clear();

        LinearLayout toggleList = (LinearLayout) root.findViewById(R.id.challenge_icons);
        final CustomCalendarView customCalendarView = (CustomCalendarView) root.findViewById(R.id.calendarView);
        // Every child of the icon row must be a ToggleImageView, or this cast throws
        // ClassCastException.
        for (int i = toggleList.getChildCount() - 1; i >= 0; i--) {
            ToggleImageView v = (ToggleImageView) toggleList.getChildAt(i);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideDetailTextView();

                    if (v instanceof ToggleImageView) {
                        ToggleImageView toggle = (ToggleImageView) v;
                        // A click on the already selected icon does nothing, so the calendar is
                        // only retyped and reloaded when the selection changes.
                        if (!toggle.getSelected()) {
                            toggle.setSelectedState();
                            customCalendarView.setChallengeType(toggle.getChallengeType());
                            customCalendarView.refreshLogData(toggle.getChallengeType());
                            // Returns every other icon to normal state, so at most one icon stays
                            // selected after a click.
                            for (int i = mToggleImageViews.size() - 1; i >= 0; i--) {
                                if (toggle != mToggleImageViews.get(i)) {
                                    mToggleImageViews.get(i).setNormalState();
                                }
                            }
                        }
                    }
                }
            });
            mToggleImageViews.add(v);
        }

        // Must run after the loop, since it sets the selected state on the entries just added to
        // mToggleImageViews.
        setToggleImageVisibility(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.log));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home item is consumed here and returns true; the today item falls through to the
        // superclass result after moving the calendar.
        case android.R.id.home:
            backToList();
            hideDetailTextView();
            return true;
        case R.id.today:
            hideDetailTextView();
            goToDate(Calendar.getInstance());
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_log, menu);

        // The today item may have no custom action view, in which case the day-of-month text is
        // not set up at all.
        if (MenuItemCompat.getActionView(menu.findItem(R.id.today)) == null) {
            return;
        }

        final TextView textView = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.today)).findViewById(R.id.today).findViewById(R.id.todayText);
        // Pattern "d" gives the day of month without a leading zero, e.g. "7" on the seventh, in
        // the device locale.
        SimpleDateFormat simpleDate = new SimpleDateFormat("d", getResources().getConfiguration().locale);
        textView.setText(simpleDate.format(Calendar.getInstance().getTime()));
        textView.setTextColor(getResources().getColor(R.color.accent_color));
        textView.setContentDescription(getResources().getString(R.string.today_talkback));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDetailTextView();
                goToDate(Calendar.getInstance());
            }
        });

        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.today_talkback), Toast.LENGTH_SHORT);
                // Places the toast from the top-start corner at fixed pixel offsets added to the
                // text view's right and bottom edges.
                toast.setGravity(Gravity.TOP | Gravity.START, textView.getRight() + 909, textView.getBottom() + 45);

                toast.show();
                return true;
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        ChallengeLog.Debug(getContext(), "[LogFragment][onDateSet] year=" + year + ", month=" + monthOfYear + ", day=" + dayOfMonth);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        goToDate(calendar);
    }

    /**
     * Needs a live view: getView() returns null once the view is destroyed, and this call would
     * then throw.
     */
    private void goToDate(Calendar calendar) {
        CustomCalendarView calendarView = (CustomCalendarView) getView().findViewById(R.id.calendarView);
        calendarView.goToDate(calendar);
    }

    @Override
    public void requestDayLog(ChallengeType.Type type, long day, CustomCalendarView.OnRequestLogCallback callback) {
    }

    @Override
    public void requestMonthlyLog(ChallengeType.Type type, long start, long end, CustomCalendarView.OnRequestLogCallback callback) {
        ChallengeLog.Debug(getContext(),
                "[LogFragment][requestMonthlyLog] type=" + type + ", start=" + new Timestamp(start) + ", end=" + new Timestamp(end));
        if (mLogger != null) {
            // The callback is passed through unchanged, so the logger delivers the results
            // directly to the calendar.
            mLogger.requestLogAdaptorList(type, start, end, callback);
        }
    }

    /**
     * Guarded by a null view check so callers such as the home action are harmless after the view
     * is gone; INVISIBLE keeps the panel's space in the layout.
     */
    private void hideDetailTextView () {
        if (null != getView()) {
            TextView tv = (TextView) getView().findViewById(R.id.detail);
            tv.setText("");
            getView().findViewById(R.id.detailLayout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True when the device reports either a step counter or a step detector, which the bike,
     * climb, run and power walking icons need.
     */
    private boolean isPedometerSensorAvailable () {
        PackageManager pm = getContext().getPackageManager();

        // Check that the device supports the step counter or detector sensor
        return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) || pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
    }

    /**
     * Shows only icons whose challenge is started and whose requirements hold, then selects one
     * and sets spoken labels. Checks run in order rope, water, bike, climbup, run, powerwalking
     * and each match overwrites firstShowedType, so the last visible one wins: with run and water
     * shown, RUN is selected. Positions are then counted in reverse order, giving run 1 and water
     * 2 of 2.
     */
    private void setToggleImageVisibility (View view) {
        CustomCalendarView calendarView = (CustomCalendarView) view.findViewById(R.id.calendarView);
        ChallengeType.Type firstShowedType = ChallengeType.Type.NOTYPE;
        int enabledIconCount = 0;
        int ropeCount = 0, waterCount = 0, powerwalkingCount = 0, runCount = 0, climbupCount = 0, bikeCount = 0;

        // Rope and water icons can only be shown when new challenge items are flagged as added;
        // otherwise both keep their layout visibility.
        if (PreferenceUtils.IsNewChallengeItemAdded()) {
            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.ROPE) &&
                    PreferenceUtils.isJumpRopeEnabled(getContext())) {
                ++enabledIconCount;
                firstShowedType = ChallengeType.Type.ROPE;
                view.findViewById(R.id.rope).setVisibility(View.VISIBLE);
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.WATER)) {
                ++enabledIconCount;
                firstShowedType = ChallengeType.Type.WATER;
                view.findViewById(R.id.water).setVisibility(View.VISIBLE);
            }
        }

        if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.BIKE) &&
                isPedometerSensorAvailable()) {
            ++enabledIconCount;
            firstShowedType = ChallengeType.Type.BIKE;
            view.findViewById(R.id.bike).setVisibility(View.VISIBLE);
        }

        if (PreferenceUtils.IsClimbupEnabled(getContext()) &&
                PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.CLIMBUP) &&
                isPedometerSensorAvailable()) {
            ++enabledIconCount;
            firstShowedType = ChallengeType.Type.CLIMBUP;
            view.findViewById(R.id.climbup).setVisibility(View.VISIBLE);
        }

        if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.RUN) &&
                isPedometerSensorAvailable()) {
            ++enabledIconCount;
            firstShowedType = ChallengeType.Type.RUN;
            view.findViewById(R.id.run).setVisibility(View.VISIBLE);
        }

        if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.POWERWALKING) &&
                isPedometerSensorAvailable()) {
            ++enabledIconCount;
            firstShowedType = ChallengeType.Type.POWERWALKING;
            view.findViewById(R.id.powerwalking).setVisibility(View.VISIBLE);
        }

        // With no visible icon the calendar gets neither a type nor this fragment as log listener,
        // so no monthly log is requested.
        if (firstShowedType != ChallengeType.Type.NOTYPE) {
            calendarView.setChallengeType(firstShowedType);
            calendarView.setOnRequestLogListener(this);
        }

        ChallengeLog.Debug(getContext(), "[LogFragment][setToggleImageVisibility] selected type=" + firstShowedType);
        // Selects the icon of the chosen type and resets the others; with NOTYPE every icon is
        // left in normal state.
        for (int i = mToggleImageViews.size() - 1; i >= 0; i--) {
            if (mToggleImageViews.get(i).getChallengeType() == firstShowedType) {
                mToggleImageViews.get(i).setSelectedState();
            } else {
                mToggleImageViews.get(i).setNormalState();
            }
        }

        // 1-based tab position of each visible icon; 0 when hidden
        int position = 0;

        if (view.findViewById(R.id.powerwalking).getVisibility() == View.VISIBLE) {
            ++position;
            powerwalkingCount = position;
        }

        if (view.findViewById(R.id.run).getVisibility() == View.VISIBLE) {
            ++position;
            runCount = position;
        }

        if (view.findViewById(R.id.climbup).getVisibility() == View.VISIBLE) {
            ++position;
            climbupCount = position;
        }

        if (view.findViewById(R.id.bike).getVisibility() == View.VISIBLE) {
            ++position;
            bikeCount = position;
        }

        if (view.findViewById(R.id.water).getVisibility() == View.VISIBLE) {
            ++position;
            waterCount = position;
        }

        if (view.findViewById(R.id.rope).getVisibility() == View.VISIBLE) {
            ++position;
            ropeCount = position;
        }

        // add talkback
        if (getResources().getConfiguration().locale.equals(Locale.KOREA)) {
            // Talkback checks only that a challenge is started, not that its icon is visible, so a
            // started but hidden icon gets position 0.
            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.WATER)) {
                view.findViewById(R.id.water).setFocusable(true);
                // For the Korean locale the format gets the total count first and the position
                // second, e.g. 2 then 1.
                view.findViewById(R.id.water).setContentDescription(
                        getResources().getString(R.string.water)
                        + String.format(
                                getResources().getString(R.string.tab_talkback),
                                enabledIconCount, waterCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.ROPE)) {
                view.findViewById(R.id.rope).setFocusable(true);
                view.findViewById(R.id.rope).setContentDescription(
                        getResources().getString(R.string.ropjumping)
                        + String.format(
                                getResources().getString(R.string.tab_talkback),
                                enabledIconCount, ropeCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.POWERWALKING)) {
                view.findViewById(R.id.powerwalking).setFocusable(true);
                view.findViewById(R.id.powerwalking).setContentDescription(
                        getResources().getString(R.string.powerwalking)
                        + String.format(
                                getResources().getString(R.string.tab_talkback),
                                enabledIconCount, powerwalkingCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.RUN)) {
                view.findViewById(R.id.run).setFocusable(true);
                view.findViewById(R.id.run).setContentDescription(
                        getResources().getString(R.string.running)
                        + String.format(
                                getResources().getString(R.string.tab_talkback),
                                enabledIconCount, runCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.CLIMBUP)) {
                view.findViewById(R.id.climbup).setFocusable(true);
                view.findViewById(R.id.climbup).setContentDescription(
                        getResources().getString(R.string.stairclimbing)
                        + String.format(
                                getResources().getString(R.string.tab_talkback),
                                enabledIconCount, climbupCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.BIKE)) {
                view.findViewById(R.id.bike).setFocusable(true);
                view.findViewById(R.id.bike).setContentDescription(
                        getResources().getString(R.string.cycling)
                        + String.format(
                                getResources().getString(R.string.tab_talkback),
                                enabledIconCount, bikeCount));
            }
        } else {
            // Outside the Korean locale the format gets the position first and the total count
            // second, e.g. 1 then 2.
            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.WATER)) {
                view.findViewById(R.id.water).setFocusable(true);
                view.findViewById(R.id.water).setContentDescription(getResources().getString(R.string.water)
                        + String.format(getResources().getString(R.string.tab_talkback), waterCount, enabledIconCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.ROPE)) {
                view.findViewById(R.id.rope).setFocusable(true);
                view.findViewById(R.id.rope).setContentDescription(getResources().getString(R.string.ropjumping)
                        + String.format(getResources().getString(R.string.tab_talkback), ropeCount, enabledIconCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.POWERWALKING)) {
                view.findViewById(R.id.powerwalking).setFocusable(true);
                view.findViewById(R.id.powerwalking).setContentDescription(getResources().getString(R.string.powerwalking)
                        + String.format(getResources().getString(R.string.tab_talkback), powerwalkingCount, enabledIconCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.RUN)) {
                view.findViewById(R.id.run).setFocusable(true);
                view.findViewById(R.id.run).setContentDescription(getResources().getString(R.string.running)
                        + String.format(getResources().getString(R.string.tab_talkback), runCount, enabledIconCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.CLIMBUP)) {
                view.findViewById(R.id.climbup).setFocusable(true);
                view.findViewById(R.id.climbup).setContentDescription(getResources().getString(R.string.stairclimbing)
                        + String.format(getResources().getString(R.string.tab_talkback), climbupCount, enabledIconCount));
            }

            if (PreferenceUtils.IsStarted(getContext(), ChallengeType.Type.BIKE)) {
                view.findViewById(R.id.bike).setFocusable(true);
                view.findViewById(R.id.bike).setContentDescription(getResources().getString(R.string.cycling)
                        + String.format(getResources().getString(R.string.tab_talkback), bikeCount, enabledIconCount));
            }
        }
        // finish add talkback
    }

    /**
     * Always goes back to the list and returns true for every back press.
     */
    @Override
    public boolean onBackPressed() {
        backToList();
        return true;
    }
}
