/*
 * Adapts an EditText into an RxJava Observable source. Each subscription passes the new
 * Subscriber, with the captured activity and EditText, to
 * ProfileActivity._lambda$changeEditText$1150, which decides what is emitted. Instances come only
 * from lambdaFactory$, because the constructor and newInstance are private.
 */
package com.lge.lifetracker.settings;

import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;

final class ChangeEditTextSubscribe implements Observable.OnSubscribe {
    private final ProfileActivity activity;
    private final EditText text;

    private ChangeEditTextSubscribe(final ProfileActivity activity, final EditText text) {
        this.activity = activity;
        this.text = text;
    }

    private static Observable.OnSubscribe newInstance(final ProfileActivity activity, final
    EditText text) {
        return new ChangeEditTextSubscribe(activity, text);
    }

    public static Observable.OnSubscribe lambdaFactory$(final ProfileActivity activity, final EditText
            text) {
        return newInstance(activity, text);
    }

    @Override
    public void call(final Object object) {
        // The raw OnSubscribe interface supplies an Object. Anything other than a Subscriber, or
        // null, is passed on unchanged, and a wrong type fails here with ClassCastException.
        activity._lambda$changeEditText$1150(text, (Subscriber) object);
    }
}
