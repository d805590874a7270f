/*
 * Wraps one GoalActivity as an RxJava Action1 that passes each Boolean from a stream to its
 * _lambda$setButtonsEnable$991 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$73 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$73(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$73(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$73(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Boolean fails the cast with ClassCastException before the activity is
    // called.
    this.arg$1._lambda$setButtonsEnable$991((Boolean) value);
  }
}
