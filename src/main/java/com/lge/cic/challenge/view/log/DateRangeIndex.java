package com.lge.cic.challenge.view.log;

import androidx.collection.SparseArrayCompat;

/**
 * Maps pager positions to the first day of each month between min and max. Positions count forward
 * from min, or backward from max when RTL.
 */
class DateRangeIndex {

    private final CalendarDay min;
    private final CalendarDay mMax;

    private final int count;

    private SparseArrayCompat<CalendarDay> dayCache = new SparseArrayCompat<>();

    private DateRangeIndex(final CalendarDay min, final CalendarDay max) {
        // Normalize both bounds to the first day of their month
        this.min = CalendarDay.from(min.getYear(), min.getMonth(), 1);
        this.mMax = CalendarDay.from(max.getYear(), max.getMonth(), 1);

        //Number of months between dates. Inclusive
        this.count = indexOf(mMax) + 1;
    }

    private boolean mRTL;

    public DateRangeIndex(final CalendarDay min, final CalendarDay max, boolean rtl) {
        // Normalize both bounds to the first day of their month
        this.min = CalendarDay.from(min.getYear(), min.getMonth(), 1);
        this.mMax = CalendarDay.from(max.getYear(), max.getMonth(), 1);

        //Number of months between dates. Inclusive
        this.count = indexOf(mMax) + 1;

        mRTL = rtl;
    }

    public int getCount() {
        return count;
    }

    public int indexOf(CalendarDay target) {
        // In RTL mode months are counted backwards from the max month
        if (!mRTL) {
            int yearDiff = target.getYear() - min.getYear();
            int monthDiff = target.getMonth() - min.getMonth();

            return yearDiff * 12 + monthDiff;
        } else {
            int yearDiff = mMax.getYear() - target.getYear();
            int monthDiff = mMax.getMonth() - target.getMonth();

            return yearDiff * 12 + monthDiff;
        }
    }

    public CalendarDay getItem(int position) {
        // The bounds are final, so a cached month never goes stale.
        CalendarDay day = dayCache.get(position);
        if (day != null) {
            return day;
        }

        // Whole years from the start month
        int pageIndex = position / 12;
        // Remaining months within that year
        int monthIndex = position % 12;

        if (!mRTL) {
            int newYear = min.getYear() + pageIndex;
            int newMonth = min.getMonth() + monthIndex;

            // Example: with min month 10, position 14 gives pageIndex 1 and monthIndex 2. That
            // yields month 12, which wraps to month 0 two years after min's year.
            if (newMonth >= 12) {
                newYear += 1;
                newMonth -= 12;
            }

            day = CalendarDay.from(newYear, newMonth, 1);

            dayCache.put(position, day);

        } else {
            int newYear = mMax.getYear() - pageIndex;
            int newMonth = mMax.getMonth() - monthIndex;

            if (newMonth < 0) {
                newYear -= 1;
                newMonth += 12;
            }

            day = CalendarDay.from(newYear, newMonth, 1);

            dayCache.put(position, day);
        }

        return day;
    }

}
