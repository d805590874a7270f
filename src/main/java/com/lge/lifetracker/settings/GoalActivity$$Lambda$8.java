/*
 * Wraps one GoalActivity as an RxJava Action1 that calls its _lambda$saveFirstData$938 method for
 * each Void item.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$8 implements Action1 {
  private final GoalActivity arg$1;

  private GoalActivity$$Lambda$8(GoalActivity activity) {
    this.arg$1 = activity;
  }

  private static Action1 get$Lambda(GoalActivity activity) {
    return new GoalActivity$$Lambda$8(activity);
  }

  public static Action1 lambdaFactory$(GoalActivity activity) {
    return new GoalActivity$$Lambda$8(activity);
  }

  @Override
  public void call(Object value) {
    // A Void value can only be null, so each call carries no payload and only signals that an item
    // arrived.
    this.arg$1._lambda$saveFirstData$938((Void) value);
  }
}
