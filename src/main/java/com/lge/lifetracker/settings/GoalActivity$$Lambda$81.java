/*
 * Wraps one GoalActivity as an RxJava Func1 that maps each GoalData through its
 * _lambda$setSpinnerListener$997 method.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final class GoalActivity$$Lambda$81 implements Func1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$81(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Func1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$81(activity);
  }

  public static Func1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$81(activity);
  }

  @Override
  public Object call(Object value) {
    // The activity's result is returned as Object, so downstream code must cast it to the type
    // that method yields.
    return this.arg$1._lambda$setSpinnerListener$997((GoalData) value);
  }
}
