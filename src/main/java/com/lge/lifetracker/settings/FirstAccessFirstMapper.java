/*
 * Maps a FirstAccessData to the value of its first() method. It holds no state, so lambdaFactory$
 * returns one shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.FirstAccessData;

import rx.functions.Func1;

final class FirstAccessFirstMapper implements Func1 {
    /**
     * Created once when the class loads and handed out by every lambdaFactory$ call.
     */
    private static final FirstAccessFirstMapper instance = new
            FirstAccessFirstMapper();

    private FirstAccessFirstMapper() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(final Object object) {
        // A null input throws NullPointerException. A non-FirstAccessData input throws
        // ClassCastException.
        return ((FirstAccessData) object).first();
    }
}
