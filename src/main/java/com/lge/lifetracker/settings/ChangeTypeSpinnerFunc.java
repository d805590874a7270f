/*
 * Passes the selected Integer to a static GoalActivity function and returns its result; because it
 * holds no state, one shared instance serves every caller.
 */
package com.lge.lifetracker.settings;

import rx.functions.Func1;

final class ChangeTypeSpinnerFunc implements Func1 {

    private static final ChangeTypeSpinnerFunc instance = new ChangeTypeSpinnerFunc();

    private ChangeTypeSpinnerFunc() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object intSelected) {
        return GoalActivity._lambda$changeTypeSpinner$1017((Integer) intSelected);
    }
}
