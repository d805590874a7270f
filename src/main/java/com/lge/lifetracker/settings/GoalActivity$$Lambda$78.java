/*
 * Provides one shared RxJava Func1 that maps a Tuple2 through the static
 * GoalActivity._lambda$setSpinnerListener$995 and returns its result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class GoalActivity$$Lambda$78 implements Func1 {
  /**
   * It is created once when the class initializes, and lambdaFactory$ always returns this same
   * object.
   */
  private static final GoalActivity$$Lambda$78 instance = new GoalActivity$$Lambda$78();

  private GoalActivity$$Lambda$78() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return GoalActivity._lambda$setSpinnerListener$995((Tuple2) value);
  }
}
