/*
 * Wraps one GoalActivity as an RxJava Action1 that hands each Throwable to its
 * _lambda$saveFirstData$939 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$9 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$9(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$9(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$9(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails this cast with ClassCastException.
    this.arg$1._lambda$saveFirstData$939((Throwable) value);
  }
}
