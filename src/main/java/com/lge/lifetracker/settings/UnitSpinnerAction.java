/*
 * An Action0 that calls the static ProfileActivity._lambda$null$1147 with the Spinner captured at
 * creation, each time it runs.
 */
package com.lge.lifetracker.settings;

import android.widget.Spinner;

import rx.functions.Action0;

final class UnitSpinnerAction implements Action0 {
    /**
     * The only state, supplied through lambdaFactory$. No activity is held.
     */
    private final Spinner spinner;

    private UnitSpinnerAction(final Spinner spinner) {
        this.spinner = spinner;
    }

    private static Action0 newInstance(final Spinner spinner) {
        return new UnitSpinnerAction(spinner);
    }

    public static Action0 lambdaFactory$(final Spinner spinner) {
        return newInstance(spinner);
    }

    @Override
    public void call() {
        // A static call, so running this action needs no activity instance, only the stored
        // Spinner.
        ProfileActivity._lambda$null$1147(spinner);
    }
}
