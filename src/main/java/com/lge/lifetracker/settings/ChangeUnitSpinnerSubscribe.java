/*
 * Adapts a Spinner into an RxJava Observable source. When an Observable built on it is subscribed
 * to, the Subscriber is handed, along with the captured activity and Spinner, to
 * ProfileActivity._lambda$changeUnitSpinner$1148. The only way to create one is lambdaFactory$,
 * since the constructor and newInstance are private.
 */
package com.lge.lifetracker.settings;

import android.widget.Spinner;

import rx.Observable;
import rx.Subscriber;

final class ChangeUnitSpinnerSubscribe implements Observable.OnSubscribe {
    private final ProfileActivity activity;
    private final Spinner spinner;

    private ChangeUnitSpinnerSubscribe(final ProfileActivity activity, final Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    private static Observable.OnSubscribe newInstance(final ProfileActivity activity, final
    Spinner spinner) {
        return new ChangeUnitSpinnerSubscribe(activity, spinner);
    }

    public static Observable.OnSubscribe lambdaFactory$(final ProfileActivity activity, final Spinner
            spinner) {
        return newInstance(activity, spinner);
    }

    @Override
    public void call(final Object object) {
        // The same activity and Spinner are reused for every subscription. The raw Object must be
        // a Subscriber, or the cast throws ClassCastException.
        activity._lambda$changeUnitSpinner$1148(spinner, (Subscriber) object);
    }
}
