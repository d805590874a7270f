/*
 * Provides one shared RxJava Func1 that maps a Mass through the static
 * GoalActivity._lambda$setChangeTextListener$1009 and returns its result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.Mass;

import rx.functions.Func1;

final class GoalActivity$$Lambda$94 implements Func1 {
  private static final GoalActivity$$Lambda$94 instance = new GoalActivity$$Lambda$94();

  private GoalActivity$$Lambda$94() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    // The target is static, so there is no captured state.
    return GoalActivity._lambda$setChangeTextListener$1009((Mass) value);
  }
}
