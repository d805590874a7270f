/*
 * Provides one shared RxJava Func2 that combines CharSequence text and a GoalData through the
 * static GoalActivity._lambda$setChangeTextListener$1001.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func2;

final class GoalActivity$$Lambda$85 implements Func2 {
  private static final GoalActivity$$Lambda$85 instance = new GoalActivity$$Lambda$85();

  private GoalActivity$$Lambda$85() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    // The target is static, so no activity is captured and one instance serves every caller.
    return GoalActivity._lambda$setChangeTextListener$1001((CharSequence) first, (GoalData) second);
  }
}
