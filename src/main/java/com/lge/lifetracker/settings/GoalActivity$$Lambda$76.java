/*
 * Provides one shared RxJava Func2 that pairs a MovementData.Type with a GoalData through
 * Tuples.tuple, with the Type first.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class GoalActivity$$Lambda$76 implements Func2 {
  private static final GoalActivity$$Lambda$76 instance = new GoalActivity$$Lambda$76();

  private GoalActivity$$Lambda$76() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    // Argument order matters: first must be the Type and second the GoalData, or a cast throws
    // ClassCastException.
    return Tuples.tuple((MovementData.Type) first, (GoalData) second);
  }
}
