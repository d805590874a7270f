/*
 * Wraps one GoalActivity as an RxJava Action1, so that each List a stream emits reaches that
 * activity's _lambda$updateGoalValues$986 method.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Action1;

final class GoalActivity$$Lambda$66 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$66(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$66(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$66(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a List fails this cast with ClassCastException, while null passes
    // through.
    this.arg$1._lambda$updateGoalValues$986((List) value);
  }
}
