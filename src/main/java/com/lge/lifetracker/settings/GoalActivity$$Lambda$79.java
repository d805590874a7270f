/*
 * Wraps one GoalActivity as an RxJava Action1 that passes each GoalData to its
 * _lambda$setSpinnerListener$996 method.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Action1;

final class GoalActivity$$Lambda$79 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$79(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$79(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$79(activity);
  }

  @Override
  public void call(Object value) {
    // A null GoalData passes the cast and reaches the activity method without any check.
    this.arg$1._lambda$setSpinnerListener$996((GoalData) value);
  }
}
