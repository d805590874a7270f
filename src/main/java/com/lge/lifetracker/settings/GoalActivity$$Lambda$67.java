/*
 * Wraps one GoalActivity as an RxJava Action1 that hands each Throwable from a stream to its
 * _lambda$updateGoalValues$987 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$67 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$67(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$67(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$67(activity);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a Throwable fails here with ClassCastException.
    this.arg$1._lambda$updateGoalValues$987((Throwable) value);
  }
}
