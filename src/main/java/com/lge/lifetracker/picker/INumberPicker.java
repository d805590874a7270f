/*
 * Builds a number picker dialog over min..max; both implementations give the listener the value
 * and a position.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

interface INumberPicker {
    Dialog buildNumberPickerDialog(Context context, OnNumberPickListener listener, String title, int min, int max, int current);
    interface OnNumberPickListener {
        void onNumberPickListener(int newVal, int oldVal);
    }
}
