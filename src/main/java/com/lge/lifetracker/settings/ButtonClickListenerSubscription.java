/*
 * Backs an observable with one ProfileActivity. Whenever that observable is subscribed to, the new
 * Subscriber is handed to the activity's _lambda$getButtonClickListener$1081, which decides what
 * that subscriber receives and when.
 */
package com.lge.lifetracker.settings;

import rx.Observable;
import rx.Subscriber;

final class ButtonClickListenerSubscription implements Observable.OnSubscribe {
    private final ProfileActivity activity;
    private ButtonClickListenerSubscription(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Observable.OnSubscribe get$Lambda(ProfileActivity profileActivity) {
        return new ButtonClickListenerSubscription(profileActivity);
    }

    /**
     * Builds a new instance on every call, tied to the given activity.
     */
    public static Observable.OnSubscribe lambdaFactory$(ProfileActivity profileActivity) {
        return new ButtonClickListenerSubscription(profileActivity);
    }

    /**
     * RxJava calls this once per subscription. Any argument that is not a Subscriber makes the
     * cast throw ClassCastException.
     */
    public void call(Object obj) {
        this.activity._lambda$getButtonClickListener$1081((Subscriber) obj);
    }
}
