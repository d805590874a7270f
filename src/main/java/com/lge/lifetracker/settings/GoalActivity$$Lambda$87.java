/*
 * Provides one shared RxJava Func2 that combines a Tuple2 with a ProfileData through the static
 * GoalActivity._lambda$setChangeTextListener$1003.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func2;

final class GoalActivity$$Lambda$87 implements Func2 {
  private static final GoalActivity$$Lambda$87 instance = new GoalActivity$$Lambda$87();

  private GoalActivity$$Lambda$87() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    // Argument order matters: if the ProfileData and the Tuple2 are swapped, the first cast fails.
    return GoalActivity._lambda$setChangeTextListener$1003((Tuple2) first, (ProfileData) second);
  }
}
