/*
 * Wraps one GoalActivity as an RxJava Action1 that sends each Throwable to its
 * _lambda$updateGoalValues$989 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$70 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$70(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$70(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$70(activity);
  }

  @Override
  public void call(Object value) {
    // This calls $989, not the $987 target used by GoalActivity$$Lambda$67.
    this.arg$1._lambda$updateGoalValues$989((Throwable) value);
  }
}
