/*
 * Provides one shared RxJava Func2 that combines CharSequence text and a MassUnit through the
 * static GoalActivity._lambda$setChangeTextListener$1008.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func2;

final class GoalActivity$$Lambda$93 implements Func2 {
  private static final GoalActivity$$Lambda$93 instance = new GoalActivity$$Lambda$93();

  private GoalActivity$$Lambda$93() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    // The text must come first and the unit second, or a cast fails.
    return GoalActivity._lambda$setChangeTextListener$1008((CharSequence) first, (MassUnit) second);
  }
}
