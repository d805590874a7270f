/*
 * Builds an SUIDrumPickerDialog over min..max with a fixed title and looping turned off. On Set it
 * reports the selected entry parsed as an int together with its position, and Cancel adds nothing.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.control.SUIDrumPicker;
import com.lge.sui.widget.dialog.SUIDrumPickerDialog;

public class UI42NumberPicker implements INumberPicker {

    @Override
    public Dialog buildNumberPickerDialog(Context context,
                                          final OnNumberPickListener listener,
                                          String title,
                                          int min, int max, int current) {
        final SUIDrumPickerDialog dialog = new SUIDrumPickerDialog.Builder(context, null)
                .setValues(min, max)
                .setPosition(current)
                .setTitleBuilder((position, data) -> title)
                .build();

        SUIDrumPicker picker = dialog.getPicker();
        picker.setEnableLoop(false);
        dialog.setOnButtonHandler(new SUIDrumPickerDialog.OnButtonHandler() {
            @Override
            public void onSet(SUIDrumPicker picker) {
                if (listener != null) {
                    // The selected entry is a string; any text that is not an integer reports 0
                    // instead of throwing.
                    int value = tryParse(picker.getSelectedData(), 0);
                    listener.onNumberPickListener(value, picker.getSelectedPosition());
                }
            }

            @Override
            public void onCancel(SUIDrumPicker picker) {/*NOP*/}
        });

        return dialog;
    }

    /**
     * Returns defaultValue on NumberFormatException, which Integer.parseInt also throws for null
     * or empty text.
     */
    private int tryParse(String number, int defaultValue) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
