/*
 * Wraps one Spinner as an RxJava Action1, and each call installs the received value as that
 * spinner's adapter.
 */
package com.lge.lifetracker.settings;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$54 implements Action1 {
    /**
     * Set once through lambdaFactory$, so every call targets this same spinner.
     */
    private final Spinner spinner;

    private ProfileActivity$$Lambda$54(Spinner spinner) {
        this.spinner = spinner;
    }

    private static Action1 get$Lambda(Spinner spinner) {
        return new ProfileActivity$$Lambda$54(spinner);
    }

    public static Action1 lambdaFactory$(Spinner spinner) {
        return new ProfileActivity$$Lambda$54(spinner);
    }

    /**
     * The value must be a SpinnerAdapter, or the cast throws ClassCastException before setAdapter
     * runs.
     */
    public void call(Object value) {
        this.spinner.setAdapter((SpinnerAdapter) value);
    }
}
