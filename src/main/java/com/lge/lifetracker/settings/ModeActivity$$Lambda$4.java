/*
 * Adapts a ModeActivity and one ModeListAdapter into an RxJava Action1 that applies each stored
 * profile mode to that adapter. Unlike the other adapters it captures two values, so the same
 * adapter instance reaches applyMode on every emission.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.ProfileModeData;

import rx.functions.Action1;

final class ModeActivity$$Lambda$4 implements Action1 {
    private final ModeActivity arg$1;
    private final ModeActivity.ModeListAdapter arg$2;

    private ModeActivity$$Lambda$4(ModeActivity modeActivity, ModeActivity.ModeListAdapter modeListAdapter) {
        this.arg$1 = modeActivity;
        this.arg$2 = modeListAdapter;
    }

    private static Action1 get$Lambda(ModeActivity modeActivity, ModeActivity.ModeListAdapter modeListAdapter) {
        return new ModeActivity$$Lambda$4(modeActivity, modeListAdapter);
    }

    public static Action1 lambdaFactory$(ModeActivity modeActivity, ModeActivity.ModeListAdapter modeListAdapter) {
        return new ModeActivity$$Lambda$4(modeActivity, modeListAdapter);
    }

    @Override
    public void call(Object obj) {
        // If readMode emits more than once, applyMode runs again and sets the list's adapter each
        // time.
        this.arg$1.applyMode(this.arg$2, (ProfileModeData.ProfileMode) obj);
    }
}
