/*
 * Wraps one GoalActivity as an RxJava Func1 that maps each Tuple3 through its
 * _lambda$setChangeTextListener$1004 method and returns the result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple3;

import rx.functions.Func1;

final class GoalActivity$$Lambda$88 implements Func1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$88(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Func1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$88(activity);
  }

  public static Func1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$88(activity);
  }

  @Override
  public Object call(Object value) {
    // This raw Tuple3 cast does not check the element types at this point.
    return this.arg$1._lambda$setChangeTextListener$1004((Tuple3) value);
  }
}
