/*
 * Wraps one GoalActivity as an RxJava Func1 that maps each GoalData through its
 * _lambda$saveFirstData$937 method and returns that result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final class GoalActivity$$Lambda$7 implements Func1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$7(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Func1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$7(activity);
  }

  public static Func1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$7(activity);
  }

  @Override
  public Object call(Object value) {
    // The activity is held in a final field, so it stays reachable for as long as this function
    // is.
    return this.arg$1._lambda$saveFirstData$937((GoalData) value);
  }
}
