/*
 * Installs each emitted value on one Android Spinner by casting it to SpinnerAdapter and calling
 * setAdapter, as an RxJava Action1 bound to that spinner.
 */
package com.lge.lifetracker.settings;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$51 implements Action1 {
    /**
     * The spinner that every emitted adapter is set on; it is fixed when the factory is called.
     */
    private final Spinner spinner;

    private GoalActivity$$Lambda$51(Spinner spinner) {
        this.spinner = spinner;
    }

    private static Action1 get$Lambda(Spinner spinner) {
        return new GoalActivity$$Lambda$51(spinner);
    }

    public static Action1 lambdaFactory$(Spinner spinner) {
        return new GoalActivity$$Lambda$51(spinner);
    }

    @Override
    public void call(Object adapter) {
        // Each new value replaces the spinner's previous adapter; a value that is not a
        // SpinnerAdapter fails the cast.
        this.spinner.setAdapter((SpinnerAdapter) adapter);
    }
}
