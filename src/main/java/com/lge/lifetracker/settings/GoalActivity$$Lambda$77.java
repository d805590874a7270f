/*
 * Wraps one GoalActivity as an RxJava Action1 that passes each Tuple2 to its
 * _lambda$setSpinnerListener$994 method.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Action1;

final class GoalActivity$$Lambda$77 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$77(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$77(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$77(activity);
  }

  @Override
  public void call(Object value) {
    // Only the outer Tuple2 type is checked here, not its elements.
    this.arg$1._lambda$setSpinnerListener$994((Tuple2) value);
  }
}
