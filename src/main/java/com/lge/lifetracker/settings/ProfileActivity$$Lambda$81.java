/*
 * Maps each String through SettingUtils.getEditTextValue and returns its result, as a stateless
 * Func1 that shares one instance.
 */
package com.lge.lifetracker.settings;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$81 implements Func1 {
    private static final ProfileActivity$$Lambda$81 instance = new ProfileActivity$$Lambda$81();

    private ProfileActivity$$Lambda$81() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * A value that is not a String throws ClassCastException before the call.
     */
    public Object call(Object value) {
        return SettingUtils.getEditTextValue((String) value);
    }
}
