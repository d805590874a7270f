/*
 * Action1 that holds one Spinner, not an activity. It installs each SpinnerAdapter it receives on
 * that Spinner, replacing whatever adapter it had before.
 */
package com.lge.lifetracker.settings;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import rx.functions.Action1;

final class SpinnerAdapterSetter implements Action1 {
    private final Spinner spinner;

    private SpinnerAdapterSetter(Spinner spinner) {
        this.spinner = spinner;
    }

    private static Action1 get$Lambda(Spinner spinner) {
        return new SpinnerAdapterSetter(spinner);
    }

    /**
     * Returns a new setter per call, each bound to the Spinner passed in.
     */
    public static Action1 lambdaFactory$(Spinner spinner) {
        return new SpinnerAdapterSetter(spinner);
    }

    public void call(Object adapter) {
        // Anything other than a SpinnerAdapter or null throws ClassCastException before setAdapter
        // is called.
        this.spinner.setAdapter((SpinnerAdapter) adapter);
    }
}
