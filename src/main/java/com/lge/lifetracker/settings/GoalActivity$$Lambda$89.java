/*
 * Provides one shared RxJava Func1 that maps a List through the static
 * GoalActivity._lambda$setChangeTextListener$1005.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class GoalActivity$$Lambda$89 implements Func1 {
  private static final GoalActivity$$Lambda$89 instance = new GoalActivity$$Lambda$89();

  private GoalActivity$$Lambda$89() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    // A null list passes the cast and reaches the static method unchanged.
    return GoalActivity._lambda$setChangeTextListener$1005((List) value);
  }
}
