/*
 * Wraps one GoalActivity as an RxJava Action1 that hands each Throwable to its
 * _lambda$setChangeTextListener$1007 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$92 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$92(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$92(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$92(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable throws ClassCastException before the activity method is
    // called.
    this.arg$1._lambda$setChangeTextListener$1007((Throwable) value);
  }
}
