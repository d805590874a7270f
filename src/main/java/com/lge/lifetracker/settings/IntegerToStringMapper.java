/*
 * Shared, stateless Func1 that turns an Integer into its decimal text; for example, 42 becomes
 * "42".
 */
package com.lge.lifetracker.settings;

import rx.functions.Func1;

final class IntegerToStringMapper implements Func1 {
    private static final IntegerToStringMapper instance = new IntegerToStringMapper();

    private IntegerToStringMapper() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * A null value goes to String.valueOf(Object) and yields the text "null".
     */
    public Object call(Object value) {
        return String.valueOf((Integer) value);
    }
}
