/*
 * Wraps one GoalActivity as an RxJava Action1 that passes each Boolean from a stream to its
 * _lambda$updateGoalValues$988 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$69 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$69(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$69(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$69(activity);
  }

  @Override
  public void call(Object value) {
    // A null element casts without error and reaches the activity as null.
    this.arg$1._lambda$updateGoalValues$988((Boolean) value);
  }
}
