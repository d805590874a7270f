/*
 * Behaves the same as ClickSubscriberListener. Each onClick pushes the clicked View into the
 * captured Subscriber via onNext, giving one stream item per click.
 */
package com.lge.lifetracker.settings;

import android.view.View;

import rx.Subscriber;

final class ClickSubscriberListener2 implements View.OnClickListener {
    /**
     * One Subscriber per listener, chosen at creation through lambdaFactory$ and never replaced.
     */
    private final Subscriber subscriber;

    private ClickSubscriberListener2(final Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener newInstance(final Subscriber subscriber) {
        return new ClickSubscriberListener2(subscriber);
    }

    public static View.OnClickListener lambdaFactory$(final Subscriber subscriber) {
        return newInstance(subscriber);
    }

    @Override
    public void onClick(final View view) {
        // The View that was clicked becomes the emitted value.
        subscriber.onNext(view);
    }
}
