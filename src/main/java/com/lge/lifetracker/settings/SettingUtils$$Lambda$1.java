package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

/**
 * Holds the requested birth year, so each positionOfBirthYear call searches the list for its own
 * year.
 */
final /* synthetic */ class SettingUtils$$Lambda$1 implements Func1 {
    private final int arg$1;

    private SettingUtils$$Lambda$1(int i) {
        this.arg$1 = i;
    }

    private static Func1 get$Lambda(int i) {
        return new SettingUtils$$Lambda$1(i);
    }

    public static Func1 lambdaFactory$(int i) {
        return new SettingUtils$$Lambda$1(i);
    }

    public Object call(Object years) {
        return SettingUtils._lambda$positionOfBirthYear$1046(this.arg$1, (List) years);
    }
}
