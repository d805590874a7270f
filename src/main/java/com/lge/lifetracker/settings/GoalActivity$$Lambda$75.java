/*
 * Provides one shared RxJava Func2 that combines an Integer and a List through the static
 * GoalActivity._lambda$setSpinnerListener$993.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func2;

final class GoalActivity$$Lambda$75 implements Func2 {
  private static final GoalActivity$$Lambda$75 instance = new GoalActivity$$Lambda$75();

  private GoalActivity$$Lambda$75() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    // The target is static, so no activity reference is captured.
    return GoalActivity._lambda$setSpinnerListener$993((Integer) first, (List) second);
  }
}
