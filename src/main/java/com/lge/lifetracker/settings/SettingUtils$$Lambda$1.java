/*
 * Rx Func1 that captures a birth year and maps each list it receives to that year's index, using
 * SettingUtils.indexOfBirthYear; each birthYear gets its own new instance, and an absent year
 * yields -1.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class SettingUtils$$Lambda$1 implements Func1 {
    private final int birthYear;

    private SettingUtils$$Lambda$1(int birthYear) {
        this.birthYear = birthYear;
    }

    private static Func1 get$Lambda(int birthYear) {
        return new SettingUtils$$Lambda$1(birthYear);
    }

    public static Func1 lambdaFactory$(int birthYear) {
        return new SettingUtils$$Lambda$1(birthYear);
    }

    public Object call(Object years) {
        return SettingUtils.indexOfBirthYear(this.birthYear, (List) years);
    }
}
