/*
 * Wraps one GoalActivity as an RxJava Action1 that passes each GoalPresentation to its
 * _lambda$setSpinnerListener$998 method.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalPresentation;

import rx.functions.Action1;

final class GoalActivity$$Lambda$82 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$82(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$82(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$82(activity);
  }

  @Override
  public void call(Object value) {
    // GoalActivity$$Lambda$83 takes the same input type but targets the $999 method instead, so
    // the two classes are not interchangeable.
    this.arg$1._lambda$setSpinnerListener$998((GoalPresentation) value);
  }
}
