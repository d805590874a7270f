/*
 * Turns view clicks into stream items. Every onClick forwards the clicked View to the one captured
 * Subscriber through onNext, so each click yields exactly one item.
 */
package com.lge.lifetracker.settings;

import android.view.View;

import rx.Subscriber;

final class ClickSubscriberListener implements View.OnClickListener {
    /**
     * Fixed at creation, so every click from every view using this listener reaches this same
     * Subscriber.
     */
    private final Subscriber subscriber;

    private ClickSubscriberListener(final Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener newInstance(final Subscriber subscriber) {
        return new ClickSubscriberListener(subscriber);
    }

    public static View.OnClickListener lambdaFactory$(final Subscriber subscriber) {
        return newInstance(subscriber);
    }

    @Override
    public void onClick(final View view) {
        // The emitted item is the View itself, so downstream sees the clicked view as its value.
        subscriber.onNext(view);
    }
}
