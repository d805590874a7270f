/*
 * Rx Func1 singleton that casts each incoming value to ProfileModeData.ProfileMode, hands it to a
 * ProfileModeObservable static hook and returns the same mode unchanged.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.data.ProfileModeData;

import rx.functions.Func1;

public final class ProfileModeObservableReadMode implements Func1 {
    public static final ProfileModeObservableReadMode INSTANCE = new ProfileModeObservableReadMode();

    private ProfileModeObservableReadMode() {
    }

    @Override
    public final Object call(final Object mode) {
        // A value of any other type throws ClassCastException before the hook runs.
        ProfileModeData.ProfileMode profileMode = (ProfileModeData.ProfileMode) mode;
        ProfileModeObservable._lambda$readMode$1(profileMode);
        return profileMode;
    }
}
