/*
 * Shows a month title over a ViewPager with one page per month, from the first of the month two
 * years back up to the current month, and opens on today's month. When the pager builds a page,
 * the page asks the OnRequestLogListener for that month's logs of the current challenge type. The
 * reply is posted back to the UI thread and put on the page's days. Changing the type or the
 * listener makes the adapter drop and rebuild every page, and each rebuilt page asks for its logs
 * again.
 */
package com.lge.cic.challenge.view.log;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.data.Challenge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The log calendar: the month's title over pages of months, from two years back to this month.
 * Each month shown asks the OnRequestLogListener for its logs of the selected challenge and puts
 * them on its days.
 */
public class CustomCalendarView extends LinearLayout {

    /** Years of months before this one that can be paged to. */
    private static final int YEARS_BACK = 2;

    public interface OnRequestLogListener {
        void requestDayLog(ChallengeType.Type type, long day, OnRequestLogCallback callback);

        /**
         * requestLog calls this with start at the first midnight of a month and end at the first
         * midnight of the next month.
         */
        void requestMonthlyLog(ChallengeType.Type type, long start, long end, OnRequestLogCallback callback);
    }

    /** Called with the logs of [start, last); may come on any thread. */
    public interface OnRequestLogCallback {
        void reply(ChallengeType.Type type, long start, long last, ArrayList<LogViewAdaptor> list);
    }

    /**
     * LLLL is the standalone month name; a new format is made on each call, with the locale of the
     * current configuration.
     */
    private final TitleFormatter mTitleFormatter = new TitleFormatter() {
        @Override
        public CharSequence format(CalendarDay day) {
            return new SimpleDateFormat("LLLL yyyy", getResources().getConfiguration().locale).format(day.getDate());
        }
    };

    private final TextView mTitle;
    private final ViewPager mPager;
    private final DateRangeIndex mRangeIndex;
    private ChallengeType.Type mChallengeType;
    private OnRequestLogListener mOnRequestLogListener;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        CalendarDay today = CalendarDay.today();
        // The range runs from the first of the same month two years back to today; it maps pager
        // positions to months through getItem, and back through indexOf.
        mRangeIndex = new DateRangeIndex(CalendarDay.from(today.getYear() - YEARS_BACK, today.getMonth(), 1), today,
                Challenge.IsRTLLayoutDirection(context));

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPager = new ViewPager(context);
        mPager.setAdapter(new MonthPagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTitle.setText(mTitleFormatter.format(mRangeIndex.getItem(position)));
            }
        });
        // Height 0 with weight 1 gives the pager all the height left under the title.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        goToDate(Calendar.getInstance());
        // onPageSelected runs only when the position changes, so the first page's title is set
        // here directly.
        mTitle.setText(mTitleFormatter.format(mRangeIndex.getItem(mPager.getCurrentItem())));
    }

    /**
     * Only stores the type; pages already built keep theirs until refreshLogData or a new listener
     * rebuilds them.
     */
    public void setChallengeType(ChallengeType.Type type) {
        mChallengeType = type;
    }

    public void setOnRequestLogListener(OnRequestLogListener listener) {
        mOnRequestLogListener = listener;
        // Rebuilds the pages, so pages built before a listener was set now ask for their logs.
        refreshLogData(mChallengeType);
    }

    /** Rebuilds the months shown, with the logs of type. */
    public void refreshLogData(ChallengeType.Type type) {
        mChallengeType = type;
        // Because getItemPosition returns POSITION_NONE, every page is destroyed and built again,
        // and each new page calls requestLog.
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void goToDate(Calendar calendar) {
        mPager.setCurrentItem(mRangeIndex.indexOf(CalendarDay.from(calendar)), false);
    }

    private void requestLog(final MonthView monthView) {
        // Without both a listener and a type, no request is made, and the page stays without logs
        // until the next rebuild.
        if (mOnRequestLogListener == null || mChallengeType == null) {
            return;
        }
        // getCalendar returns a fresh calendar at the month's first midnight, so adding a month
        // moves only this copy and gives the next month's first midnight as the end.
        Calendar calendar = monthView.getMonth().getCalendar();
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        mOnRequestLogListener.requestMonthlyLog(mChallengeType, start, calendar.getTimeInMillis(), new OnRequestLogCallback() {
            @Override
            public void reply(final ChallengeType.Type type, final long start, long last, final ArrayList<LogViewAdaptor> list) {
                // The reply may come on any thread, so the page is updated on the UI thread. The
                // reply is dropped when the type changed in the meantime or when destroyItem has
                // already removed the page from the pager.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == mChallengeType && monthView.getParent() != null) {
                            monthView.setLogViewAdaptors(list, start);
                        }
                    }
                });
            }
        });
    }

    private class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mRangeIndex.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is built with the type current at this moment and asks for its logs right
            // after it is added.
            MonthView monthView = new MonthView(getContext(), mRangeIndex.getItem(position), mChallengeType);
            container.addView(monthView);
            requestLog(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Every page is rebuilt on notifyDataSetChanged, so a new challenge type shows at once. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
