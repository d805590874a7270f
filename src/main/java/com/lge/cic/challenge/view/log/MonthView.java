/*
 * Builds one month as a custom grid: seven weekday headers in the locale's week order, then one
 * DayView per day, placed after mOffset empty cells. Measuring and layout share the same
 * arithmetic: each cell side is a seventh of the width, and RTL mirrors the columns. Logs arrive
 * later through setLogViewAdaptors, which finds each day's cell by index. The helpers for the
 * detail popup walk up to the calendar view or search from the root view.
 */
package com.lge.cic.challenge.view.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month of the log calendar: a row of weekday names, then one cell a day, the first in the
 * column of its weekday. Today's cell is a TodayView.
 */
@SuppressLint("ViewConstructor")
public class MonthView extends ViewGroup {
    private static final int DAYS_IN_WEEK = 7;

    private final CalendarDay mMonth;
    private final ArrayList<WeekDayView> mWeekDayViews = new ArrayList<WeekDayView>();
    private final ArrayList<DayView> mDayViews = new ArrayList<DayView>();
    // Empty cells before day 1
    private final int mOffset;

    public MonthView(Context context, CalendarDay month, ChallengeType.Type type) {
        super(context);
        mMonth = month;
        Calendar calendar = month.getCalendar();
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        // Counts columns from the first day of the week; adding 7 keeps the result non-negative.
        // For example, with weeks starting Monday (2) and a month starting on Sunday (1): (1 - 2 +
        // 7) % 7 = 6 empty cells.
        mOffset = (CalendarUtils.getDayOfWeek(calendar) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK;

        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            // Walks the weekdays from firstDayOfWeek and wraps after Saturday (7): with Monday
            // (2), i = 6 gives (2 - 1 + 6) % 7 + 1 = 1, Sunday.
            WeekDayView weekDayView = new WeekDayView(context, (firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1);
            weekDayView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            mWeekDayViews.add(weekDayView);
            addView(weekDayView);
        }

        ChallengeDecorator decorator = null;
        if (type != null) {
            // Without a type, no day is decorated and today gets the plain layout.
            decorator = new ChallengeDecorator(context).setChallengeType(type).setDecorateDecision(month);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        CalendarDay today = CalendarDay.today();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            CalendarDay day = CalendarDay.from(month.getYear(), month.getMonth(), d);
            DayView dayView;
            // Only today's cell uses the today layout, and only when a type is set.
            if (day.isSameDay(today) && type != null) {
                dayView = (DayView) inflater.inflate(R.layout.challenge_calendar_today, this, false);
                ((TodayView) dayView).setChallengeType(type);
            } else {
                dayView = (DayView) inflater.inflate(R.layout.challenge_calendar_day, this, false);
            }
            boolean decorated = decorator != null && decorator.shouldDecorate(day);
            dayView.setDimmed(true, decorated);
            dayView.initialize(day, android.R.style.TextAppearance_Medium);
            // The facade starts unchecked with no colour; the decorator fills it, and applyFacade
            // copies it onto the cell after initialize.
            if (decorated) {
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                dayView.applyFacade(facade);
            }
            mDayViews.add(dayView);
            addView(dayView);
        }
    }

    public CalendarDay getMonth() {
        return mMonth;
    }

    /** Gives each logged day of this month its values; monthStart is the month's first midnight. */
    public void setLogViewAdaptors(List<LogViewAdaptor> adaptors, long monthStart) {
        // mDayViews holds day 1 at index 0, so any index outside this month's days is skipped.
        for (LogViewAdaptor adaptor : adaptors) {
            int index = adaptor.getIndex(monthStart);
            if (index >= 0 && index < mDayViews.size()) {
                mDayViews.get(index).setLogViewAdaptor(adaptor);
            }
        }
    }

    /**
     * How far this month's top lies below the top of the calendar view, which is where the
     * detail popup's parent starts.
     */
    public float getDayViewTop() {
        // Adds the top of this view and of each ancestor below the CustomCalendarView, whose own
        // top is not added; when no such view is found, it sums up to the root.
        float top = getTop();
        View parent = (View) getParent();
        while (parent != null && !(parent instanceof CustomCalendarView)) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return top;
    }

    public void setDetailLayoutVisibility(int visibility) {
        // Searched from the root view, so the layout may sit outside this month; nothing happens
        // when it is absent.
        View detailLayout = getRootView().findViewById(R.id.detailLayout);
        if (detailLayout != null) {
            detailLayout.setVisibility(visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The remainder of width / 7 is left unused: for example, 703 px gives 100 px cells.
        int cell = width / DAYS_IN_WEEK;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int headerHeight = 0;
        // Headers get an unspecified height so each takes its own text height, and the tallest
        // sets the header row.
        for (WeekDayView v : mWeekDayViews) {
            v.measure(cellSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = Math.max(headerHeight, v.getMeasuredHeight());
        }
        for (DayView v : mDayViews) {
            v.measure(cellSpec, cellSpec);
        }
        // Rounds up to whole weeks: offset 6 and 31 days give (6 + 31 + 6) / 7 = 6 rows.
        int rows = (mOffset + mDayViews.size() + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK;
        setMeasuredDimension(width, headerHeight + rows * cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / DAYS_IN_WEEK;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int headerHeight = 0;
        for (int i = 0; i < mWeekDayViews.size(); i++) {
            WeekDayView v = mWeekDayViews.get(i);
            // In RTL, the first header goes to the rightmost column.
            int left = (rtl ? DAYS_IN_WEEK - 1 - i : i) * cell;
            v.layout(left, 0, left + cell, v.getMeasuredHeight());
            headerHeight = Math.max(headerHeight, v.getMeasuredHeight());
        }
        for (int i = 0; i < mDayViews.size(); i++) {
            int position = mOffset + i;
            int column = position % DAYS_IN_WEEK;
            int left = (rtl ? DAYS_IN_WEEK - 1 - column : column) * cell;
            // For example, offset 3 and day 5 (i = 4) give position 7, which is column 0 of the
            // second row.
            int top = headerHeight + position / DAYS_IN_WEEK * cell;
            mDayViews.get(i).layout(left, top, left + cell, top + cell);
        }
    }
}
