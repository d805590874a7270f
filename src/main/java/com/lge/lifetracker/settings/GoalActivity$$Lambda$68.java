/*
 * Wraps one GoalActivity as an RxJava Func1 that maps each GoalData to whatever availableToSave
 * returns for it.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final class GoalActivity$$Lambda$68 implements Func1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$68(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Func1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$68(activity);
  }

  public static Func1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$68(activity);
  }

  @Override
  public Object call(Object value) {
    // The result is returned as Object without conversion, so only availableToSave decides its
    // type.
    return this.arg$1.availableToSave((GoalData) value);
  }
}
