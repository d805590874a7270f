/*
 * Builds and holds one time picker dialog of the kind chosen by decideDialogType, and reports the
 * picked time through its own OnTimeSetListener. The constructor builds the dialog once.
 * buildDialog wraps the caller's listener in the callback type that each library expects and
 * passes on only the hour and minute. Callers then use show() or getDialog(). Nothing rebuilds the
 * dialog, so a new start time or listener needs a new TimePicker.
 */
package com.lge.cic.challenge.view.goalsetup;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import com.lge.cic.challenge.R;
import com.lge.sui.widget.control.SUIDrumTimePicker;
import com.lge.sui.widget.control.SUIRadialTimePicker;
import com.lge.sui.widget.control.SUIRadialTimePickerRuby;
import com.lge.sui.widget.dialog.SUIDrumTimePickerDialog;
import com.lge.sui.widget.dialog.SUIRadialTimePickerDialog;
import com.lge.sui.widget.dialog.SUIRadialTimePickerDialogRuby;

/**
 * Wraps a time picker dialog of the selected kind.
 */
public class TimePicker {
    /**
     * Set once in the constructor and never replaced; show() and getDialog() act on this same
     * instance.
     */
    private final Dialog mDialog;

    public interface OnTimeSetListener {
        void onTimeSet(int hourOfDay, int minute);
    }

    public TimePicker(Context context, OnTimeSetListener listener, int hour, int minute, boolean is24Hour) {
        mDialog = buildDialog(context, listener, hour, minute, is24Hour);
        // Only on API level 19 is the dialog window given a transparent background; on other
        // levels the window background stays as built.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * Each branch adapts its library's callback to listener and drops the picker view argument;
     * hour, minute and is24Hour become the initial state.
     */
    private Dialog buildDialog(Context context, OnTimeSetListener listener, int hour, int minute, boolean is24Hour) {
        final DialogType type = decideDialogType();
        switch (type) {
            case UI50: {
                SUIRadialTimePickerRuby.OnTimeChangedListener onTimeSetListener = new SUIRadialTimePickerRuby.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(SUIRadialTimePickerRuby timePicker, int hourOfDay, int minuteOfHour) {
                        listener.onTimeSet(hourOfDay, minuteOfHour);
                    }
                };
                return new SUIRadialTimePickerDialogRuby.Builder(context, onTimeSetListener, hour, minute, is24Hour).build();
            }

            case UI42: {
                SUIRadialTimePickerDialog.OnTimeSetListener onTimeSetListener = new SUIRadialTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(SUIRadialTimePicker view, int hourOfDay, int minuteOfHour) {
                        listener.onTimeSet(hourOfDay, minuteOfHour);
                    }
                };

                return new SUIRadialTimePickerDialog(context, onTimeSetListener, hour, minute, is24Hour);
            }
            case UI41: {
                SUIDrumTimePickerDialog.OnTimeSetListener onTimeSetListener = new SUIDrumTimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(SUIDrumTimePicker view, int hourOfDay, int minuteOfHour) {
                        listener.onTimeSet(hourOfDay, minuteOfHour);
                    }
                };

                // The drum picker's builder takes the time with seconds fixed at 0, and a numeric
                // format of 1 when is24Hour is true and 0 otherwise.
                return new SUIDrumTimePickerDialog.Builder(context, onTimeSetListener).setTime(hour, minute, 0).setTimeFormat(is24Hour ? 1 : 0).build();
            }
            default: {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minuteOfHour) {
                        listener.onTimeSet(hourOfDay, minuteOfHour);
                    }
                };

                // The framework dialog is themed with R.style.TimePickerTheme rather than the
                // context's default dialog theme.
                return new TimePickerDialog(context, R.style.TimePickerTheme, onTimeSetListener, hour, minute, is24Hour);
            }
        }
    }

    /**
     * Returns NATIVE, so buildDialog takes its default branch and builds the framework
     * TimePickerDialog.
     */
    private static DialogType decideDialogType() {
        return DialogType.NATIVE;
    }

    /**
     * Does nothing if the dialog is absent.
     */
    public void show() {
        if (mDialog == null) return;
        mDialog.show();
    }

    /**
     * Returns the same dialog that show() displays, so callers can work on it directly.
     */
    public final Dialog getDialog() {
        return mDialog;
    }

    /**
     * Kind of time picker dialog to build.
     */
    enum DialogType {
        /**
         * RUBY
         */
        UI50,
        /**
         * SUI 4.2 Time Picker Dialog
         */
        UI42,
        /**
         * SUI 4.1 Time Picker Dialog
         */
        UI41,
        /**
         * Android framework Time Picker Dialog
         */
        NATIVE,
    }
}
