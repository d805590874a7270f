package com.lge.cic.challenge.view.log;

/**
 * What decorators set on a day; DayTextView.applyFacade puts it on the day.
 */
public class DayViewFacade {

    private Integer mSelectionColor;
    private boolean mChecked;

    public void setSelectionColor(int color) {
        mSelectionColor = color;
    }

    public Integer getSelectionColor() {
        return mSelectionColor;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }
}
