/*
 * Action1 tied to one ProfileActivity that passes each value it receives to _lambda$saveData$1070.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataCompletion implements Action1 {
    private final ProfileActivity activity;
    private SaveDataCompletion(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SaveDataCompletion(profileActivity);
    }

    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SaveDataCompletion(profileActivity);
    }

    /**
     * Void has no instances, so the only value that can pass this cast is null; the call works
     * purely as a signal that a value arrived.
     */
    public void call(Object obj) {
        this.activity._lambda$saveData$1070((Void) obj);
    }
}
