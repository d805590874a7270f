/*
 * Serves as the subscribe action of an observable. Every Subscriber that attaches is forwarded to
 * the held ProfileActivity's _lambda$getNextButtonClickListener$1083, and that method controls
 * what the subscriber receives.
 */
package com.lge.lifetracker.settings;

import rx.Observable;
import rx.Subscriber;

final class NextButtonClickListenerSubscription implements Observable.OnSubscribe {
    private final ProfileActivity activity;
    private NextButtonClickListenerSubscription(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Observable.OnSubscribe get$Lambda(ProfileActivity profileActivity) {
        return new NextButtonClickListenerSubscription(profileActivity);
    }

    /**
     * Returns a new instance per call, capturing the activity it is given.
     */
    public static Observable.OnSubscribe lambdaFactory$(ProfileActivity profileActivity) {
        return new NextButtonClickListenerSubscription(profileActivity);
    }

    /**
     * Runs once for each subscription; the cast throws ClassCastException for anything that is not
     * a Subscriber.
     */
    public void call(Object obj) {
        this.activity._lambda$getNextButtonClickListener$1083((Subscriber) obj);
    }
}
