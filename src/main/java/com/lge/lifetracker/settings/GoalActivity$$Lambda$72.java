/*
 * Wraps one GoalActivity as an RxJava Func1 that maps each Tuple2 through its
 * _lambda$setButtonsEnable$990 method and returns that result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class GoalActivity$$Lambda$72 implements Func1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$72(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Func1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$72(activity);
  }

  public static Func1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$72(activity);
  }

  @Override
  public Object call(Object value) {
    // The raw Tuple2 cast checks only the outer type, so the element types are left for the
    // activity method to meet.
    return this.arg$1._lambda$setButtonsEnable$990((Tuple2) value);
  }
}
