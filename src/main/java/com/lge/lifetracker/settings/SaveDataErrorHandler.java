/*
 * Action1 that casts whatever it receives to Throwable and hands it to the held activity's
 * _lambda$saveData$1071.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataErrorHandler implements Action1 {
    private final ProfileActivity activity;
    private SaveDataErrorHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SaveDataErrorHandler(profileActivity);
    }

    /**
     * Each call gives a new handler bound to the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SaveDataErrorHandler(profileActivity);
    }

    public void call(Object obj) {
        // A non-Throwable argument fails the cast with ClassCastException.
        this.activity._lambda$saveData$1071((Throwable) obj);
    }
}
