/*
 * Wraps one GoalActivity as an RxJava Action1 that hands each Throwable to its
 * _lambda$setButtonsEnable$992 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$74 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$74(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$74(activity);
  }

  /**
   * Each call builds a new instance bound to the given activity.
   */
  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$74(activity);
  }

  @Override
  public void call(Object value) {
    this.arg$1._lambda$setButtonsEnable$992((Throwable) value);
  }
}
