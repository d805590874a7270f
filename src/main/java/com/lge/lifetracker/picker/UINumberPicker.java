/*
 * Builds a birth-year picker titled from lt_profile_birthyear over ProfileData.BirthYear.MIN..MAX.
 * isNative always returns true, so NativeNumberPicker builds it and reads current as an offset
 * from MIN.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ProfileData;

public class UINumberPicker {
    private final Dialog mDialog;

    public UINumberPicker(Context context, INumberPicker.OnNumberPickListener listener, int current) {
        mDialog = buildDialog(context, listener, current);
    }

    private Dialog buildDialog(Context context, INumberPicker.OnNumberPickListener listener, int current) {
        INumberPicker numberPicker;
        if(isNative()) {
            numberPicker = new NativeNumberPicker();
        } else {
            numberPicker = new UI42NumberPicker();
        }
        return numberPicker.buildNumberPickerDialog(context, listener, context.getString(R.string.lt_profile_birthyear),
                ProfileData.BirthYear.MIN, ProfileData.BirthYear.MAX, current);
    }

    public void show() {
        if(mDialog == null) return;
        mDialog.show();
    }

    private boolean isNative() {
        return true;
    }
}
