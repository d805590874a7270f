/*
 * Wraps one GoalActivity as an RxJava Action1 that passes each GoalPresentation to its
 * _lambda$setSpinnerListener$999 method.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalPresentation;

import rx.functions.Action1;

final class GoalActivity$$Lambda$83 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$83(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$83(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$83(activity);
  }

  @Override
  public void call(Object value) {
    // A value of any other type throws ClassCastException before the activity is reached.
    this.arg$1._lambda$setSpinnerListener$999((GoalPresentation) value);
  }
}
