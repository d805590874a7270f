/*
 * Wraps one GoalActivity as an RxJava Action1 that hands each Throwable to its
 * _lambda$setSpinnerListener$1000 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$84 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$84(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$84(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$84(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails this cast with ClassCastException.
    this.arg$1._lambda$setSpinnerListener$1000((Throwable) value);
  }
}
