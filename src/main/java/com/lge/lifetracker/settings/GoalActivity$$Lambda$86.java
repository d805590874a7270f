/*
 * Provides one shared RxJava Func2 that combines a Tuple2 with a LengthUnit through the static
 * GoalActivity._lambda$setChangeTextListener$1002.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func2;

final class GoalActivity$$Lambda$86 implements Func2 {
  private static final GoalActivity$$Lambda$86 instance = new GoalActivity$$Lambda$86();

  private GoalActivity$$Lambda$86() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    // The first argument must be the Tuple2 and the second the LengthUnit, or a cast throws
    // ClassCastException.
    return GoalActivity._lambda$setChangeTextListener$1002((Tuple2) first, (LengthUnit) second);
  }
}
