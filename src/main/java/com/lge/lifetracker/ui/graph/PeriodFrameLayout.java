/*
 * Shows the current graph date between previous and next arrows, and lets the user pick a display
 * mode (day, week, month or year, numbered 0 to 3) from a dropdown. The date itself is
 * UtilDateTime's shared custom time. The arrows step it by one period of mDisplayMode, and setDate
 * and setToday replace it. Every path then redraws the label and runs compareGraphDate to set
 * arrow visibility and text colour. Picking a mode stores it per device type in
 * LifeTrackerSettingPref, and PeriodViewAdapter reads that value back to mark the checked row.
 * Arrow taps and mode picks both end by calling the OnSelectItem listener.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.Calendar;

public class PeriodFrameLayout extends FrameLayout {
    /**
     * Current mode, 0 to 3. It is the dropdown position last picked and the period argument passed
     * to every UtilDateTime call here.
     */
    private int mDisplayMode;
    /**
     * Key for the saved mode in LifeTrackerSettingPref. The value 4 also turns on view logging
     * when a mode is picked.
     */
    private int mDeviceType;
    /**
     * Earliest date the arrows may reach: the epoch start with its time-of-day fields cleared.
     */
    private Calendar mStartDate;

    private final Context mContext;
    private PeriodViewAdapter mSpinnerAdapter;
    private ActionBarDropdownPopup mActionBarDropdown;

    private LinearLayout mDayPrevArrow;
    private LinearLayout mDayNextArrow;

    private View mDateSpinner;
    private TextView mTextDate;

    private String mPrevDayString;
    private String mNextDayString;
    private String mPrevWeekString;
    private String mNextWeekString;
    private String mPrevMonthString;
    private String mNextMonthString;
    private String mPrevYearString;
    private String mNextYearString;
    private String mButtonString;

    private int mTodayColor;
    private int mDateColor;

    /**
     * Both arrows share this listener: it steps the date, keeps it inside the allowed range,
     * redraws and notifies the listener.
     */
    private final View.OnClickListener mArrowButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Any other view id leaves the date unchanged but still runs the redraw below.
            switch (viewId) {
                case R.id.next:
                    UtilDateTime.setNewDay(mDisplayMode, 1);
                    break;
                case R.id.prev:
                    UtilDateTime.setNewDay(mDisplayMode, -1);
                    break;
            }

            // The clone lets the shared value be read without being mutated. Both checks below
            // test this stepped value, so a date past now triggers the same reset call that
            // setToday uses.
            Calendar customDate = (Calendar)UtilDateTime.getCustomTime().clone();
            Calendar now = (Calendar)Calendar.getInstance().clone();
            if (customDate.after(now))
                UtilDateTime.init();

            // Stepping before mStartDate snaps the shared date back to a copy of it, so the field
            // itself is never handed out.
            if (customDate.before(mStartDate))
                UtilDateTime.setCustomTime((Calendar)mStartDate.clone());

            mTextDate.setText(UtilDateTime.getDate(mContext, mDisplayMode, true));
            mTextDate.setContentDescription(mTextDate.getText() + " " + mContext.getString(R.string.lt_talkback_dropdown_list));
            compareGraphDate(mDisplayMode);
            // There is no null check here, so setOnSelectItem must be called before the user can
            // tap an arrow.
            mOnSelectItemListener.onSelectItem();
        }
    };

    private OnSelectItem mOnSelectItemListener;

    public interface OnSelectItem {
        void onSelectItem();
    }

    public void setOnSelectItem(OnSelectItem onSelectItemListener) {
        mOnSelectItemListener = onSelectItemListener;
    }

    public PeriodFrameLayout(Context context, int mode, int deviceType) {
        super(context);
        mContext = context;
        mDisplayMode = mode;
        mDeviceType = deviceType;

        Calendar todayCalendar = Calendar.getInstance();
        mStartDate = Calendar.getInstance();
        mStartDate.setTimeInMillis(0);

        // mStartDate is replaced by today only when the clock reads earlier than the epoch.
        if (mStartDate.after(todayCalendar))
            mStartDate = todayCalendar;

        // Clearing the time fields leaves mStartDate as a plain date for the later date
        // comparisons.
        setCalendarClear(mStartDate);

        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_period, this);

        mDayPrevArrow = (LinearLayout) findViewById(R.id.prev);
        mDayNextArrow = (LinearLayout) findViewById(R.id.next);
        // When a root is given, inflate attaches the item to date_layout and returns date_layout
        // itself. So mDateSpinner is that container, and the text view is looked up inside it.
        mDateSpinner = inflater.inflate(R.layout.date_spinner_item, (FrameLayout)findViewById(R.id.date_layout));
        mTextDate = (TextView) mDateSpinner.findViewById(R.id.date_spinner_item_textview);

        mDayPrevArrow.setOnClickListener(mArrowButtonOnClickListener);
        mDayNextArrow.setOnClickListener(mArrowButtonOnClickListener);

        // This must run before the content descriptions and compareGraphDate below, which read
        // these strings and colours.
        setInitResources();
        mDayPrevArrow.setContentDescription(getPrevModeString());
        mDayNextArrow.setContentDescription(getNextModeString());

        mTextDate.setText(UtilDateTime.getDate(mContext, mDisplayMode, true));
        mTextDate.setContentDescription(mTextDate.getText() + " " + mContext.getString(R.string.lt_talkback_dropdown_list));

        compareGraphDate(mDisplayMode);
        createButtonsSpinner();
    }

    private void setInitResources() {
        mPrevDayString = mContext.getString(R.string.lt_talkback_previous_day);
        mNextDayString = mContext.getString(R.string.lt_talkback_next_day);
        mPrevWeekString = mContext.getString(R.string.lt_talkback_previous_week);
        mNextWeekString = mContext.getString(R.string.lt_talkback_next_week);
        mPrevMonthString = mContext.getString(R.string.lt_talkback_previous_month);
        mNextMonthString = mContext.getString(R.string.lt_talkback_next_month);
        mPrevYearString = mContext.getString(R.string.lt_talkback_previous_year);
        mNextYearString = mContext.getString(R.string.lt_talkback_next_year);

        mButtonString = mContext.getString(R.string.lt_talkback_button);

        mTodayColor = ApiConverter.getColor(getResources(), R.color.lt_graph_period_today_color);
        mDateColor = ApiConverter.getColor(getResources(), R.color.lt_graph_period_title);
    }

    /**
     * The adapter is built once here. The popup is built on the first tap, and built again after
     * onDetachedFromWindow has cleared it.
     */
    private void createButtonsSpinner() {
        mSpinnerAdapter = new PeriodViewAdapter(mContext, mDeviceType);
        mDateSpinner.setOnClickListener((View view) -> {
            // With an empty graph_mode array the tap does nothing.
            if (mSpinnerAdapter.getCount() > 0) {
                // Built on the first tap, and again after a detach released it.
                if (mActionBarDropdown == null) {
                    mActionBarDropdown = new ActionBarDropdownPopup(mContext);
                    mActionBarDropdown.setAdapter(mSpinnerAdapter);
                    mActionBarDropdown.setBackgroundDrawable(ApiConverter.getDrawable(mContext, R.drawable.popup_background_material));
                }
                mActionBarDropdown.show();
            }
        });
    }

    /**
     * Dismisses an open dropdown and drops the reference, so the popup is not left showing after
     * this view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mActionBarDropdown != null) {
            mActionBarDropdown.dismiss();
            mActionBarDropdown = null;
        }
    }

    /**
     * Dropdown list anchored to the date container; choosing a row sets the display mode and
     * refreshes everything that depends on it.
     */
    private class ActionBarDropdownPopup extends ListPopupWindow {
        private final Context mContext;
        /**
         * Filled by injection in loggingLdb each time that method runs.
         */
        final private RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

        public ActionBarDropdownPopup(Context context) {
            super(context);

            mContext = context;
            setAnchorView(mDateSpinner);
            setModal(true);
            setPromptPosition(POSITION_PROMPT_ABOVE);
            setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long id) -> {
                // The row position is taken as the mode, so the graph_mode array order must match
                // modes 0 to 3.
                mDisplayMode = position;
                // PeriodViewAdapter.getView compares each row with this saved value to colour the
                // checked row.
                LifeTrackerSettingPref.getInstance(mContext).setLastGraphViewStatus(mDeviceType, mDisplayMode);
                if (4 == mDeviceType) {
                    loggingLdb();
                }
                mTextDate.setText(UtilDateTime.getDate(mContext, mDisplayMode, true));
                mTextDate.setContentDescription(mTextDate.getText() + " " + mContext.getString(R.string.lt_talkback_dropdown_list));
                compareGraphDate(mDisplayMode);

                // Arrow descriptions depend only on the mode, so after setup this is the only
                // place that resets them.
                mDayPrevArrow.setContentDescription(getPrevModeString());
                mDayNextArrow.setContentDescription(getNextModeString());

                mOnSelectItemListener.onSelectItem();
                dismiss();
            });
        }

        /**
         * Logs the chosen view. Modes 0 to 3 become day, week, month or year in the LDB log; any
         * other mode skips the LDB log, while Firebase still gets the raw mode.
         */
        private void loggingLdb() {
            RepositoryComponentFactory.create(mContext).inject(eventLoggerHolder);

            switch (mDisplayMode) {
                case 0:
                    eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_weight_view", "day");
                    break;
                case 1:
                    eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_weight_view", "week");
                    break;
                case 2:
                    eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_weight_view", "month");
                    break;
                case 3:
                    eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_weight_view", "year");
                    break;
            }

            eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_weight_view", mDisplayMode);
        }

        @Override
        public void show() {
            super.show();
            // getListView returns the list only once the popup is shown, so single-choice mode is
            // set after super.show().
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    /**
     * Builds the previous-arrow description from the mode's string plus mButtonString, falling
     * back to the day string for modes outside 0 to 3; mode 2 gives the previous-month text
     * followed by mButtonString.
     */
    private String getPrevModeString() {
        String string = mPrevDayString;
        switch (mDisplayMode) {
            case 0:
                string = mPrevDayString;
                break;
            case 1:
                string = mPrevWeekString;
                break;
            case 2:
                string = mPrevMonthString;
                break;
            case 3:
                string = mPrevYearString;
                break;
        }
        string += mButtonString;
        return string;
    }

    /**
     * Works like getPrevModeString for the next arrow, with the same day fallback.
     */
    private String getNextModeString() {
        String string = mNextDayString;
        switch (mDisplayMode) {
            case 0:
                string = mNextDayString;
                break;
            case 1:
                string = mNextWeekString;
                break;
            case 2:
                string = mNextMonthString;
                break;
            case 3:
                string = mNextYearString;
                break;
        }
        string += mButtonString;
        return string;
    }

    /**
     * Replaces the shared date without the arrows' clamping to mStartDate or to now, then redraws.
     * Unlike the arrows, it does not call the listener.
     */
    public void setDate(Calendar date){
        UtilDateTime.setCustomTime(date);
        refresh();
    }

    /**
     * Resets the shared date with UtilDateTime.init and redraws, again without notifying the
     * listener.
     */
    public void setToday (){
        UtilDateTime.init();
        refresh();
    }

    /**
     * Redraws the label and arrows for the current mode. Arrow descriptions are left as they are
     * because the mode has not changed.
     */
    private void refresh(){
        mTextDate.setText(UtilDateTime.getDate(mContext, mDisplayMode, true));
        mTextDate.setContentDescription(mTextDate.getText() + " " + mContext.getString(R.string.lt_talkback_dropdown_list));
        compareGraphDate(mDisplayMode);
    }

    /**
     * Sets arrow visibility and label colour from the shared date. The next arrow is made visible
     * only when the date is before today. The prev arrow is hidden when isCustomDate matches
     * mStartDate for this period. A current date gets the today colour and hides next. INVISIBLE
     * keeps each arrow's space, so the label does not shift.
     */
    private void compareGraphDate(int period) {
        Calendar now = Calendar.getInstance();
        // Cloned because setCalendarClear below mutates its argument.
        Calendar customDate = (Calendar)UtilDateTime.getCustomTime().clone();

        // Both sides drop their time fields, so an earlier hour of today does not count as before
        // now.
        setCalendarClear(now);
        setCalendarClear(customDate);

        if (customDate.before(now)) {
            mDayNextArrow.setVisibility(View.VISIBLE);
            mDayPrevArrow.setVisibility(View.VISIBLE);
        }
        else {
            // Here the next arrow keeps whatever visibility it had; the isCurrentDate check below
            // is what hides it.
            mDayPrevArrow.setVisibility(View.VISIBLE);
        }

        // Passed a clone so the check cannot alter mStartDate.
        if (UtilDateTime.isCustomDate(period, (Calendar)mStartDate.clone()))
            mDayPrevArrow.setVisibility(View.INVISIBLE);

        if (UtilDateTime.isCurrentDate(period)) {
            mTextDate.setTextColor(mTodayColor);
            mDayNextArrow.setVisibility(View.INVISIBLE);
        }
        else {
            mTextDate.setTextColor(mDateColor);
        }
    }

    /**
     * Clears each time-of-day field of the given calendar in place, leaving only its date for
     * comparisons.
     */
    private void setCalendarClear(Calendar calendar) {
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
    }
}
