/*
 * Non-interactive weekday header cell that shows the short, upper-cased name of a Calendar
 * day-of-week, hidden from accessibility, with a fixed height from resources. Its color is worked
 * out in setDayOfWeek but only applied when setTextAppearance runs.
 */
package com.lge.cic.challenge.view.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.lge.cic.challenge.R;

import java.util.Calendar;
import java.util.Locale;

@SuppressLint("ViewConstructor")
class WeekDayView extends TextView {
    private int dayOfWeek;
    private int mTitleColor;

    public WeekDayView(Context context, int dayOfWeek) {
        super(context);

        setIncludeFontPadding(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        setDayOfWeek(dayOfWeek);
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {

        setDayOfWeek(dayOfWeek);
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;

        // Moves a current-date calendar onto the wanted week day to read its localized short name,
        // e.g. Calendar.MONDAY under an English locale gives "Mon", shown as "MON".
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        setText(date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, this.getResources().getConfiguration().locale).toUpperCase());

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        setColor();
    }


    private void setColor() {

        // Locale.KOREA matches only Korean with country KR; there Sunday and Saturday get their
        // own colors, and every other case uses the weekday color.
        if (this.getResources().getConfiguration().locale.equals(Locale.KOREA)) {
            if (dayOfWeek == Calendar.SUNDAY)
                mTitleColor = this.getContext().getResources().getColor(R.color.calendar_sunday);
            else if (dayOfWeek == Calendar.SATURDAY)
                mTitleColor = this.getContext().getResources().getColor(R.color.calendar_saturday);
            else
                mTitleColor = this.getContext().getResources().getColor(R.color.calendar_weekday);
        } else
            mTitleColor = this.getContext().getResources().getColor(R.color.calendar_weekday);
    }

    public void setDayOfWeek(Calendar calendar) {
        setDayOfWeek(CalendarUtils.getDayOfWeek(calendar));
    }

    @Override
    @Deprecated
    public void setTextAppearance(Context context, int resid) {
        // The color goes on after the style so it overrides the style's text color.
        super.setTextAppearance(context, resid);
        setTextColor(mTitleColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is the spec's size whatever its mode, and height comes from the dimension resource
        // rather than from the text.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getResources().getDimensionPixelSize(R.dimen.fragment_log_weekday_height);


        setMeasuredDimension(width, height);
    }
}
