/*
 * Provides one shared RxJava Func1 that maps a List through the static
 * GoalActivity._lambda$setChangeTextListener$1006.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class GoalActivity$$Lambda$90 implements Func1 {
  private static final GoalActivity$$Lambda$90 instance = new GoalActivity$$Lambda$90();

  private GoalActivity$$Lambda$90() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    // The target is static, so no activity reference is kept.
    return GoalActivity._lambda$setChangeTextListener$1006((List) value);
  }
}
