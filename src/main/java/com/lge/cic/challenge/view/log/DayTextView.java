/*
 * A checkable day label: setDay and setDayFormatter both reset the text through the current
 * formatter. The background is a state list that shows the selection drawable when checked and the
 * custom background otherwise. applyFacade copies a decorator's colour and checked state onto the
 * view.
 */
package com.lge.cic.challenge.view.log;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

/**
 * The number of a calendar cell. Checked, it sits on a circle of the selection colour.
 */
public class DayTextView extends CheckedTextView {

    private CalendarDay mDate;
    private DayFormatter mFormatter = DayFormatter.DEFAULT;
    private Drawable mCustomBackground;

    public DayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setDay(CalendarDay date) {
        mDate = date;
        setText(getLabel());
    }

    public CalendarDay getDate() {
        return mDate;
    }

    /** Null goes back to the default formatter. */
    public void setDayFormatter(DayFormatter formatter) {
        mFormatter = formatter == null ? DayFormatter.DEFAULT : formatter;
        setText(getLabel());
    }

    public String getLabel() {
        // Empty until a day is set.
        return mDate == null ? "" : mFormatter.format(mDate);
    }

    public void setSelectionColor(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setSelectionDrawable(circle);
    }

    public void setSelectionDrawable(Drawable drawable) {
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so it must come after the checked one. Set the custom background first:
        // setSelectionDrawable reads it, and a later setCustomBackground replaces the whole state
        // list.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, drawable);
        if (mCustomBackground != null) {
            background.addState(new int[]{}, mCustomBackground);
        }
        setBackground(background);
    }

    public void setCustomBackground(Drawable background) {
        mCustomBackground = background;
        setBackground(background);
    }

    public void applyFacade(DayViewFacade facade) {
        // The colour is applied only when a decorator set one; the checked state always follows
        // the facade, which is false unless set.
        if (facade.getSelectionColor() != null) {
            setSelectionColor(facade.getSelectionColor());
        }
        setChecked(facade.isChecked());
    }
}
