/*
 * Builds a dialog from the number_picker_dialog layout whose NumberPicker spans min..max without
 * wrapping; OK reports the value and its offset from min and then dismisses, and Cancel only
 * dismisses.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.NumberPicker;

import com.lge.lifetracker.R;

public class NativeNumberPicker implements INumberPicker {
    private int mMinValue;
    @Override
    public Dialog buildNumberPickerDialog(Context context,
                                          final OnNumberPickListener listener,
                                          String title,
                                          int min, int max, int current) {
        final Dialog numberPicker = new Dialog(context);
        numberPicker.setTitle(title);
        numberPicker.setContentView(R.layout.number_picker_dialog);
        final NumberPicker picker = (NumberPicker) numberPicker.findViewById(R.id.numberPicker);
        // Kept on the instance for toPosition and toValue, so building again on the same object
        // changes the offset both use.
        mMinValue = min;
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // current is read as an offset from min: with min 1900 and current 50 the picker shows
        // 1950.
        picker.setValue(toValue(current));
        picker.setWrapSelectorWheel(false);

        Button btnOk = (Button) numberPicker.findViewById(R.id.btnOK);
        btnOk.setOnClickListener(v-> {
            if (listener != null) {
                // The second argument is the value minus min, so 1950 with min 1900 reports 50.
                listener.onNumberPickListener(picker.getValue(), toPosition(picker.getValue()));
            }
            numberPicker.dismiss();
        });

        Button btnCancel = (Button) numberPicker.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v-> numberPicker.dismiss());

        return numberPicker;
    }

    private int toPosition(int value) {
        return value - mMinValue;
    }

    private int toValue(int position) {
        return mMinValue + position;
    }
}
