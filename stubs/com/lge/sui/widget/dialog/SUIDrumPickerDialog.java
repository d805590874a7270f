// Stand-in for the LG platform's com.lge.sui.widget.dialog.SUIDrumPickerDialog (not served): an AlertDialog around
// Android's NumberPicker (SUIDrumPicker) with set and cancel buttons.
package com.lge.sui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lge.sui.widget.control.SUIDrumPicker;

public class SUIDrumPickerDialog extends AlertDialog {
    public interface OnButtonHandler {
        void onSet(SUIDrumPicker picker);

        void onCancel(SUIDrumPicker picker);
    }

    public interface TitleBuilder {
        String build(int position, String data);
    }

    private final SUIDrumPicker mPicker;
    private OnButtonHandler mButtonHandler;

    SUIDrumPickerDialog(Context context, OnButtonHandler handler, int min, int max, int position, TitleBuilder titleBuilder) {
        super(context);
        mButtonHandler = handler;
        mPicker = new SUIDrumPicker(context);
        mPicker.setMinValue(min);
        mPicker.setMaxValue(max);
        mPicker.setValue(min + position);
        if (titleBuilder != null) {
            setTitle(titleBuilder.build(mPicker.getSelectedPosition(), mPicker.getSelectedData()));
            mPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                    setTitle(titleBuilder.build(mPicker.getSelectedPosition(), mPicker.getSelectedData())));
        }
        setView(mPicker);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), (d, which) -> {
            if (mButtonHandler != null) mButtonHandler.onSet(mPicker);
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (d, which) -> {
            if (mButtonHandler != null) mButtonHandler.onCancel(mPicker);
        });
    }

    public SUIDrumPicker getPicker() {
        return mPicker;
    }

    public void setOnButtonHandler(OnButtonHandler handler) {
        mButtonHandler = handler;
    }

    public static class Builder {
        private final Context mContext;
        private final OnButtonHandler mHandler;
        private int mMin;
        private int mMax;
        private int mPosition;
        private TitleBuilder mTitleBuilder;

        public Builder(Context context, OnButtonHandler handler) {
            mContext = context;
            mHandler = handler;
        }

        public Builder setValues(int min, int max) {
            mMin = min;
            mMax = max;
            return this;
        }

        public Builder setPosition(int position) {
            mPosition = position;
            return this;
        }

        public Builder setTitleBuilder(TitleBuilder titleBuilder) {
            mTitleBuilder = titleBuilder;
            return this;
        }

        public SUIDrumPickerDialog build() {
            return new SUIDrumPickerDialog(mContext, mHandler, mMin, mMax, mPosition, mTitleBuilder);
        }
    }
}
